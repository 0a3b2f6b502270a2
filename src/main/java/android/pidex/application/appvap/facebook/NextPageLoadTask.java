/*
 * Loads one more page of posts for a FacebookContentType, which owns every field this task
 * changes: pageNumber, pageLimit, posts, feedItems, reading and the list views. A progress dialog
 * goes up first. doInBackground then picks the page from posts or fetches the missing posts, and
 * onPostExecute turns each post into a string map and rebuilds the adapter. Runs must not overlap,
 * because the page counter and the shared posts list are changed without locking.
 */
package android.pidex.application.appvap.facebook;

import android.os.AsyncTask;
import android.pidex.application.appvap.common.AppConfig;

import facebook4j.Post;
import facebook4j.Reading;
import facebook4j.ResponseList;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the next page of posts for a FacebookContentType, taken from its cached list when enough
 * posts are held, otherwise requested from the Graph feed. The page's posts are then appended as
 * rows to the list.
 */
class NextPageLoadTask extends AsyncTask<Void, Integer, Void>
{
	final FacebookContentType content;
	/**
	 * The page chosen by doInBackground. If neither branch sets it, it stays null, the loop in
	 * onPostExecute throws into the empty catch, and no rows are added.
	 */
	List<Post> posts;
	NextPageLoadTask(FacebookContentType parent)
	{
		content = parent;
	}
	@Override
	protected void onPreExecute() 
	{		
		// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
		// dismisses it.
		content.progressDialog.setMessage("Please wait..");
        content.progressDialog.setIndeterminate(true);
        content.progressDialog.setCancelable(false);
        content.progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) 
	{
		// pageNumber is advanced before the range is computed, so the first run covers indices 0
		// to pageLimit.
		content.pageNumber++;
		try
		{
			// Example: pageLimit 10 and pageNumber 3 give indexTo 30. With 30 or more cached
			// posts, the page is posts 20 to 30, read from the cache without a request.
			int indexTo = content.pageNumber * content.pageLimit;
			// The number of posts already held; it is used as the Graph offset so that fetched
			// posts continue the list.
			int indexFrom = content.posts.size();
			if (indexTo <= content.posts.size())
			{
				// subList is a view backed by content.posts, not a copy.
				posts = content.posts.subList(indexTo - content.pageLimit, indexTo);
			}

			else
			{
				try
				{
					 // A fresh Reading replaces the owner's, so limit, offset and fields from an
					 // earlier run do not carry over.
					 content.reading = new Reading();
			         // Asks for indexTo posts starting after the ones already held; e.g. 12 cached
			         // on page 3 asks for 30 from offset 12.
			         content.reading.limit(indexTo).offset(indexFrom);
			         content.reading.fields("id", "from", "picture", "message", "story", "created_time", "likes", "comments", "name", "type", "source");
			             	         
			        // Runs on the background thread. A null facebookClient or a failed request
			        // throws, which sends control to the catch below.
			        ResponseList<Post> result = AppConfig.facebookClient.getFeed(content.facebookPageName, content.reading);
			        for(int index = 0; index < result.size(); index++)
			        {
			        	content.posts.add(result.get(index));
			        }		        
			        // The cache holds the same list object that new posts are appended to.
			        AppConfig.getInstance().postsCache.put(content.facebookPageName, content.posts);
			        
			        // A short result clamps the end to what was fetched, so the sublist below
			        // stays in range.
			        if (indexTo > content.posts.size())
			        {
			        	indexTo = content.posts.size();
			        }		        	       
				}
				catch(Exception d)
				{
					// The page was not fetched, so the next click asks for it again.
					content.pageNumber--;
				}	
				finally
				{
					// Runs even when the request threw; if indexTo was never clamped, posts is
					// left unchanged.
					if (indexTo <= content.posts.size())
			        {
			        	// Example: pageLimit 10 and pageNumber 3 with 25 posts held after the
			        	// fetch clamp indexTo to 25, so the page is posts 20 to 25.
			        	posts = content.posts.subList((content.pageNumber - 1) * content.pageLimit, indexTo);
			        }
				}
			}
			
			
		}
		catch(Exception c)
		{
		}
		
		return null;
	}
	@Override
	protected void onPostExecute(Void result) 
	{
		try
    	 {
			// Remembers the first visible row so the position can be restored after the adapter is
			// replaced.
			content.feedOffset = content.feedList.getFirstVisiblePosition();
    		for (Post post : posts)
    		{
    			HashMap<String, String> map = new HashMap<String, String>();
    			// Each row is a map from string keys to display text. FeedListAdapter reads these
    			// keys, so renaming one here needs the same change there.
    			map.put("feedid", post.getId());
    			
    			// Counts default to "0" when the post carries no comments or likes.
    			String commentsCount = "0";			
    			if (post.getComments() != null)
    			{
    				commentsCount = Integer.toString(post.getComments().size());
    			}
    			
    			map.put("comments_count", commentsCount);       			 
    			map.put("created_time", content.formatTimeAgo(post.getCreatedTime()));        			 
    			map.put("userid", post.getFrom().getId()); 
    			map.put("name", post.getFrom().getName());
    			// The avatar URL is built from the author's id, not taken from the post.
    			map.put("picture_url", "https://graph.facebook.com/" + post.getFrom().getId() + "/picture?access_token=YOUR_APP_ID|YOUR_APP_SECRET");
    			String likesCount = "0";
    			if (post.getLikes() !=null)
    			{
    				likesCount = Integer.toString(post.getLikes().size());
    			}        			
    			
    			map.put("likes_count", likesCount);        			 
    			// "story" is "true" only when the post has a message. Story-only and empty posts
    			// get "false", which FeedListAdapter uses to disable a row's like and comment
    			// links.
    			if (post.getMessage() != null && post.getMessage().length() > 0)
    				{
    				 map.put("message", post.getMessage());
    				 map.put("story", "true");
    				}
    			else if (post.getStory() != null && post.getStory().length() > 0)
    				{
    				 map.put("message", post.getStory());
    				 map.put("story", "false");
    				}
    			else
    				{
    				 map.put("message", "");
    				 map.put("story", "false");
    				}
    			
    			// A missing or empty picture is stored as an empty string.
    			String pictureURL = post.getPicture() != null && !post.getPicture().equals("") ? post.getPicture().toString() : "";
    			map.put("picture", pictureURL);
    			// Rows are appended to the owner's feedItems, so earlier pages stay and this page
    			// follows them.
    			content.feedItems.add(map);
    		}
    		
    		
    		 // A new adapter is built over the whole list instead of notifying the old one, which
    		 // is why the first visible row is saved before this and restored after it.
    		 content.feedAdapter = new FeedListAdapter(content.activeContext, content.feedItems);
    		 content.feedList.setAdapter(content.feedAdapter); 
    		 // Example: feedOffset 5 scrolls so that position 6 sits at the top edge.
    		 content.feedList.setSelectionFromTop(content.feedOffset + 1, 0);
    		 content.feedAdapter.notifyDataSetChanged();
    		
    	 }
         catch (Exception u)
         {
         	
         }
		 // Outside the try, so a failure while building rows still closes the dialog.
		 content.progressDialog.dismiss();
	}

}
