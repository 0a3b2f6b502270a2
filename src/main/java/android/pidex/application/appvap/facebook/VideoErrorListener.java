/*
 * Reports any playback error, whatever its codes, by showing an alert on the player activity.
 * Returning true marks the error as handled, so MediaPlayer does not go on to call the completion
 * listener.
 */
package android.pidex.application.appvap.facebook;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final FacebookVideoPlayerActivity activity;

	VideoErrorListener(FacebookVideoPlayerActivity playerActivity) {
		this.activity = playerActivity;
	}

	public boolean onError(MediaPlayer player, int what,
			int extra) {
		this.activity.showAlert("Video",
				"This video can not be played. Invalid Format");
		return true;
	}
}
