/*
 * Keeps state shared across screens in one lazily built singleton: the tab list the launcher
 * fills, and caches of fetched posts and page JSON keyed by page name. The Graph client and a
 * pending photo live in static fields that the feed and login code read and replace. formatDate
 * converts date text from one SimpleDateFormat pattern to another.
 */
package android.pidex.application.appvap.common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import facebook4j.Facebook;
import facebook4j.Media;
import facebook4j.Post;
import facebook4j.ResponseList;

/**
 * App-wide state: the configured tabs, the per-page caches of posts and page objects, and the
 * shared Facebook client.
 */
public class AppConfig
{
    private static AppConfig instance;

    /**
     * The Graph client shared by the feed screens; OAuthActivity replaces it after a web login.
     */
    public static Facebook facebookClient;

    /**
     * The photo that OAuthActivity uploads for the "picture" action, set by its caller.
     */
    public static Media pendingPhoto;

    public ArrayList<TabItem> tabs = new ArrayList<TabItem>();
    public HashMap<String, ResponseList<Post>> postsCache = new HashMap<String, ResponseList<Post>>();
    public HashMap<String, JSONObject> pageCache = new HashMap<String, JSONObject>();

    /**
     * Synchronized, so two threads that ask at the same moment still get the same instance.
     */
    public static synchronized AppConfig getInstance()
    {
        if (instance == null)
        {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Reads date with fromPattern and writes it with toPattern. Text after what fromPattern reads
     * is ignored. A null or unreadable date gives an empty string.
     */
    public static String formatDate(String date, String fromPattern, String toPattern)
    {
        try
        {
            // Both formats are built with the default locale, so month and day names follow the
            // device language, and a new pair is made on every call.
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
        }
        catch (Exception ex)
        {
            return "";
        }
    }
}
