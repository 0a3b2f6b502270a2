package android.pidex.application.appvap.facebook;

import android.view.View;

/**
 * Closes the FacebookFeedDetail screen when the bound view is tapped.
 */
class FinishClickListener implements View.OnClickListener 
{
	final FacebookFeedDetail detail;
	FinishClickListener(FacebookFeedDetail parent)
	{
		detail = parent;
	}
	@Override
	public void onClick(View v) 
	{
		detail.finish();		
	}

}
