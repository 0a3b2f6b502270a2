package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.view.View;

/**
 * Closes the given screen when the bound view is tapped.
 */
class FinishClickListener implements View.OnClickListener 
{
	final Activity detail;
	FinishClickListener(Activity parent)
	{
		detail = parent;
	}
	@Override
	public void onClick(View v) 
	{
		detail.finish();		
	}

}
