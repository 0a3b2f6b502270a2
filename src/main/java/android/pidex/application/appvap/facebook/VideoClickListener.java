/*
 * Opens FacebookVideoPlayerActivity when the detail picture is tapped. DetailLoadTask sets
 * videoUrl and screenTitle before attaching this listener, and both values are read at tap time.
 */
package android.pidex.application.appvap.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class VideoClickListener implements View.OnClickListener
{
	final DetailLoadTask loader;
	VideoClickListener(DetailLoadTask parent)
	{
		loader = parent;
	}
	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent(loader.detail.activeContext, FacebookVideoPlayerActivity.class);
		 Bundle b = new Bundle();
		 b.putString("videoURL", loader.detail.videoUrl);
		 b.putString("screenTitle", loader.detail.screenTitle);
		 intent.putExtras(b);     
		 loader.detail.startActivity(intent);
	}

}
