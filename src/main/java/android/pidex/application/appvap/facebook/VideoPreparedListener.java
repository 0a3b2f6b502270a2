/*
 * Starts playback on the activity's video view as soon as the media player reports that the video
 * is prepared, so the video plays without any further user action.
 */
package android.pidex.application.appvap.facebook;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final FacebookVideoPlayerActivity activity;

	VideoPreparedListener(FacebookVideoPlayerActivity playerActivity) {
		this.activity = playerActivity;
	}

	public void onPrepared(MediaPlayer player) {
		this.activity.videoView.start();
	}
}
