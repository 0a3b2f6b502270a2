/*
 * Callback through which a ready facebook4j client is handed to its user.
 */
package android.pidex.application.appvap.facebook;

import facebook4j.Facebook;

interface FacebookListener {
	void onFacebookReady(Facebook facebook);
}
