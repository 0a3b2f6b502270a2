/*
 * Sends a like for the detail screen's feedId through detail.postComment, with an empty message
 * and the like flag set.
 */
package android.pidex.application.appvap.facebook;

import android.view.View;

class LikeClickListener implements View.OnClickListener 
{
	final FacebookFeedDetail detail;
	LikeClickListener(FacebookFeedDetail parent)
	{
		detail = parent;
	}
	@Override
	public void onClick(View v) 
	{	    	
    	detail.postComment("", true, detail.feedId);
	}

}
