package android.pidex.application.appvap.facebook;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final FacebookVideoPlayerActivity activity;

	VideoPreparedListener(FacebookVideoPlayerActivity paramFacebookVideoPlayerActivity) {
		this.activity = paramFacebookVideoPlayerActivity;
	}

	/**
	 * Starts the activity's video view as soon as the media is prepared.
	 */
	public void onPrepared(MediaPlayer paramMediaPlayer) {
		this.activity.videoView.start();
	}
}
