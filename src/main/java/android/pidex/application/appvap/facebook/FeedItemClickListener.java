package android.pidex.application.appvap.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens FacebookFeedDetail for a tapped post, passing page and post data as string and int extras.
 */
class FeedItemClickListener implements AdapterView.OnItemClickListener {
	final FacebookContentType contentType;
	FeedItemClickListener(FacebookContentType paramFacebookFeed) {
		this.contentType = paramFacebookFeed;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		try{
			try{
				// Position 0 has no post. Position n maps to posts index n-1, so position 3 opens
				// posts.get(2).
				if(paramInt>0){
					Intent localIntent = new Intent(this.contentType.activeContext, FacebookFeedDetail.class);
					Bundle localBundle = new Bundle();
					localBundle.putInt("listID", paramInt-1);
					localBundle.putString("feedID", this.contentType.posts.get(paramInt-1).getId());
					localBundle.putString("screenTitle", this.contentType.screenTitle);
					localBundle.putString("userName", this.contentType.pageJson.getString("name"));
					// Category and page likes default to "" and 0 when the page JSON lacks them.
					localBundle.putString("userCategory", this.contentType.pageJson.has("category") ? this.contentType.pageJson.getString("category") : "");
					localBundle.putInt("userLikesCount", this.contentType.pageJson.has("likes")?this.contentType.pageJson.getInt("likes"):0);
					localBundle.putString("userProfileImageURL", "https://graph.facebook.com/" + this.contentType.pageJson.getString("id") + "/picture?access_token=YOUR_APP_ACCESS_TOKEN");
					localBundle.putString("feedUserProfileImageURL", "https://graph.facebook.com/"+this.contentType.posts.get(paramInt-1).getFrom().getId()+"/picture?access_token=YOUR_APP_ACCESS_TOKEN");
					localBundle.putString("feedUserName", this.contentType.posts.get(paramInt-1).getFrom().getName());	
					// videoURL is always set. It is empty unless the post is a video that has a
					// source.
					if(this.contentType.posts.get(paramInt-1).getType()!=null){
						if(this.contentType.posts.get(paramInt-1).getType().equalsIgnoreCase("video")){
							if(this.contentType.posts.get(paramInt-1).getSource()!=null){
								localBundle.putString("videoURL", this.contentType.posts.get(paramInt-1).getSource().toString());
							}
							else{
								localBundle.putString("videoURL", "");
							}
						}
						else{
							localBundle.putString("videoURL", "");
						}
					}
					else{
						localBundle.putString("videoURL", "");
					}
					// A message takes priority over a story, and only message posts are marked
					// commentable. With neither, feedMessage and isCommentable are left unset.
					if(this.contentType.posts.get(paramInt-1).getMessage()!=null&&this.contentType.posts.get(paramInt-1).getMessage().length()>0){
						localBundle.putString("feedMessage", this.contentType.posts.get(paramInt-1).getMessage());
						localBundle.putString("isCommentable", "true");
					}
					else if(this.contentType.posts.get(paramInt-1).getStory()!=null&&this.contentType.posts.get(paramInt-1).getStory().length()>0){
						localBundle.putString("feedMessage", this.contentType.posts.get(paramInt-1).getStory());
						localBundle.putString("isCommentable", "false");
					}
					localBundle.putString("feedPicture", this.contentType.posts.get(paramInt-1).getPicture()!=null?this.contentType.posts.get(paramInt-1).getPicture().toString():"");
					localBundle.putString("feedTime", this.contentType.formatTimeAgo(this.contentType.posts.get(paramInt-1).getCreatedTime()));
					// Counts are the sizes of the loaded likes and comments lists, or "0" when
					// absent. They count only what was fetched.
					localBundle.putString("feedLikesCount", this.contentType.posts.get(paramInt-1).getLikes()!=null?Integer.toString(this.contentType.posts.get(paramInt-1).getLikes().size()):"0");
					localBundle.putString("feedCommentsCount", this.contentType.posts.get(paramInt-1).getComments()!=null?Integer.toString(this.contentType.posts.get(paramInt-1).getComments().size()):"0");
					localIntent.putExtras(localBundle);
					this.contentType.startActivity(localIntent);
				}
			} catch (Exception e) {				
				Intent localIntent = new Intent(this.contentType.activeContext, FacebookFeedDetail.class);
				Bundle localBundle = new Bundle();
				localBundle.putInt("listID", paramInt-1);
				localBundle.putString("feedID", this.contentType.posts.get(paramInt-1).getId());
				localBundle.putString("screenTitle", this.contentType.screenTitle);
				localBundle.putString("userName", this.contentType.pageJson.getString("name"));
				localBundle.putString("userCategory", this.contentType.pageJson.has("category") ? this.contentType.pageJson.getString("category") : "");
				localBundle.putInt("userLikesCount", this.contentType.pageJson.has("likes")?this.contentType.pageJson.getInt("likes"):0);
				localBundle.putString("userProfileImageURL", "https://graph.facebook.com/" + this.contentType.pageJson.getString("id") + "/picture?access_token=YOUR_APP_ACCESS_TOKEN");
				localBundle.putString("feedUserProfileImageURL", "https://graph.facebook.com/"+this.contentType.posts.get(paramInt-1).getFrom().getId()+"/picture?access_token=YOUR_APP_ACCESS_TOKEN");
				localBundle.putString("feedUserName", this.contentType.posts.get(paramInt-1).getFrom().getName());
				if(this.contentType.posts.get(paramInt-1).getMessage()!=null&&this.contentType.posts.get(paramInt-1).getMessage().length()>0){
					localBundle.putString("feedMessage", this.contentType.posts.get(paramInt-1).getMessage());
				}
				else if(this.contentType.posts.get(paramInt-1).getStory()!=null&&this.contentType.posts.get(paramInt-1).getStory().length()>0){
					localBundle.putString("feedMessage", this.contentType.posts.get(paramInt-1).getStory());
				}
				localBundle.putString("feedPicture", this.contentType.posts.get(paramInt-1).getPicture()!=null?this.contentType.posts.get(paramInt-1).getPicture().toString():"");
				localBundle.putString("feedTime", this.contentType.formatTimeAgo(this.contentType.posts.get(paramInt-1).getCreatedTime()));
				localBundle.putString("feedLikesCount", this.contentType.posts.get(paramInt-1).getLikes()!=null?Integer.toString(this.contentType.posts.get(paramInt-1).getLikes().size()):"0");
				localBundle.putString("feedCommentsCount", this.contentType.posts.get(paramInt-1).getComments()!=null?Integer.toString(this.contentType.posts.get(paramInt-1).getComments().size()):"0");
				if(this.contentType.posts.get(paramInt-1).getType()!=null){
					if(this.contentType.posts.get(paramInt-1).getType().equalsIgnoreCase("video")){
						if(this.contentType.posts.get(paramInt-1).getSource()!=null){
							localBundle.putString("videoURL", this.contentType.posts.get(paramInt-1).getSource().toString());
						}
						else{
							localBundle.putString("videoURL", "");
						}
					}
					else{
						localBundle.putString("videoURL", "");
					}
				}
				else{
					localBundle.putString("videoURL", "");
				}
				
				
				localIntent.putExtras(localBundle);
				this.contentType.startActivityForResult(localIntent, 1);
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
