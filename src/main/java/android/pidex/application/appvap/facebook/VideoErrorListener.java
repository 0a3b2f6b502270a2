package android.pidex.application.appvap.facebook;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final FacebookVideoPlayerActivity activity;

	VideoErrorListener(FacebookVideoPlayerActivity paramFacebookVideoPlayerActivity) {
		this.activity = paramFacebookVideoPlayerActivity;
	}

	/**
	 * Returning true marks the error as handled, so the player does not go on to call its
	 * completion listener.
	 */
	public boolean onError(MediaPlayer paramMediaPlayer, int paramInt1,
			int paramInt2) {
		this.activity.showAlert("Video",
				"This video can not be played. Invalid Format");
		return true;
	}
}
