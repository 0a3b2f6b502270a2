/*
 * Converts the reply to a like or comment POST from the detail screen into a toast. Success is a
 * bare "true" body or a JSON object without an "error" key, worded by detail.isLikeAction. A Graph
 * error contributes its message after "Error: ".
 */
package android.pidex.application.appvap.facebook;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

/**
 * Same reply handling as CommentRequestListener, but for FacebookFeedDetail. The text goes to
 * resultMessage, and the screen is not finished.
 */
public class DetailRequestListener implements RequestListener 
{
	final FacebookFeedDetail detail;
	public DetailRequestListener(FacebookFeedDetail parent)
    {
    	detail = parent;	
    }
	@Override
	public void onComplete(String response, Object state) 
	{
		try
		{
			if (response != null && response.equalsIgnoreCase("true"))
    		{
    			if (detail.isLikeAction)
    			{
    				detail.resultMessage = "You have successfully liked the post.";
    			}
    			else
    			{
    				detail.resultMessage = "Your comment has been posted successfully.";
    			}
    		}
    		else
    		{
    			// A body that is not valid JSON makes this constructor throw, and the empty catch
    			// drops it, so no toast appears.
    			JSONObject jsonResponse = new JSONObject(response);	        		
        		if (jsonResponse.has("error"))
        		{
        			JSONObject errorObject = jsonResponse.getJSONObject("error");
        			// An error object lacking "message" leaves resultMessage unchanged, and the
        			// earlier text is toasted again.
        			if (errorObject.has("message"))
        			{
        				detail.resultMessage = "Error: " + errorObject.getString("message");
        			}
        		}
        		else
        		{
        			if (detail.isLikeAction)
        			{
        				detail.resultMessage = "You have successfully liked the post.";
        			}
        			else
        			{
        				detail.resultMessage = "Your comment has been posted successfully.";
        			}
        		}
    		}
			
			detail.activeContext.runOnUiThread(new DetailToastRunnable(this));
		}
		catch(Exception u)
		{
			
		}		
	}

	/**
	 * Transport failures are dropped: no message is set and no toast is shown.
	 */
	@Override
	public void onIOException(IOException e, Object state) 
	{              
		
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) 
	{
		
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) 
	{
		
	}

	@Override
	public void onFacebookError(FacebookError e, Object state) 
	{
		try
		{
			// SDK errors use the exception text as-is, without the "Error: " prefix.
			detail.resultMessage = e.getMessage();
			detail.activeContext.runOnUiThread(new DetailToastRunnable(this));
		}
		catch(Exception u)
		{
			
		}		
	}

}
