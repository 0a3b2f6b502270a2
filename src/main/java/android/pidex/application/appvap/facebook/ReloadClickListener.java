/*
 * Reload button handler. It sets the static forceRefresh flag, which is shared by every
 * FacebookContentType, and then asks this content type to load its feed again.
 */
package android.pidex.application.appvap.facebook;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final FacebookContentType contentType;
	ReloadClickListener(FacebookContentType contentType) {
		this.contentType = contentType;
	} 

	public void onClick(View view) {
		FacebookContentType.forceRefresh = true;
		this.contentType.loadFeed();
	}
}
