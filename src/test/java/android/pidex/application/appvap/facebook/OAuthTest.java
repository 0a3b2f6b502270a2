/*
 * Drives OAuthActivity through a web login for each pending action (like, comment, status post,
 * photo, and a like on an unknown post), then checks each run's toast text and the Graph data it
 * leaves. runAction launches the activity with key/value extras and checks that its
 * FacebookWebView opened the OAuth dialog. It then feeds the view the redirect carrying a code and
 * returns the finished activity's OK result. Last, the first result goes to
 * FacebookContentType.onActivityResult to show that the client comes back through AppConfig.
 */
package android.pidex.application.appvap.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pidex.application.appvap.common.AppConfig;
import android.view.ViewGroup;

import com.zuzapp.ta.R;

import facebook4j.Facebook;
import facebook4j.Media;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OAuthTest
{
    /** Starts OAuthActivity with the given extras, does the login page's part and returns the result. */
    static Intent runAction(String... extras)
    {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OAuthActivity.class);
        // Extras come in key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < extras.length; i += 2)
        {
            start.putExtra(extras[i], extras[i + 1]);
        }
        OAuthActivity activity = Robolectric.buildActivity(OAuthActivity.class, start).setup().get();
        FacebookWebView view = (FacebookWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(
                "https://www.facebook.com/dialog/oauth?client_id=YOUR_FACEBOOK_APP_ID&redirect_uri=http://redirect.example/&scope=events,"));
        // Returning true shows the client handled the redirect to redirect_uri itself instead of
        // loading it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://redirect.example/?code=from-login"));
        // Polls until the activity finishes, so the result code and intent are read only after
        // that.
        Host.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void webLoginRunsThePendingActionAndHandsBackTheClient() throws Exception
    {
        Host.startGraph(System.getProperty("graph.data"));
        Intent liked = runAction("action", "like", "feedID", "1001_2");
        assertEquals("1001_2", liked.getStringExtra("feedID"));
        assertEquals("You have successfully liked the post", liked.getStringExtra("toastMessage"));
        Facebook client = (Facebook) liked.getSerializableExtra("facebook");
        // A single run must leave exactly one like, so the loaded data must give post 1001_2 none.
        assertEquals(1, client.getPost("1001_2").getLikes().size());

        Intent commented = runAction("action", "comment", "feedID", "1001_2", "commentMessage", "Count me in");
        assertEquals("Your comment has been posted successfully", commented.getStringExtra("toastMessage"));
        assertEquals("Count me in", client.getPost("1001_2").getComments().get(0).getMessage());

        Intent status = runAction("action", "poststatus", "postStatus", "Hello from the app");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.facebook_share_post_success), status.getStringExtra("toastMessage"));
        assertEquals("Hello from the app", client.getFeed("me").get(0).getMessage());

        // The picture action gets no extras, so its photo is handed over through
        // AppConfig.pendingPhoto.
        AppConfig.pendingPhoto = new Media("photo.png", new ByteArrayInputStream(new byte[] {1, 2, 3}));
        Intent photo = runAction("action", "picture");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.photo_post_success), photo.getStringExtra("toastMessage"));

        Intent failed = runAction("action", "like", "feedID", "1001_999");
        // A missing post still ends with RESULT_OK, as runAction asserts; the failure shows only
        // in the toast, which puts "Error: " before the Graph error message.
        assertEquals("Error: Object with ID '1001_999' does not exist", failed.getStringExtra("toastMessage"));

        FacebookContentType feed = Host.launch();
        // Cleared first, so assertSame proves onActivityResult set the client from the intent's
        // "facebook" extra.
        AppConfig.facebookClient = null;
        feed.onActivityResult(RequestCode.OAuth.code, Activity.RESULT_OK, liked);
        assertSame(client, AppConfig.facebookClient);
    }
}
