package android.pidex.application.appvap.facebook;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthWebViewClient extends WebViewClient {
	final AuthPageTask host;

	AuthWebViewClient(AuthPageTask paramAuthPageTask) {
		this.host = paramAuthPageTask;
	}

	/**
	 * On the redirect URL, stores its code parameter (null if absent), releases the waiting task,
	 * and returns true so the WebView does not load it.
	 */
	public boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		boolean result = false;
		if (paramString.startsWith(host.redirectUrl.toString())) {
			Uri localUri = Uri.parse(paramString);
			host.code = localUri.getQueryParameter("code");
			host.latch.countDown();
			result = true;
		}

		return result;
	}
}
