/*
 * Runs FacebookFeedComment.setTokenAndPost off the UI thread, with the message, like flag and feed
 * id captured at construction.
 */
package android.pidex.application.appvap.facebook;

import android.os.AsyncTask;

public class CommentPostTask extends AsyncTask <Void, Void, Void> 
{
	final FacebookFeedComment comment;
	String feedId = "";
	boolean like = false;
	String message = "";
    public CommentPostTask(FacebookFeedComment parent, String messageToSend, boolean likeAsPost, String feedIdToLike)
    {
    	comment = parent;
    	feedId = feedIdToLike;
    	like = likeAsPost;
    	message = messageToSend;
    }
	@Override
	protected Void doInBackground(Void... params) 
	{		 
		// This runs on a worker thread. onPostExecute only calls the default, so the task itself
		// gives the user no feedback.
		comment.setTokenAndPost(message, like, feedId);		
		return null;	  
	}
	@Override
	protected void onPostExecute(Void result) {
	      super.onPostExecute(result);	     
	}
}
