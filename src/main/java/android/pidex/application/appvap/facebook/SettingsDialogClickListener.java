/*
 * Handles a dialog button on the detail screen by opening SettingActivity with a "toastmessage"
 * extra worded by detail.isLikeAction, then closing the dialog.
 */
package android.pidex.application.appvap.facebook;

import android.content.DialogInterface;
import android.content.Intent;

class SettingsDialogClickListener implements DialogInterface.OnClickListener
{
	final FacebookFeedDetail detail;
	SettingsDialogClickListener(FacebookFeedDetail parent)
	{
		detail = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		Intent intent = new Intent(detail.activeContext, SettingActivity.class);
  	  	if (detail.isLikeAction)
  	  	{
  	  		intent.putExtra("toastmessage", "Now you can like the post.");
  	  	}
  	  	else
  	  	{
  	  		intent.putExtra("toastmessage", "Now you can post the comment.");
  	  	}    	
  	  	detail.activeContext.startActivity(intent);
  	  	dialog.dismiss();
 
	}
}
