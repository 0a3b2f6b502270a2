/*
 * Opens FacebookFeedDetail for a tapped row of the feed list and passes the chosen post and the
 * page's details as intent extras. Position 0 is ignored, and row n reads posts.get(n-1). If
 * building the extras throws, the catch rebuilds them and starts the screen for a result with
 * request code 1. A second failure there is only printed.
 */
package android.pidex.application.appvap.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class FeedItemClickListener implements AdapterView.OnItemClickListener {
	final FacebookContentType contentType;
	FeedItemClickListener(FacebookContentType contentType) {
		this.contentType = contentType;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try{
			try{
				// For example, tapping position 3 describes posts.get(2) and sends listID 2.
				if(position>0){
					Intent intent = new Intent(this.contentType.activeContext, FacebookFeedDetail.class);
					Bundle extras = new Bundle();
					extras.putInt("listID", position-1);
					extras.putString("feedID", this.contentType.posts.get(position-1).getId());
					extras.putString("screenTitle", this.contentType.screenTitle);
					// JSONObject.getString throws when "name" or "id" is absent, which sends
					// control to the fallback below. Category and likes instead default to "" and
					// 0.
					extras.putString("userName", this.contentType.pageJson.getString("name"));
					extras.putString("userCategory", this.contentType.pageJson.has("category") ? this.contentType.pageJson.getString("category") : "");
					extras.putInt("userLikesCount", this.contentType.pageJson.has("likes")?this.contentType.pageJson.getInt("likes"):0);
					// Both picture URLs use the Graph API picture endpoint: this one with the page
					// id, the next one with the post author's id.
					extras.putString("userProfileImageURL", "https://graph.facebook.com/" + this.contentType.pageJson.getString("id") + "/picture?access_token=YOUR_APP_ACCESS_TOKEN");
					extras.putString("feedUserProfileImageURL", "https://graph.facebook.com/"+this.contentType.posts.get(position-1).getFrom().getId()+"/picture?access_token=YOUR_APP_ACCESS_TOKEN");
					extras.putString("feedUserName", this.contentType.posts.get(position-1).getFrom().getName());	
					// videoURL is the post's source only when the type is "video" in any letter
					// case and a source exists. In every other case it is "".
					if(this.contentType.posts.get(position-1).getType()!=null){
						if(this.contentType.posts.get(position-1).getType().equalsIgnoreCase("video")){
							if(this.contentType.posts.get(position-1).getSource()!=null){
								extras.putString("videoURL", this.contentType.posts.get(position-1).getSource().toString());
							}
							else{
								extras.putString("videoURL", "");
							}
						}
						else{
							extras.putString("videoURL", "");
						}
					}
					else{
						extras.putString("videoURL", "");
					}
					// A non-empty message becomes feedMessage with isCommentable "true". Otherwise
					// a non-empty story is used with isCommentable "false". With neither, both
					// extras are left unset.
					if(this.contentType.posts.get(position-1).getMessage()!=null&&this.contentType.posts.get(position-1).getMessage().length()>0){
						extras.putString("feedMessage", this.contentType.posts.get(position-1).getMessage());
						extras.putString("isCommentable", "true");
					}
					else if(this.contentType.posts.get(position-1).getStory()!=null&&this.contentType.posts.get(position-1).getStory().length()>0){
						extras.putString("feedMessage", this.contentType.posts.get(position-1).getStory());
						extras.putString("isCommentable", "false");
					}
					extras.putString("feedPicture", this.contentType.posts.get(position-1).getPicture()!=null?this.contentType.posts.get(position-1).getPicture().toString():"");
					extras.putString("feedTime", this.contentType.formatTimeAgo(this.contentType.posts.get(position-1).getCreatedTime()));
					// Both counts are the sizes of the lists carried on the post, or "0" when a
					// list is null.
					extras.putString("feedLikesCount", this.contentType.posts.get(position-1).getLikes()!=null?Integer.toString(this.contentType.posts.get(position-1).getLikes().size()):"0");
					extras.putString("feedCommentsCount", this.contentType.posts.get(position-1).getComments()!=null?Integer.toString(this.contentType.posts.get(position-1).getComments().size()):"0");
					intent.putExtras(extras);
					this.contentType.startActivity(intent);
				}
			} catch (Exception e) {				
				Intent intent = new Intent(this.contentType.activeContext, FacebookFeedDetail.class);
				Bundle extras = new Bundle();
				extras.putInt("listID", position-1);
				extras.putString("feedID", this.contentType.posts.get(position-1).getId());
				extras.putString("screenTitle", this.contentType.screenTitle);
				extras.putString("userName", this.contentType.pageJson.getString("name"));
				extras.putString("userCategory", this.contentType.pageJson.has("category") ? this.contentType.pageJson.getString("category") : "");
				extras.putInt("userLikesCount", this.contentType.pageJson.has("likes")?this.contentType.pageJson.getInt("likes"):0);
				extras.putString("userProfileImageURL", "https://graph.facebook.com/" + this.contentType.pageJson.getString("id") + "/picture?access_token=YOUR_APP_ACCESS_TOKEN");
				extras.putString("feedUserProfileImageURL", "https://graph.facebook.com/"+this.contentType.posts.get(position-1).getFrom().getId()+"/picture?access_token=YOUR_APP_ACCESS_TOKEN");
				extras.putString("feedUserName", this.contentType.posts.get(position-1).getFrom().getName());
				if(this.contentType.posts.get(position-1).getMessage()!=null&&this.contentType.posts.get(position-1).getMessage().length()>0){
					extras.putString("feedMessage", this.contentType.posts.get(position-1).getMessage());
				}
				else if(this.contentType.posts.get(position-1).getStory()!=null&&this.contentType.posts.get(position-1).getStory().length()>0){
					extras.putString("feedMessage", this.contentType.posts.get(position-1).getStory());
				}
				extras.putString("feedPicture", this.contentType.posts.get(position-1).getPicture()!=null?this.contentType.posts.get(position-1).getPicture().toString():"");
				extras.putString("feedTime", this.contentType.formatTimeAgo(this.contentType.posts.get(position-1).getCreatedTime()));
				extras.putString("feedLikesCount", this.contentType.posts.get(position-1).getLikes()!=null?Integer.toString(this.contentType.posts.get(position-1).getLikes().size()):"0");
				extras.putString("feedCommentsCount", this.contentType.posts.get(position-1).getComments()!=null?Integer.toString(this.contentType.posts.get(position-1).getComments().size()):"0");
				if(this.contentType.posts.get(position-1).getType()!=null){
					if(this.contentType.posts.get(position-1).getType().equalsIgnoreCase("video")){
						if(this.contentType.posts.get(position-1).getSource()!=null){
							extras.putString("videoURL", this.contentType.posts.get(position-1).getSource().toString());
						}
						else{
							extras.putString("videoURL", "");
						}
					}
					else{
						extras.putString("videoURL", "");
					}
				}
				else{
					extras.putString("videoURL", "");
				}
				
				
				intent.putExtras(extras);
				// Unlike the normal path, this one starts the screen for a result, so the result
				// comes back to the content type with request code 1.
				this.contentType.startActivityForResult(intent, 1);
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
