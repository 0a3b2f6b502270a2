/*
 * Logs in through a FacebookWebView and, once a facebook4j client is ready, performs the single
 * action named by the "action" extra: like a post, comment on it, post AppConfig's pending photo,
 * or post a status. The client is also stored in AppConfig.facebookClient for other code. The
 * activity then returns RESULT_OK with the feed id and the toast text it showed, which is empty
 * when no message was produced, and finishes.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.pidex.application.appvap.common.AppConfig;
import android.util.Log;
import android.widget.Toast;

import com.zuzapp.ta.R;

import facebook4j.Facebook;
import facebook4j.FacebookException;
import facebook4j.PostUpdate;

import org.json.JSONObject;

public class OAuthActivity extends Activity implements FacebookListener {

	private FacebookWebView facebookView;
	/**
	 * With "" defaults, a missing extra leads to no action rather than a null dereference.
	 */
	private String feedId="";
	private String action="";
	private String message="";
	@Override
	public void onFacebookReady(Facebook facebook) {
		Intent intent = new Intent();
		intent.putExtra("facebook", facebook);
		Log.v("ACTION", action);
		Log.v("FEED ID", feedId+"");
		AppConfig.facebookClient=facebook;
		String outputToastMessage="";
		try{
		// Actions match in any letter case. An unknown action performs nothing and returns an
		// empty toastMessage.
		if(action.equalsIgnoreCase("like")){

			facebook.likePost(feedId);
			outputToastMessage="You have successfully liked the post";
			Toast.makeText(getApplicationContext(), "You have successfully liked the post", Toast.LENGTH_SHORT).show();
			
		}
		else if(action.equalsIgnoreCase("comment")){
			facebook.commentPost(feedId, message);
			
			outputToastMessage="Your comment has been posted successfully";
			Toast.makeText(getApplicationContext(), "Your comment has been posted successfully", Toast.LENGTH_SHORT).show();
		}
		else if(action.equalsIgnoreCase("picture")){
			
			// AppConfig.pendingPhoto has to be set before this activity is started.
			facebook.postPhoto(AppConfig.pendingPhoto);
			outputToastMessage=getResources().getString(R.string.photo_post_success);
			Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.photo_post_success), Toast.LENGTH_SHORT).show();
		}
			else if(action.equalsIgnoreCase("poststatus")){
				// A status counts as posted only when the returned post id is non-empty. Otherwise
				// the toast text stays empty.
				String id=facebook.postFeed(new PostUpdate(message));
				
				if(id!=null &&id.length()>0){
					outputToastMessage=this.getResources().getString(R.string.facebook_share_post_success);
					Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.facebook_share_post_success), Toast.LENGTH_SHORT).show();
				}
			}
		}catch(FacebookException fe){
			try{
				JSONObject json=new JSONObject(fe.getMessage());
				if(json.has("error")) {
					JSONObject error=json.getJSONObject("error");
					if(error.has("message")){
						outputToastMessage="Error: "+error.getString("message");
						Toast.makeText(getApplicationContext(), outputToastMessage, Toast.LENGTH_SHORT).show();
					}   
				}
			}catch(Exception e){
			}
			fe.printStackTrace();
		}
		intent.putExtra("feedID", feedId);
		intent.putExtra("toastMessage",outputToastMessage);
		// RESULT_OK is returned even after a failed action, so callers can tell outcomes apart
		// only by toastMessage.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// permitAll lifts StrictMode's check against network access on the main thread, which the
		// actions in onFacebookReady rely on.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 

		facebookView = new FacebookWebView(this);
		setContentView(facebookView);
		Bundle extras = getIntent().getExtras();
		
		// The starting intent must carry extras, because getExtras returns null otherwise.
		if(extras.containsKey("action")){
			action = extras.get("action").toString();
		}
		if(extras.containsKey("feedID")){
			feedId = extras.get("feedID").toString();
		}
		if(extras.containsKey("commentMessage")){
			message=extras.get("commentMessage").toString();
		}
		
		// postStatus is read last, so it replaces commentMessage when both are present.
		if(extras.containsKey("postStatus")){
			message=extras.getString("postStatus").toString();
		}

		facebookView.loadAuthPage(this);

	}
}
