/*
 * Shows comment.pendingMessage as a short toast. The field is read when the runnable runs on the
 * UI thread, not when it is queued.
 */
package android.pidex.application.appvap.facebook;

import android.widget.Toast;

class CommentToastRunnable implements Runnable
{
	final CommentRequestListener listener;
	CommentToastRunnable(CommentRequestListener li)
	{
		listener = li;
	}
	@Override
	public void run() 
	{
		Toast.makeText(listener.comment.context, listener.comment.pendingMessage, Toast.LENGTH_SHORT).show();
	}

}
