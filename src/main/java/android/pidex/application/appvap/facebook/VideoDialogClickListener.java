/*
 * Button listener for a video player dialog. Its onClick is empty, so pressing the button adds no
 * action of its own, and the stored activity reference is never read.
 */
package android.pidex.application.appvap.facebook;

import android.content.DialogInterface;

class VideoDialogClickListener implements DialogInterface.OnClickListener {
	final FacebookVideoPlayerActivity activity;

	VideoDialogClickListener(FacebookVideoPlayerActivity playerActivity) {
		this.activity = playerActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
