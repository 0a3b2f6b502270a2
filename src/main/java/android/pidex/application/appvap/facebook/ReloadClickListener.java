package android.pidex.application.appvap.facebook;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final FacebookContentType contentType;
	ReloadClickListener(FacebookContentType paramFacebookFeed) {
		this.contentType = paramFacebookFeed;
	} 

	public void onClick(View paramView) {
		FacebookContentType.forceRefresh = true;
		this.contentType.loadFeed();
	}
}
