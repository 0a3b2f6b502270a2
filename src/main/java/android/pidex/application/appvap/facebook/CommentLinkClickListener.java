/*
 * Opens the comment screen for one feed row, using the feed id captured when
 * FeedListAdapter.getView built the row. The adapter's shared progress dialog is shown around the
 * launch.
 */
package android.pidex.application.appvap.facebook;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

class CommentLinkClickListener implements View.OnClickListener
{
	final FeedListAdapter adapter;

	private final String feedId;
	CommentLinkClickListener(FeedListAdapter parent, String fId)
	{
		adapter = parent;
		feedId = fId;
	}

	@Override
	public void onClick(View view)
	{

		try
		{
			// getView replaces adapter.progressDialog for every row it binds, so this creation
			// only runs if it was never set.
			if (adapter.progressDialog==null)
			{
				adapter.progressDialog = new ProgressDialog(adapter.activity);
			}
			adapter.progressDialog.setMessage("Loading Data..");
			adapter.progressDialog.setCancelable(false);
			adapter.progressDialog.show();
			Intent intent = new Intent(adapter.activity, FacebookFeedComment.class);
			intent.putExtra("feedID", feedId);
			adapter.activity.startActivity(intent);
		}

		catch(Exception c)
		{
			try
			{
				if (adapter.progressDialog!= null && adapter.progressDialog.isShowing())
				{
					adapter.progressDialog.dismiss();
				}
				Intent intent = new Intent(adapter.activity, FacebookFeedComment.class);
				intent.putExtra("feedID", feedId);
				adapter.activity.startActivityForResult(intent, RequestCode.OAuth.code);
			}

			catch(Exception p)
			{
				p.printStackTrace();
			}

		}

		finally
		{
			// startActivity returns without waiting for the new screen, so the finally block
			// dismisses the dialog right after it is shown, whether the launch worked or failed.
			if (adapter.progressDialog!= null && adapter.progressDialog.isShowing())
			{
				adapter.progressDialog.dismiss();
			}
		}

	}

}
