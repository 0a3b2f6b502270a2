package android.pidex.application.appvap.facebook;

import android.view.View;

class LoadClickListener implements View.OnClickListener {
	final FacebookContentType contentType;

	LoadClickListener(FacebookContentType contentType) {
		this.contentType = contentType;
	}

	/**
	 * Every click starts a fresh NextPageLoadTask for this content type.
	 */
	public void onClick(View view) {
		new NextPageLoadTask(this.contentType).execute();
	}
}
