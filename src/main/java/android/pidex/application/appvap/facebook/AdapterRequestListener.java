/*
 * Turns the Graph API reply to a like or comment POST made by FeedListAdapter.postToFacebook into
 * adapter.resultMessage and shows it as a toast on the UI thread. A bare "true" body, or a JSON
 * object without "error", counts as success. An error object's message gets an "Error: " prefix.
 * Transport failures produce no message.
 */
package android.pidex.application.appvap.facebook;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

public class AdapterRequestListener implements RequestListener 
{
	final FeedListAdapter adapter;
	public AdapterRequestListener(FeedListAdapter parent)
    {
    	adapter = parent;	
    }
	@Override
	public void onComplete(String response, Object state) 
	{
		try
		{
			if (response != null && response.equalsIgnoreCase("true"))
    		{
    			if (adapter.isLike)
    			{
    				adapter.resultMessage = "You have successfully liked the post.";
    			}
    			else
    			{
    				adapter.resultMessage = "You have successfully commented on the post.";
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
        			// An error object without "message" leaves resultMessage unchanged, and the
        			// toast below shows whatever it already held.
        			if (errorObject.has("message"))
        			{
        				adapter.resultMessage = "Error: " + errorObject.getString("message");
        			}
        		}
        		else
        		{
        			if (adapter.isLike)
        			{
        				adapter.resultMessage = "You have successfully liked the post.";
        			}
        			else
        			{
        				adapter.resultMessage = "You have successfully commented on the post.";
        			}
        		}
    		}			
			// A Toast has to be shown from the UI thread, so the callback hands it over with
			// runOnUiThread.
			adapter.activity.runOnUiThread(new ToastRunnable(this));
		}
		catch(Exception u)
		{
			
		}		
	}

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

	/**
	 * SDK errors show the exception text as-is, without the "Error: " prefix.
	 */
	@Override
	public void onFacebookError(FacebookError e, Object state) 
	{
		try
		{
			adapter.resultMessage = e.getMessage();
			adapter.activity.runOnUiThread(new ToastRunnable(this));
		}
		catch(Exception u)
		{
			
		}		
	}

}
