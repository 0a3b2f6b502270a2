package android.pidex.application.appvap.facebook;

import android.os.AsyncTask;

/**
 * Runs FeedListAdapter.ensureSessionAndPost off the UI thread with the given path, refresh flag
 * and feed id.
 */
public class PublishTask extends AsyncTask<Void, Void, Void> {
	String feedId = "";
	final FeedListAdapter owner;
	String path = "";
	boolean refresh = false;

	public PublishTask(FeedListAdapter adapter, String paramString, boolean paramBoolean, String feedId) {
		this.owner = adapter;
		this.feedId = feedId;
		this.refresh = paramBoolean;
		this.path = paramString;
	}

	protected Void publishInBackground(Void[] params) {
		this.owner.ensureSessionAndPost(this.path, this.refresh, this.feedId);
		return null;
	}

	/**
	 * Only forwards to the base onPostExecute. No UI work follows the publish.
	 */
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
