/*
 * Watches navigation in the login WebView. When a URL starts with the task's redirect URL, it
 * copies the "code" query parameter into the task and counts down the task's latch, which releases
 * the waiting task.
 */
package android.pidex.application.appvap.facebook;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthWebViewClient extends WebViewClient {
	final AuthPageTask host;

	AuthWebViewClient(AuthPageTask task) {
		this.host = task;
	}

	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		boolean result = false;
		if (url.startsWith(host.redirectUrl.toString())) {
			Uri uri = Uri.parse(url);
			host.code = uri.getQueryParameter("code");
			host.latch.countDown();
			// Returning true keeps the WebView from loading the redirect page itself.
			result = true;
		}

		return result;
	}
}
