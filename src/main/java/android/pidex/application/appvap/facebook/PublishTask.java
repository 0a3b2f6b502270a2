/*
 * Runs one call to the adapter's ensureSessionAndPost inside an AsyncTask. doInBackground and
 * onPostExecute only delegate to the two named methods, and the completion step does nothing
 * beyond the base class.
 */
package android.pidex.application.appvap.facebook;

import android.os.AsyncTask;

/**
 * Runs FeedListAdapter.ensureSessionAndPost off the UI thread with the given message, like flag
 * and feed id.
 */
public class PublishTask extends AsyncTask<Void, Void, Void> {
	/**
	 * All four fields are set once in the constructor and read only by the background call.
	 */
	String feedId = "";
	final FeedListAdapter owner;
	String message = "";
	boolean like = false;

	public PublishTask(FeedListAdapter adapter, String message, boolean like, String feedId) {
		this.owner = adapter;
		this.feedId = feedId;
		this.like = like;
		this.message = message;
	}

	protected Void publishInBackground(Void[] params) {
		this.owner.ensureSessionAndPost(this.message, this.like, this.feedId);
		return null;
	}

	protected void onPublishResult(Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void[] params) {
		return publishInBackground(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		onPublishResult(result);
	}
}
