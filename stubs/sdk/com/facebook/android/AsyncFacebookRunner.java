// Stand-in for the old Facebook Android SDK's AsyncFacebookRunner (com.facebook.android). It sends
// Graph API requests on a background thread to https://graph.facebook.com/<path>.
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class AsyncFacebookRunner
{
    public interface RequestListener
    {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }

    final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook)
    {
        this.facebook = facebook;
    }

    /**
     * Sends params and the session's access_token form-encoded, then hands the response body to
     * onComplete, an error body too. A failure to connect goes to the matching callback.
     */
    public void request(final String graphPath, final Bundle params, final String httpMethod,
            final RequestListener listener, final Object state)
    {
        new Thread(() -> {
            try
            {
                listener.onComplete(send(graphPath, params, httpMethod), state);
            }
            catch (FileNotFoundException e)
            {
                listener.onFileNotFoundException(e, state);
            }
            catch (MalformedURLException e)
            {
                listener.onMalformedURLException(e, state);
            }
            catch (IOException e)
            {
                listener.onIOException(e, state);
            }
        }).start();
    }

    private String send(String graphPath, Bundle params, String httpMethod) throws IOException
    {
        StringBuilder form = new StringBuilder();
        // The token is added whenever one is set, even past its expiry; the SDK adds it only while
        // isSessionValid() holds.
        if (facebook.getAccessToken() != null)
        {
            params.putString("access_token", facebook.getAccessToken());
        }
        for (String key : params.keySet())
        {
            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
        }
        boolean isGet = "GET".equals(httpMethod);
        URL url = new URL("https://graph.facebook.com/" + graphPath + (isGet && form.length() > 0 ? "?" + form : ""));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(httpMethod);
        if (!isGet)
        {
            connection.setDoOutput(true);
            // Non-GET bodies go form-encoded here, whereas the SDK sends them as
            // multipart/form-data.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(form.toString().getBytes("UTF-8"));
            }
        }
        try (InputStream body = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream())
        {
            return new String(body.readAllBytes(), "UTF-8");
        }
    }
}
