/*
 * Loads a Facebook page's details and feed on a background thread, then fills the content type's
 * header and list on the UI thread. The background step first takes both from AppConfig's per-page
 * caches. It goes to the network only when no posts are cached or the cache has expired, and then
 * stores the fresh results back and stamps the refresh time. A non-cancelable progress dialog is
 * shown before the work starts and dismissed at the end of showFeed, even after an error. All
 * state passes through fields of the FacebookContentType given to the constructor.
 */
package android.pidex.application.appvap.facebook;

import android.os.AsyncTask;
import android.pidex.application.appvap.common.AppConfig;
import android.pidex.application.appvap.common.FeedState;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zuzapp.ta.R;

import facebook4j.Post;
import facebook4j.Reading;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

class FeedLoadTask extends AsyncTask<Void, Void, Void> {
	final FacebookContentType contentType;

	FeedLoadTask(FacebookContentType contentType) {
		this.contentType = contentType;
	}
	
	protected Void loadFeed(Void[] params) {
		try{
			// posts and pageJson start out as the cached values. If the fetch below fails partway,
			// each field keeps whatever was last assigned to it.
			contentType.posts=AppConfig.getInstance().postsCache.get(contentType.facebookPageName);
			contentType.pageJson=AppConfig.getInstance().pageCache.get(contentType.facebookPageName);	
			if(contentType.posts==null || FacebookContentType.isCacheExpired()){
				
				
				
				// feedItems is replaced only on a fetch. On a cache hit the existing list is kept,
				// and showFeed adds rows to it.
				this.contentType.feedItems = new ArrayList<HashMap<String, String>>();
				// No slash is added around apiVersion, so it must begin and end with "/" for the
				// page name to form its own path segment.
				String url="https://graph.facebook.com"+contentType.apiVersion+this.contentType.facebookPageName+"?access_token=";
				String accessToken="YOUR_APP_ACCESS_TOKEN";
				accessToken=URLEncoder.encode(accessToken,"utf-8");
				url+=accessToken+"&"+this.contentType.fieldsQuery;
				
				// The page JSON comes from a plain URL read, while posts come from
				// AppConfig.facebookClient, which must already be set when this runs.
				this.contentType.pageJson=new JSONObject(FeedState.readUrl(url));
				this.contentType.reading=new Reading();
				// Posts are requested in pages of defaultPageLimit, restricted to the listed
				// fields.
				this.contentType.reading.limit(contentType.defaultPageLimit);
				this.contentType.reading.fields("id", "from", "picture", "message", "story", "created_time", "likes", "comments", "name", "type", "source");
				this.contentType.posts = AppConfig.facebookClient.getFeed(this.contentType.facebookPageName, this.contentType.reading);
				// lastRefreshDate is static, so one refresh stamps the time shared by every
				// content type.
				FacebookContentType.lastRefreshDate = new Date();
				AppConfig.getInstance().postsCache.put(contentType.facebookPageName, contentType.posts);
				AppConfig.getInstance().pageCache.put(contentType.facebookPageName, contentType.pageJson);
			}

		}catch(Exception e){
			// Failures are only logged, and showFeed still runs with whatever posts and pageJson
			// hold.
			Log.v("ERRROR", "" + e.getMessage());
		}
		return null;
	}

	protected void showFeed(Void result) {
		try{	
			// Null posts skip the rows, but the header is still filled from pageJson. If pageJson
			// is null too, that throws and ends in the toast below.
			if (this.contentType.posts != null) {
				Iterator<Post> iterator = contentType.posts.iterator();
				while (iterator.hasNext()) {
					Post p = iterator.next();
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("feedid", p.getId());
					map.put("comments_count", p.getComments()!=null?Integer.toString(p.getComments().size()):"0");
					map.put("created_time", this.contentType.formatTimeAgo(p.getCreatedTime()));
					map.put("userid", p.getFrom().getId());
					map.put("name", p.getFrom().getName());
					map.put("picture_url", "https://graph.facebook.com/"+p.getFrom().getId()+"/picture?access_token=YOUR_APP_ACCESS_TOKEN");
					map.put("likes_count", p.getLikes()!=null?Integer.toString(p.getLikes().size()):"0");
					// Here "story" is "true" for a message or an empty post, and "false" when the
					// text came from the story field.
					if(p.getMessage()!=null&&p.getMessage().length()>0){
						map.put("message", p.getMessage());
						map.put("story", "true");
					}
					else if(p.getStory()!=null&&p.getStory().length()>0){
						map.put("message", p.getStory());
						map.put("story", "false");
					}
					else{
						map.put("message", "");
						map.put("story", "true");
					}
					map.put("picture", (p.getPicture() != null) && (!p.getPicture().equals("")) ? p.getPicture().toString() : "");
					contentType.feedItems.add(map);
					// Rows stop at pageLimit even when more posts were fetched. With pageLimit 10
					// and 25 posts, ten rows are built.
					if (contentType.feedItems.size() >= contentType.pageLimit) {
						break;
					}
				}
			}
			TextView nameView = (TextView) this.contentType.feedHeaderView.findViewById(R.id.header_facebook_user_name);
	
			TextView likesView = (TextView) this.contentType.feedHeaderView.findViewById(R.id.header_likes_count);
	
			TextView categoryView = (TextView) this.contentType.feedHeaderView.findViewById(R.id.header_facebook_category);
	
			ImageView headerImage = (ImageView) this.contentType.feedHeaderView.findViewById(R.id.header_facebook_user_profile_image);
	
			nameView.setText(contentType.pageJson.getString("name"));
			String category=contentType.pageJson.has("category")?contentType.pageJson.getString("category"):"";
			categoryView.setText(category);
			// Likes are formatted with grouping separators; 12345 becomes "12,345" in an English
			// locale.
			String likes=contentType.pageJson.has("likes")?String.format("%,d",contentType.pageJson.getInt("likes")):"0";
			likesView.setText(likes);

			contentType.imageLoader.displayImage("https://graph.facebook.com/" + contentType.pageJson.getString("id") + "/picture?access_token=YOUR_APP_ACCESS_TOKEN", headerImage);
	
			// The load-more button is hidden when fewer than pageLimit rows loaded. Nothing here shows it
			// again.
			if (contentType.feedItems.size() < contentType.pageLimit)
				contentType.loadMoreButton.setVisibility(View.GONE);
			// A new adapter is created and set on every run instead of updating the old one.
			contentType.feedAdapter = new FeedListAdapter(contentType.activeContext, contentType.feedItems);
			contentType.feedList.setAdapter(contentType.feedAdapter);
			
		}catch(Exception e){
			// Any failure while building rows or the header produces this one generic toast.
			Toast.makeText(contentType.activeContext, "Error, there is some error while getting content.", Toast.LENGTH_LONG).show();
		}
		// Placed outside the try so the dialog is closed on both success and failure.
		contentType.progressDialog.dismiss();
	}

	@Override
	protected Void doInBackground(Void[] params) {
		return loadFeed(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		showFeed(result);
	}
	
	@Override
	protected void onPreExecute() {
		// This runs on the UI thread before the background step, so the dialog covers the whole
		// fetch. Being non-cancelable, the back key cannot dismiss it.
		contentType.progressDialog.setMessage("Please wait..");
		contentType.progressDialog.setIndeterminate(true);
		contentType.progressDialog.setCancelable(false);
		contentType.progressDialog.show();
	}
	

}
