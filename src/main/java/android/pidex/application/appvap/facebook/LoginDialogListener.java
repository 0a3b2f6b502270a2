/*
 * Reads isLikeAction and context from its FacebookFeedComment at click time, so the toast text
 * follows whichever action was attempted last.
 */
package android.pidex.application.appvap.facebook;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Login prompt button on FacebookFeedComment. Opens SettingActivity with a toast text that names
 * the action the user attempted.
 */
class LoginDialogListener implements DialogInterface.OnClickListener
{
	final FacebookFeedComment comment;
	LoginDialogListener(FacebookFeedComment parent)
	{
		comment = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(comment.context, SettingActivity.class);
		if (comment.isLikeAction)
		{
			intent.putExtra("toastmessage", "Now you can like the post.");
		}
		else
		{
			intent.putExtra("toastmessage", "Now you can post the comment.");
		}
		comment.context.startActivity(intent);
		// Dismissed after startActivity so the prompt is gone when the user comes back.
		dialog.dismiss();
	}
}
