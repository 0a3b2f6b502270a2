/*
 * Drives the feed screens end to end under Robolectric against the local Graph server. Each test
 * calls Host.startGraph first, which clears the caches and the client so that earlier tests leave
 * nothing behind, then Host.launch to get the feed tab. Tests cover paging with load more, the
 * ten-minute cache and refresh, the header toasts, the detail screen with a story post, and video
 * playback with its error dialog. Host.waitFor is used because loads finish on background threads
 * and post back to the main looper.
 */
package android.pidex.application.appvap.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.pidex.application.appvap.common.AppConfig;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.zuzapp.ta.R;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest
{
    static String text(View parent, int id)
    {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the feed row at position (1 is the first post) and opens the detail screen it asks for. */
    static FacebookFeedDetail openDetail(FacebookContentType feed, int position)
    {
        // performItemClick with a null view still calls the list's item click listener with the
        // given position and id.
        feed.feedList.performItemClick(null, position, position);
        // Robolectric records started intents instead of launching them, so the intent is taken
        // from the application's shadow and the detail activity is built from it by hand.
        Intent intent = shadowOf(feed.getApplication()).getNextStartedActivity();
        FacebookFeedDetail detail = Robolectric.buildActivity(FacebookFeedDetail.class, intent).setup().get();
        // The likes and comments row turning visible is taken as the sign that the detail screen
        // has finished loading.
        Host.waitFor(() -> detail.likesCommentsContainer.getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void loadMoreAppendsTheNextPagesInGraphOrder() throws Exception
    {
        Host.startGraph(Host.pageWithPosts(45));
        FacebookContentType feed = Host.launch();
        // Example: 45 posts with 20 per page give 20 rows, then 40, then 45 once the short last
        // page arrives.
        assertEquals(20, feed.feedAdapter.getCount());

        feed.loadMoreButton.performClick();
        Host.waitFor(() -> feed.feedAdapter.getCount() == 40);
        assertEquals("Post 21", feed.feedItems.get(20).get("message"));
        assertEquals("Post 40", feed.feedItems.get(39).get("message"));

        feed.loadMoreButton.performClick();
        Host.waitFor(() -> feed.feedAdapter.getCount() == 45);
        assertEquals("Post 41", feed.feedItems.get(40).get("message"));
        assertEquals("Post 45", feed.feedItems.get(44).get("message"));
    }

    @Test
    public void feedIsCachedForTenMinutesAndTheRefreshButtonReloadsIt() throws Exception
    {
        Host.startGraph(System.getProperty("graph.data"));
        Host.launch();
        // The like goes straight to the server through the shared client, so the server's count
        // rises while the cached feed keeps the old one.
        AppConfig.facebookClient.likePost("1001_1");

        // This second launch comes within ten minutes, so it shows the cached posts and the like
        // count stays at 2.
        FacebookContentType cached = Host.launch();
        assertEquals("2", cached.feedItems.get(0).get("likes_count"));

        FeedListAdapter before = cached.feedAdapter;
        cached.findViewById(R.id.refreshImageView).performClick();
        // Refresh installs a new adapter, so the wait ends when the reference changes.
        Host.waitFor(() -> cached.feedAdapter != before);
        assertEquals("3", cached.feedItems.get(0).get("likes_count"));
    }

    @Test
    public void cacheExpiresAfterTenWholeMinutes()
    {
        // 65 minutes back is past the ten-minute limit and 5 minutes back is within it; the clock
        // is read again by the check, so both margins are wide.
        FacebookContentType.lastRefreshDate = new Date(new Date().getTime() - 65 * 60 * 1000);
        assertTrue(FacebookContentType.isCacheExpired());
        FacebookContentType.lastRefreshDate = new Date(new Date().getTime() - 5 * 60 * 1000);
        assertFalse(FacebookContentType.isCacheExpired());
    }

    @Test
    public void headerLikeAndCommentToastTheirTags() throws Exception
    {
        Host.startGraph(System.getProperty("graph.data"));
        FacebookContentType feed = Host.launch();
        // The header's like and comment views are found by their tag, and each toast repeats that
        // same tag text.
        feed.feedHeaderView.findViewWithTag("Like this page on Facebook").performClick();
        assertEquals("Like this page on Facebook", ShadowToast.getTextOfLatestToast());
        feed.feedHeaderView.findViewWithTag("Write on this page on Facebook").performClick();
        assertEquals("Write on this page on Facebook", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingARowShowsThePostAndAStoryHasNoLikeOrCommentLinks() throws Exception
    {
        Host.startGraph(System.getProperty("graph.data"));
        FacebookContentType feed = Host.launch();

        FacebookFeedDetail detail = openDetail(feed, 1);
        assertEquals("Our Facebook Page", detail.screenTitleView.getText().toString());
        assertEquals("Example Page", detail.userNameView.getText().toString());
        assertEquals("12,345", detail.likesCountView.getText().toString());
        assertEquals("Bo Park", detail.feedUserNameView.getText().toString());
        assertEquals("New menu items are here (post 1).", detail.messageView.getText().toString());
        assertEquals("2", detail.likesCountText.getText().toString());
        assertEquals("1", detail.commentsCountView.getText().toString());
        assertTrue(detail.timeView.getText().toString().endsWith(" ago"));
        assertTrue(detail.likeLink.isEnabled());
        Host.waitFor(() -> detail.userProfileImage.getDrawable() != null && detail.profileImageView.getDrawable() != null);

        // Position 4 is a story-only post, so its like and comment links are disabled.
        FacebookFeedDetail story = openDetail(feed, 4);
        assertEquals("Example Page updated their cover photo.", story.messageView.getText().toString());
        assertFalse(story.likeLink.isEnabled());
        assertFalse(story.commentLink.isEnabled());

        // A detail screen started without extras still builds, and its back button finishes it.
        FacebookFeedDetail bare = Robolectric.buildActivity(FacebookFeedDetail.class).setup().get();
        bare.findViewById(R.id.backImageView).performClick();
        assertTrue(bare.isFinishing());
    }

    @Test
    public void videoPostPlaysItsSourceAndReportsABadFormat() throws Exception
    {
        Host.startGraph(System.getProperty("graph.data"));
        // Position 6 is a video post; tapping its picture starts the player with the post's
        // source.
        FacebookFeedDetail detail = openDetail(Host.launch(), 6);
        detail.messageImageView.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        FacebookVideoPlayerActivity player = Robolectric.buildActivity(FacebookVideoPlayerActivity.class, intent).setup().get();

        VideoView video = player.findViewById(R.id.webviewVideo);
        assertEquals("https://video.example/festival.mp4", shadowOf(video).getVideoURIString());
        assertEquals("Our Facebook Page", text(player.getWindow().getDecorView(), R.id.screenTitle));
        // Calling the error listener directly simulates a playback failure; 1 is
        // MediaPlayer.MEDIA_ERROR_UNKNOWN.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertEquals("This video can not be played. Invalid Format", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        player.findViewById(R.id.btnBack).performClick();
        assertTrue(player.isFinishing());
    }
}
