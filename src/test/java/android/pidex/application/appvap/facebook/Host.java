/*
 * Prepares Robolectric so that the launcher's real TabActivity code can run, and so that getParent
 * returns the tab host activity for the activities embedded in tabs. startGraph must be called
 * before launch, because it resets the AppConfig caches, the client and the refresh date that a
 * launched feed would otherwise reuse. waitFor drives the main looper so that results posted from
 * background loads are delivered.
 */
package android.pidex.application.appvap.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.pidex.application.appvap.common.AppConfig;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.widget.TabHost;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import graph.GraphServer;

/**
 * The app's host under Robolectric, for the tests and the start: shadows that let the real tab
 * code run, the Graph stand-in's start, and waiting on the main looper.
 */
public class Host
{
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup
    {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec
    {
    }

    /** getParent() falls back to the parent that the platform itself set. */
    @Implements(Activity.class)
    public static class HostActivity extends ShadowActivity
    {
        @Implementation
        @Override
        protected Activity getParent()
        {
            Activity parent = super.getParent();
            // mParent is the field the platform sets when an activity is embedded in another, as a
            // tab's activity is under TabActivity.
            return parent != null ? parent : ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    /**
     * Repeated for ActivityGroup and TabActivity so that each class in that chain has a shadow
     * with the same getParent fallback.
     */
    @Implements(ActivityGroup.class)
    public static class HostActivityGroup extends HostActivity
    {
    }

    @Implements(TabActivity.class)
    public static class HostTabActivity extends HostActivityGroup
    {
    }

    /**
     * Always reports that an intent is not for an SDK sandbox activity. isInAndroidSdk false tells
     * Robolectric that the class is not in the public SDK.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandboxActivities
    {
        @Implementation
        public static boolean isSdkSandboxActivityIntent(Context context, Intent intent)
        {
            return false;
        }
    }

    /** Serves dataFile from the Graph stand-in and clears what the app keeps between screens. */
    public static void startGraph(String dataFile) throws Exception
    {
        GraphServer.start(dataFile);
        AppConfig.getInstance().postsCache.clear();
        AppConfig.getInstance().pageCache.clear();
        // Nulling the shared client and the refresh date means the next launch cannot reuse state
        // from an earlier run.
        AppConfig.facebookClient = null;
        FacebookContentType.lastRefreshDate = null;
    }

    /** A data file of the example page with posts "Post 1" to "Post n" and no likes. */
    public static String pageWithPosts(int n) throws Exception
    {
        StringBuilder posts = new StringBuilder();
        for (int i = 1; i <= n; i++)
        {
            // Ids run from 1001_1 to 1001_n, and every post has the same author and time, so only
            // the id and message tell posts apart.
            posts.append(i > 1 ? "," : "").append("{\"id\":\"1001_").append(i)
                    .append("\",\"from\":{\"id\":\"2001\",\"name\":\"Ann Lee\"},\"message\":\"Post ").append(i)
                    .append("\",\"created_time\":\"2026-01-01T10:00:00+0000\"}");
        }
        // Deleted when the JVM exits, so each call leaves its own temp file until then.
        File file = File.createTempFile("graph", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "{\"me\":{\"id\":\"3001\",\"name\":\"Sam Reader\"},\"pages\":[{\"id\":\"1001\","
                + "\"username\":\"examplepage\",\"name\":\"Example Page\",\"likes\":7,\"posts\":[" + posts + "]}]}");
        return file.getPath();
    }

    /** Starts the launcher and returns its Facebook tab once the feed shows. */
    public static FacebookContentType launch()
    {
        AppMainTabActivity main = Robolectric.buildActivity(AppMainTabActivity.class).setup().get();
        // getCurrentActivity returns the activity of the current tab, the first one here, which
        // must be the feed, or the cast fails.
        FacebookContentType feed = (FacebookContentType) main.getCurrentActivity();
        waitFor(() -> feed.feedAdapter != null);
        return feed;
    }

    /** Runs the main looper until done holds; fails after about 20 seconds. */
    public static void waitFor(BooleanSupplier done)
    {
        // Example: 1000 tries with a 20 ms sleep each make the roughly 20 second budget; each idle
        // runs every task already due on the main looper.
        for (int tries = 0; !done.getAsBoolean(); tries++)
        {
            if (tries == 1000)
            {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException ex)
            {
                throw new AssertionError(ex);
            }
        }
    }
}
