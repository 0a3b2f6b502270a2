/*
 * Opens FacebookFeedComment for the detail screen's feedId when the bound view is tapped.
 */
package android.pidex.application.appvap.facebook;

import android.content.Intent;
import android.view.View;

class CommentClickListener implements View.OnClickListener 
{
	final FacebookFeedDetail detail;
	CommentClickListener(FacebookFeedDetail parent)
	{
		detail = parent;
	}
	@Override
	public void onClick(View v) 
	{		
		try
		{
			Intent intent = new Intent(detail.activeContext, FacebookFeedComment.class);
			intent.putExtra("feedID", detail.feedId);
			detail.startActivity(intent);
		}

		catch(Exception c)
		{
			 // If starting from the detail activity throws, the same intent is retried through
			 // activeContext with startActivityForResult and RequestCode.OAuth.code. A second
			 // failure is only printed.
			 try
	    	 {
				Intent intent = new Intent(detail.activeContext, FacebookFeedComment.class);
	 			intent.putExtra("feedID", detail.feedId);
	 			detail.activeContext.startActivityForResult(intent, RequestCode.OAuth.code);
	    	 }

	    	 catch(Exception p)
	    	 {
	    		 p.printStackTrace();
	    	 }	
		}					
	}

}
