/*
 * Handles the Graph API reply to a post from the comment screen. It stores a success or error text
 * in comment.pendingMessage and shows it as a toast on the UI thread. Every callback, including
 * the transport failures, ends with comment.finish(), so the screen closes whether or not the post
 * worked.
 */
package android.pidex.application.appvap.facebook;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

public class CommentRequestListener implements RequestListener 
{
	final FacebookFeedComment comment;
	public CommentRequestListener(FacebookFeedComment parent)
    {
    	comment = parent;	
    }
	@Override
	public void onComplete(String response, Object state) 
	{
		try
		{
			// A bare "true" body, or a JSON object lacking "error", counts as success.
			// isLikeAction picks the wording.
			if (response != null && response.equalsIgnoreCase("true"))
    		{
    			if (comment.isLikeAction)
    			{
    				comment.pendingMessage = "You have successfully liked the post.";
    			}
    			else
    			{
    				comment.pendingMessage = "Your comment has been posted successfully.";
    			}
    		}
    		else
    		{
    			JSONObject jsonResponse = new JSONObject(response);	        		
        		if (jsonResponse.has("error"))
        		{
        			JSONObject errorObject = jsonResponse.getJSONObject("error");
        			// Without a "message" field, pendingMessage keeps its earlier text, and the
        			// toast shows that text.
        			if (errorObject.has("message"))
        			{
        				comment.pendingMessage = "Error: " + errorObject.getString("message");
        			}
        		}
        		else
        		{
        			if (comment.isLikeAction)
        			{
        				comment.pendingMessage = "You have successfully liked the post.";
        			}
        			else
        			{
        				comment.pendingMessage = "Your comment has been posted successfully.";
        			}
        		}
    		}
			comment.context.runOnUiThread(new CommentToastRunnable(this));
		}
		catch(Exception u)
		{
			
		}		
		// This call sits outside the try, so the screen closes even when parsing throws and no
		// toast is queued.
		comment.finish();
	}

	/**
	 * Network and URL failures close the screen silently, with no toast.
	 */
	@Override
	public void onIOException(IOException e, Object state) 
	{		
		comment.finish();                         
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) 
	{
		comment.finish();
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) 
	{
		comment.finish();
	}

	@Override
	public void onFacebookError(FacebookError e, Object state) 
	{
		try
		{
			comment.pendingMessage = e.getMessage();
			comment.context.runOnUiThread(new CommentToastRunnable(this));
		}
		catch(Exception u)
		{
			
		}	
		comment.finish();
	}

}
