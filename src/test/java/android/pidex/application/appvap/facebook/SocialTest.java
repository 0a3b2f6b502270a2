/*
 * Exercises the sign-in screen and the like and comment flows that need a Facebook session. Each
 * test starts from the Graph data file and a freshly launched feed screen. An action without a
 * session shows a login prompt, and logInFromPrompt accepts it and runs the SettingActivity it
 * starts. The same click, repeated, then reaches the Graph server, and its outcome is read back
 * from the toast and through AppConfig.facebookClient.
 */
package android.pidex.application.appvap.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.pidex.application.appvap.common.AppConfig;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zuzapp.ta.R;

import facebook4j.Post;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialTest
{
    FacebookContentType feed;

    @Before
    public void launch() throws Exception
    {
        Host.startGraph(System.getProperty("graph.data"));
        feed = Host.launch();
    }

    static Intent nextStarted()
    {
        // Takes the next started activity's intent off the application's shadow queue, so each
        // call sees a different one; it gives null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Checks the shown login prompt, taps Login and signs in on the screen it opens. */
    static void logInFromPrompt(String toastMessage)
    {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are not logged in to Facebook. Please login to continue.", shadowOf(prompt).getMessage());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click left queued on the main looper before looking for the started login
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = nextStarted();
        assertEquals(SettingActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(toastMessage, login.getStringExtra("toastmessage"));
        // Setting this screen up is enough to sign in, as the first test shows: the session is
        // stored and the screen finishes with no further input.
        Robolectric.buildActivity(SettingActivity.class, login).setup();
    }

    static void waitForToast(String text)
    {
        // The like or comment result arrives after the click returns, so this polls for the toast
        // text instead of reading it once.
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Post graphPost(String id) throws Exception
    {
        return AppConfig.facebookClient.getPost(id);
    }

    @Test
    public void signInStoresTheSessionAndCancelClosesTheScreen()
    {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(setting).getString("access_token_fb", "").length() > 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(setting).getLong("access_expires", 0) > System.currentTimeMillis());
        assertEquals("Now you can share with facebook.", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());

        SettingActivity cancelled = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Cancellation is driven by calling the listener directly, since setting the screen up
        // signs in.
        new AuthDialogListener(cancelled).onCancel();
        assertEquals("Facebook Authentication Cancel.", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void likeFromTheDetailScreenAsksForLoginThenPostsTheLike() throws Exception
    {
        FacebookFeedDetail detail = FeedScreenTest.openDetail(feed, 1);
        detail.likeLink.performClick();
        // The first click has no session, so it shows the login prompt instead of liking.
        logInFromPrompt("Now you can like the post.");

        detail.likeLink.performClick();
        waitForToast("You have successfully liked the post.");
        // Post 1001_1 is shown with 2 likes, so one more makes 3.
        assertEquals(3, graphPost("1001_1").getLikes().size());

        // Pointing the detail screen at an unknown post makes the Graph request fail, and its
        // error comes back as the toast.
        detail.feedId = "1001_999";
        detail.likeLink.performClick();
        waitForToast("Error: Object with ID '1001_999' does not exist");
    }

    @Test
    public void commentScreenPostsTheTypedComment() throws Exception
    {
        View row = feed.feedAdapter.getView(0, null, feed.feedList);
        row.findViewById(R.id.facebook_comment_link).performClick();
        assertEquals("1001_1", nextStarted().getStringExtra("feedID"));

        FeedScreenTest.openDetail(feed, 1).commentLink.performClick();
        Intent intent = nextStarted();
        FacebookFeedComment comment = Robolectric.buildActivity(FacebookFeedComment.class, intent).setup().get();
        // Advances the main looper by 200 ms, so work posted with a delay of up to that has run
        // before focus and keyboard are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(comment.commentInput.hasFocus());
        assertTrue(shadowOf((InputMethodManager) comment.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        View post = comment.findViewById(R.id.btnPostComment);
        post.performClick();
        // An empty comment is refused with a toast, before any login prompt.
        assertEquals("Please enter your comment", ShadowToast.getTextOfLatestToast());
        comment.commentInput.setText("See you there");
        post.performClick();
        logInFromPrompt("Now you can post the comment.");
        post.performClick();
        waitForToast("Your comment has been posted successfully.");
        assertTrue(comment.isFinishing());
        // Post 1001_1 starts with one comment, so the new one is at index 1.
        assertEquals("See you there", graphPost("1001_1").getComments().get(1).getMessage());

        // The same intent opens a second screen to check that Cancel only closes it.
        FacebookFeedComment cancelled = Robolectric.buildActivity(FacebookFeedComment.class, intent).setup().get();
        cancelled.cancelButton.performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void likeFromAFeedRowAsksForLoginThenPostsTheLike() throws Exception
    {
        // Row 4 holds post 1001_5, whose data must give 2 likes for the count of 3 below.
        View likeLink = feed.feedAdapter.getView(4, null, feed.feedList).findViewById(R.id.facebook_like_link);
        likeLink.performClick();
        logInFromPrompt("Now you can like the post.");

        likeLink.performClick();
        waitForToast("You have successfully liked the post.");
        assertEquals(3, graphPost("1001_5").getLikes().size());
    }
}
