/*
 * Runs FacebookFeedDetail.setTokenAndPost off the UI thread, with the message, like flag and feed
 * id captured at construction.
 */
package android.pidex.application.appvap.facebook;

import android.os.AsyncTask;

public class DetailPostTask extends AsyncTask <Void, Void, Void> 
{
	final FacebookFeedDetail detail;
	String feedId = "";
	boolean like = false;
	String message = "";
    public DetailPostTask(FacebookFeedDetail parent, String messageToSend, boolean likeAsPost, String feedIdToLike)
    {
    	detail = parent;
    	feedId = feedIdToLike;
    	like = likeAsPost;
    	message = messageToSend;
    }
	@Override
	protected Void doInBackground(Void... params) 
	{		 
		// This runs on a worker thread. onPostExecute only calls the default, so the task itself
		// gives the user no feedback.
		detail.setTokenAndPost(message, like, feedId);		
		return null;	  
	}
	@Override
	protected void onPostExecute(Void result) {
	      super.onPostExecute(result);	     
	}
}
