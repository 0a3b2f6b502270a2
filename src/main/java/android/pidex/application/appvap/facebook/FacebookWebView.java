/*
 * A WebView that hosts the Facebook login page. loadAuthPage stores the listener and starts an
 * AuthPageTask with a fixed redirect URL. notifyListener later passes the stored client to that
 * listener, so setFacebook must run before notifyListener or the listener receives null. Caching
 * is turned off so the login page is never served from cache.
 */
package android.pidex.application.appvap.facebook;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import facebook4j.Facebook;

import java.net.MalformedURLException;
import java.net.URL;

public class FacebookWebView extends WebView {
	private Facebook facebook;
	private FacebookListener listener;

	public FacebookWebView(Context context) {
		super(context);
		configure();
	}

	private void configure() {
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
	}

	/**
	 * Must follow loadAuthPage, because the listener is only assigned there.
	 */
	public void notifyListener() {
		this.listener.onFacebookReady(this.facebook);
	}

	public void loadAuthPage(FacebookListener listener) {
		this.listener = listener;
		try {
			URL redirectUrl = new URL("http://redirect.example/");
			new AuthPageTask(this, redirectUrl).execute();
		} catch (MalformedURLException ex) {
		}
	}

	public Facebook getFacebook() {
		return this.facebook;
	}

	public void setFacebook(Facebook facebook) {
		this.facebook = facebook;
	}
}
