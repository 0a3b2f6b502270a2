/*
 * As a Runnable it can be posted to run later. It touches views, so it must run on the UI thread.
 */
package android.pidex.application.appvap.facebook;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses the comment box of FacebookFeedComment and shows the soft keyboard for it.
 */
class DelayedStartTask implements Runnable
{
	final FacebookFeedComment comment;
	DelayedStartTask(FacebookFeedComment parent)
	{
		comment = parent;
	}
	@Override
	public void run()
	{
		comment.commentInput.requestFocus();
		InputMethodManager manager = (InputMethodManager) comment.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system may
		// decline to show the keyboard.
		manager.showSoftInput(comment.commentInput, InputMethodManager.SHOW_IMPLICIT);
	}
}
