/*
 * Binds feed rows to list views and sends likes and comments to the Graph API. postComment reads
 * the stored token and records isLike. It then either starts a PublishTask or shows a login prompt
 * handled by AdapterDialogListener. postToFacebook loads the stored token and expiry into the
 * Facebook session and, if the session is valid, POSTs to the feed's likes or comments edge.
 * AdapterRequestListener writes the reply into resultMessage.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.pidex.application.appvap.common.AlertDialogHelper;
import android.pidex.application.appvap.common.ImageLoader;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.zuzapp.ta.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter for the feed rows built by NextPageLoadTask. Each row is a map of strings keyed
 * "feedid", "name", "message", "story", "picture", "picture_url", "created_time" and the two
 * counts. Like and comment links on each row post through the Facebook SDK.
 */
public class FeedListAdapter extends BaseAdapter 
{

	public Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * The inflater is static, so all adapters share one, and each constructor call replaces it
	 * with one from its own activity.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private SharedPreferences preferences;
	private Facebook facebook;
	private AsyncFacebookRunner facebookRunner;
	/**
	 * Longer messages are cut in getView. For example, a 150-character message shows its first 120
	 * characters plus "...".
	 */
	private final int maxMessageLength = 120;
	/**
	 * postComment sets this from preferences, and postToFacebook and ensureSessionAndPost read it,
	 * so they rely on postComment having run first.
	 */
	String accessToken;
	String accessTokenKey = "access_token_fb";
	String expiresKey = "access_expires";
	/**
	 * resultMessage and isLike hold one post's state at a time. LikeLinkClickListener and
	 * postComment write them before a post, AdapterRequestListener writes resultMessage with the
	 * reply, and AdapterDialogListener reads isLike.
	 */
	String resultMessage = "";
	boolean isLike = false;
	/**
	 * Shared by all rows. getView replaces it for each row it builds, and CommentLinkClickListener
	 * shows and dismisses it.
	 */
	ProgressDialog progressDialog;
	private DialogInterface.OnClickListener dialogListener = new AdapterDialogListener(this);
	AlertDialogHelper alertDialog;
	public FeedListAdapter(Activity a, ArrayList<HashMap<String, String>> d) 
	{
		activity = a;
		data=d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
		facebook = new Facebook("YOUR_APP_ID");
		facebookRunner = new AsyncFacebookRunner(facebook);
		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		alertDialog = new AlertDialogHelper(activity);
    }
    
	final void postComment(String message, boolean like, String feedId)
	{
		
		// A null token means no login is stored. The prompt then offers "Login" with
		// AdapterDialogListener and "Cancel" with no listener.
		accessToken = preferences.getString(accessTokenKey, null);		
		isLike = like;
		if (accessToken != null)
		{			
			 new PublishTask(FeedListAdapter.this, message, like, feedId).execute();
		}
		else
		{
			alertDialog.showDialog("Facebook", "You are not logged in to Facebook. Please login to continue.", "Login",
					dialogListener, "Cancel", null); 
		}
	}

	void ensureSessionAndPost(String message, boolean like, String feedId)
	{
		// Nothing is posted when accessToken is null. postToFacebook reloads the expiry itself, so
		// setting it after the call does not change that post.
		long expires = preferences.getLong(expiresKey, 0);

		if (accessToken != null) 
		{
			facebook.setAccessToken(accessToken);
			postToFacebook(message, like, feedId);		
		}
		if (expires != 0)
		{
			facebook.setAccessExpires(expires);
		}
	}

	void postToFacebook(String message, boolean like, String feedId)
	{
		try
		{		
			// Token and expiry are applied on each call, so isSessionValid sees the latest stored
			// values. An expiry of 0, meaning none stored, is not applied.
			long expires = preferences.getLong(expiresKey, 0);
			facebookRunner =  new AsyncFacebookRunner(facebook);
			if (accessToken != null)
			{
				facebook.setAccessToken(accessToken);
			}
			if (expires != 0)
			{
				facebook.setAccessExpires(expires);
			}	
			// An invalid session skips the request and tells the user nothing.
			if (facebook.isSessionValid()) 
			{
				facebookRunner =  new AsyncFacebookRunner(facebook);		
				Bundle params = new Bundle();
				
				// A like POSTs an empty bundle to "<feedId>/likes". A comment sends its text as
				// "message" to "<feedId>/comments". The "" + concatenation turns a null message
				// into the text "null".
				if (like)
				{		
					facebookRunner.request(feedId + "/likes",
							params, "POST", new AdapterRequestListener(this), null);
				}
				else
				{				
					params.putString("message", "" + message);
					facebookRunner.request(feedId + "/comments",
							params, "POST", new AdapterRequestListener(this), null);
				}	
			}
		}
		catch(Exception d)
		{
			d.printStackTrace();
		}
	}
	
    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
        // convertView is never reused, so each call inflates a new row.
        View vi = inflater.inflate(R.layout.facebook_feed_list_row, null);
 
