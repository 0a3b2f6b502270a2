/*
 * Checks what the launcher's feed screen shows from the loaded Graph data. It covers the page
 * header with name, category, formatted like count and profile picture, and the first posts as
 * adapter rows with author, message, counts and a relative time.
 */
package android.pidex.application.appvap.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zuzapp.ta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void launcherShowsThePageHeaderAndItsFirstPostsAsRows() throws Exception
    {
        Host.startGraph(System.getProperty("graph.data"));
        FacebookContentType feed = Host.launch();

        assertEquals("Our Facebook Page", ((TextView) feed.findViewById(R.id.screenTitle)).getText().toString());
        // The back button stays hidden on the launcher screen.
        assertEquals(View.GONE, feed.backButton.getVisibility());
        View header = feed.feedHeaderView;
        assertEquals("Example Page", ((TextView) header.findViewById(R.id.header_facebook_user_name)).getText().toString());
        assertEquals("Local Business", ((TextView) header.findViewById(R.id.header_facebook_category)).getText().toString());
        // The like count is shown with a thousands separator.
        assertEquals("12,345", ((TextView) header.findViewById(R.id.header_likes_count)).getText().toString());
        // The profile image loads after launch, so the test polls until the view has a drawable.
        Host.waitFor(() -> ((ImageView) header.findViewById(R.id.header_facebook_user_profile_image)).getDrawable() != null);

        assertEquals(20, feed.feedAdapter.getCount());
        View row = feed.feedAdapter.getView(0, null, feed.feedList);
        assertEquals("Bo Park", ((TextView) row.findViewById(R.id.facebook_user_name)).getText().toString());
        assertEquals("New menu items are here (post 1).", ((TextView) row.findViewById(R.id.facebook_feed_message)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.facebook_likes_count)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.facebook_comments_count)).getText().toString());
        // The time is relative to now, so only its " ago" ending is fixed.
        assertTrue(((TextView) row.findViewById(R.id.facebook_feed_time)).getText().toString().endsWith(" ago"));
        String longMessage = ((TextView) feed.feedAdapter.getView(1, null, feed.feedList).findViewById(R.id.facebook_feed_message)).getText().toString();
        // Row 1's message is cut short: 123 characters, counting the trailing "...".
        assertEquals(123, longMessage.length());
        assertTrue(longMessage.endsWith("..."));
        assertNotNull(feed.feedList);
    }
}
