/*
 * Fills the detail screen from detail.extras behind a non-cancelable progress dialog.
 * doInBackground does nothing, so the task only defers the view binding to onPostExecute, which
 * runs after the dialog is on screen. The dialog is dismissed at the end whether or not binding
 * threw.
 */
package android.pidex.application.appvap.facebook;

import android.os.AsyncTask;
import android.view.View;

class DetailLoadTask extends AsyncTask<Void, Integer, Void>
{
	final FacebookFeedDetail detail;
	DetailLoadTask(FacebookFeedDetail parent)
	{
		detail = parent;
	}	
	@Override
	protected void onPreExecute() 
	{
		// detail.progressDialog must exist before execute() is called, because it is used here
		// without a null check.
		detail.progressDialog.setMessage("Please wait..");
        detail.progressDialog.setIndeterminate(true);
        detail.progressDialog.setCancelable(false);
        detail.progressDialog.show();
	}	
	
	@Override
	protected Void doInBackground(Void... params) 
	{			
		return null;
	}
	@Override
	protected void onPostExecute(Void result) 
	{
		// A missing view or extra stops the remaining binding silently. Fields set before the
		// failure stay set, and the likes/comments container is not made visible, since that is
		// the last step.
		try
		{
			detail.messageView.setText(detail.extras.getString("feedMessage"));
			detail.feedUserNameView.setText(detail.extras.getString("feedUserName"));
			detail.imageLoader.displayImage(detail.extras.getString("feedPicture"), detail.messageImageView, false);
			
			detail.likesCountText.setText(detail.extras.getString("feedLikesCount"));
			detail.commentsCountView.setText(detail.extras.getString("feedCommentsCount"));
			detail.timeView.setText(detail.extras.getString("feedTime"));
			
			detail.imageLoader.displayImage(detail.extras.getString("feedUserProfileImageURL"), detail.userProfileImage);
			detail.facebookIcon.setVisibility(View.VISIBLE);
			
			detail.screenTitle = detail.extras.getString("screenTitle");
			
			// A non-empty "videoURL" makes the image tappable. The URL is kept in videoUrl and the
			// title in screenTitle for VideoClickListener.
			if(detail.extras.getString("videoURL") != null && detail.extras.getString("videoURL").length() > 0)
			{
				detail.videoUrl = detail.extras.getString("videoURL");
				detail.messageImageView.setClickable(true);
				detail.messageImageView.setOnClickListener(new VideoClickListener(this));				
				
			}
			detail.likesCommentsContainer.setVisibility(View.VISIBLE);
			
		}
		catch(Exception c)
		{
			
		}
		 
		detail.progressDialog.dismiss();
	}

}
