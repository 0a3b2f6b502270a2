package android.pidex.application.appvap.facebook;

import android.view.View;

class LoadClickListener implements View.OnClickListener {
	final FacebookContentType contentType;

	LoadClickListener(FacebookContentType paramFacebookFeed) {
		this.contentType = paramFacebookFeed;
	}

	/**
	 * Every click starts a fresh FeedLoadTask2 for this content type.
	 */
	public void onClick(View paramView) {
		new FeedLoadTask2(this.contentType).execute(new Void[0]);
	}
}
