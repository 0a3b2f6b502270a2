/*
 * Likes one feed row, using the feed id captured when getView built the row.
 */
package android.pidex.application.appvap.facebook;

import android.view.View;

class LikeLinkClickListener implements View.OnClickListener
{
	final FeedListAdapter adapter;
	private final String feedId;
	LikeLinkClickListener(FeedListAdapter parent, String fId)
	{
		adapter = parent;
		feedId = fId;
	}
	@Override
	public void onClick(View view) 
	{
		try
		{
			// Clears the previous reply text before a new like is posted.
			adapter.resultMessage = "";
			adapter.isLike = true;
			adapter.postComment("", true, feedId);
		}
		catch(Exception u)
		{
			
		}
	}

}
