/*
 * A main method runs only the show test through JUnit, with a notifier that prints the stack trace
 * and exits with status 1 on any failure, and status 0 otherwise. The test starts GraphServer on
 * the file named by the graph.data property and launches the launcher through Host. It then waits
 * for the page picture and prints the tab titles, the screen title, the page header and one line
 * per feed row.
 */
package android.pidex.application.appvap.facebook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zuzapp.ta.R;

import org.junit.Test;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: serves the Graph data file named by -Dgraph.data, launches the app under
 * Robolectric and prints what its Facebook tab shows once the feed has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
    public static void main(String[] args)
    {
        RunNotifier notifier = new RunNotifier();
        notifier.addListener(new RunListener()
        {
            @Override
            public void testFailure(Failure failure)
            {
                failure.getException().printStackTrace();
                // Exits from inside the listener, so a failure ends the JVM before main reaches
                // the exit with status 0.
                System.exit(1);
            }
        });
        // Request.method builds a runner for show alone, so the class's RobolectricTestRunner
        // still sets up the Android environment.
        Request.method(AppStart.class, "show").getRunner().run(notifier);
        System.exit(0);
    }

    @Test
    public void show() throws Exception
    {
        Host.startGraph(System.getProperty("graph.data"));
        FacebookContentType feed = Host.launch();
        TabWidget tabs = feed.getParent().findViewById(android.R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++)
        {
            System.out.println("Tab: " + text(tabs.getChildTabViewAt(i), android.R.id.title));
        }
        System.out.println("Title: " + text(feed.getWindow().getDecorView(), R.id.screenTitle));
        View header = feed.feedHeaderView;
        ImageView picture = header.findViewById(R.id.header_facebook_user_profile_image);
        // The header picture loads on a pool thread, so the main looper is run until its drawable
        // is set before the header line is printed.
        Host.waitFor(() -> picture.getDrawable() != null);
        System.out.println("Page: " + text(header, R.id.header_facebook_user_name) + " | "
                + text(header, R.id.header_facebook_category) + " | " + text(header, R.id.header_likes_count)
                + " likes | picture loaded");
        for (int i = 0; i < feed.feedAdapter.getCount(); i++)
        {
            View row = feed.feedAdapter.getView(i, null, feed.feedList);
            System.out.println("Row " + (i + 1) + ": " + text(row, R.id.facebook_user_name) + ": "
                    + text(row, R.id.facebook_feed_message) + " | " + text(row, R.id.facebook_feed_time) + " | "
                    + text(row, R.id.facebook_likes_count) + " likes, " + text(row, R.id.facebook_comments_count) + " comments");
        }
        System.out.println("Load more: " + (feed.loadMoreButton.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }

    private static String text(View parent, int id)
    {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