        TextView userNameView = (TextView)vi.findViewById(R.id.facebook_user_name); 
        TextView messageView = (TextView)vi.findViewById(R.id.facebook_feed_message); 
        TextView timeView = (TextView)vi.findViewById(R.id.facebook_feed_time); 
        ImageView userProfileImage = (ImageView)vi.findViewById(R.id.facebook_user_profile_image); 
        ImageView messageImageView = (ImageView)vi.findViewById(R.id.facebook_message_image);
        TextView likesCountText = (TextView)vi.findViewById(R.id.facebook_likes_count); 
		TextView commentsCountText = (TextView)vi.findViewById(R.id.facebook_comments_count); 
         
        HashMap<String, String> mapItems = data.get(position);
		userNameView.setText(mapItems.get("name"));
		userNameView.setTextColor(activity.getResources().getColor(R.color.application_text_color));
		
		if (mapItems.get("message") == null || 
				mapItems.get("message").equals("") || mapItems.get("message").length() <= maxMessageLength)
		{			
			messageView.setText(mapItems.get("message"));
		}
		else
		{
			messageView.setText(mapItems.get("message").substring(0, maxMessageLength) + "...");
		}
		
		timeView.setText(mapItems.get("created_time"));  
		likesCountText.setText(mapItems.get("likes_count")); 
		commentsCountText.setText(mapItems.get("comments_count"));
		
		
        imageLoader.displayImage(mapItems.get("picture_url"), userProfileImage);         
        try
		 {
			// If loading the post picture throws, the image view is made visible anyway.
			imageLoader.displayImage(mapItems.get("picture"), messageImageView, false);
		 }
		 catch(Exception c)
		 {
			messageImageView.setVisibility(View.VISIBLE);
		 }		
		
		TextView likeLinkView = (TextView)vi.findViewById(R.id.facebook_like_link); 
		TextView commentLinkView= (TextView)vi.findViewById(R.id.facebook_comment_link);
		String feedId = (mapItems.get("feedid"));
		// This overwrites the shared dialog on every row bound, so the field ends up holding the
		// dialog made for the last row built.
		progressDialog = new ProgressDialog(activity);
		// A missing "story" flag counts as commentable; only "false" disables the links.
		boolean isCommentable = mapItems.get("story") == null || !mapItems.get("story").equalsIgnoreCase("false");
	    
		likeLinkView.setOnClickListener(new LikeLinkClickListener(this, feedId));
		commentLinkView.setOnClickListener(new CommentLinkClickListener(this, feedId));
		if(!isCommentable)
		{
			likeLinkView.setEnabled(false);
			commentLinkView.setEnabled(false);
		}
		else
		{
			likeLinkView.setEnabled(true);
			commentLinkView.setEnabled(true);
		}
		
		LinearLayout innerLayout = (LinearLayout)vi.findViewById(R.id.innerLayout);
		// The background depends on the row's position: a lone row is rounded all round, the first
		// row at the top, the last row at the bottom, and middle rows not at all. With 3 rows,
		// positions 0, 1 and 2 get top, none and bottom. The divider is hidden in every case.
		if(position == 0 && data.size() == 1)
		{
			LinearLayout lineView = (LinearLayout)vi.findViewById(R.id.innerLineView);
			lineView.setVisibility(LinearLayout.GONE);
			innerLayout.setBackgroundResource(R.drawable.full_rounded_courner);
		}
		else if(position == 0)
		{
			LinearLayout lineView = (LinearLayout)vi.findViewById(R.id.innerLineView);
			lineView.setVisibility(LinearLayout.GONE);
			innerLayout.setBackgroundResource(R.drawable.top_rounded_courner);
		}
		else if(position == data.size() -1 )
		{
			LinearLayout lineView = (LinearLayout)vi.findViewById(R.id.innerLineView);
			lineView.setVisibility(LinearLayout.GONE);
			innerLayout.setBackgroundResource(R.drawable.bottom_rounded_corner);
		}
		else
		{
			LinearLayout lineView = (LinearLayout)vi.findViewById(R.id.innerLineView);
			lineView.setVisibility(LinearLayout.GONE);
			innerLayout.setBackgroundResource(R.drawable.no_rounded_corner);
		}
		return vi;
    }
}
