/*
 * Sends the user from the feed list's login prompt to SettingActivity, passing a "toastmessage"
 * extra worded by the adapter's isLike flag, then closes the dialog.
 */
package android.pidex.application.appvap.facebook;

import android.content.DialogInterface;
import android.content.Intent;

class AdapterDialogListener implements DialogInterface.OnClickListener
{
	final FeedListAdapter adapter;
	AdapterDialogListener(FeedListAdapter parent)
	{
		adapter = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		Intent intent = new Intent(adapter.activity, SettingActivity.class);
	 	  	// postComment sets isLike just before showing the prompt, so the text names the action
	 	  	// the user tried.
	 	  	if (adapter.isLike)
	 	  	{
	 	  		intent.putExtra("toastmessage", "Now you can like the post.");
	 	  	}
	 	  	else
	 	  	{
	 	  		intent.putExtra("toastmessage", "Now you can comment on the post.");
	 	  	}    	
	 	  	adapter.activity.startActivity(intent);
	 	  	dialog.dismiss();
	}
}
