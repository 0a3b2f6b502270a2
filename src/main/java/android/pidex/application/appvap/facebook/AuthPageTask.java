/*
 * Runs in three steps across threads. onPreExecute, on the UI thread, builds a client, installs
 * AuthWebViewClient and loads the authorization URL. doInBackground then blocks on the latch until
 * code has been filled in and the latch counted down, and it exchanges the code for a token on the
 * background thread. onPostExecute notifies the view's listener only after that exchange succeeds.
 */
package android.pidex.application.appvap.facebook;

import android.os.AsyncTask;
import android.util.Log;

import facebook4j.Facebook;
import facebook4j.FacebookFactory;

import java.net.URL;
import java.util.concurrent.CountDownLatch;

/**
 * Web login for FacebookWebView: shows the OAuth dialog, waits until AuthWebViewClient has seen
 * the redirect, exchanges its code for a token, then hands the signed-in client to the view.
 */
class AuthPageTask extends AsyncTask<Void, Void, Facebook>
{
	final FacebookWebView view;
	final URL redirectUrl;
	/**
	 * Has a count of one, so a single countDown releases the waiting background thread. Without
	 * it, doInBackground waits until it is interrupted.
	 */
	final CountDownLatch latch = new CountDownLatch(1);
	String code;
	Facebook facebook;

	AuthPageTask(FacebookWebView webView, URL redirect)
	{
		view = webView;
		redirectUrl = redirect;
	}

	@Override
	protected void onPreExecute()
	{
		facebook = new FacebookFactory().getInstance();
		facebook.setOAuthAppId("YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_APP_SECRET");
		facebook.setOAuthPermissions("events,create_event,create_note,manage_pages,photo_upload,publish_actions,publish_stream,read_friendlists,read_stream,share_item,status_update,user_online_presence,video_upload");
		view.setWebViewClient(new AuthWebViewClient(this));
		view.loadUrl(facebook.getOAuthAuthorizationURL(redirectUrl.toString()));
	}

	/**
	 * Returns null when the wait is interrupted or the exchange fails; the listener is then not
	 * called.
	 */
	@Override
	protected Facebook doInBackground(Void... params)
	{
		try
		{
			latch.await();
			facebook.getOAuthAccessToken(code);
			view.setFacebook(facebook);
			return facebook;
		}
		catch (Exception ex)
		{
			Log.v("OAUTH ERROR", "" + ex.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(Facebook result)
	{
		if (result != null)
		{
			view.notifyListener();
		}
	}
}
