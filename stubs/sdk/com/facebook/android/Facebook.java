// Stand-in for the old Facebook Android SDK's Facebook class (com.facebook.android), which is not
// served with its dependencies and whose login needs Facebook's sign-in service. It keeps the
// session's token and expiry; authorize signs in at once.
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class Facebook
{
    public interface DialogListener
    {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    private static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;

    final String appId;
    private String accessToken;
    private long accessExpires;

    public Facebook(String appId)
    {
        this.appId = appId;
    }

    /**
     * Signs in at once with a new token that lasts 60 days, then calls onComplete with the token
     * and its expiry.
     */
    public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener)
    {
        // The activity, permissions and activityCode are ignored, whereas the SDK's authorize uses
        // them to open a login activity or dialog and reports back later.
        setAccessToken("standin-" + UUID.randomUUID());
        setAccessExpires(System.currentTimeMillis() + SESSION_MILLIS);
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putString("expires_in", String.valueOf(SESSION_MILLIS / 1000));
        listener.onComplete(values);
    }

    /**
     * A token, and no expiry (0) or one still ahead.
     */
    public boolean isSessionValid()
    {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public String getAccessToken()
    {
        return accessToken;
    }

    public void setAccessToken(String token)
    {
        accessToken = token;
    }

    public long getAccessExpires()
    {
        return accessExpires;
    }

    public void setAccessExpires(long time)
    {
        accessExpires = time;
    }
}
