/*
 * Shows a page's post feed in a ListView with a header row and a "load more" footer, set up from
 * tab metadata. onCreate chooses the host context (the parent activity when embedded, otherwise
 * itself) and applies the theme. It reads the page name and title from the AppConfig tab whose
 * index arrives in the intent, creates the shared facebook4j client in AppConfig if none exists,
 * wires the list and buttons to their listener classes, and starts loading through loadFeed, which
 * hands the work to FeedLoadTask. isCacheExpired uses the static lastRefreshDate and forceRefresh
 * to decide whether a reload is due, and formatTimeAgo turns post dates into relative text.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zuzapp.ta.R;

import facebook4j.Facebook;
import facebook4j.FacebookFactory;
import facebook4j.Post;
import facebook4j.Reading;
import facebook4j.ResponseList;
import facebook4j.conf.ConfigurationBuilder;

import android.pidex.application.appvap.common.AppConfig;
import android.pidex.application.appvap.common.FeedState;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.ThemeHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class FacebookContentType extends Activity
{
    ListView feedList;
    FeedListAdapter feedAdapter;
    ResponseList<Post> posts;
    JSONObject pageJson;
    ImageLoader imageLoader;
    ProgressDialog progressDialog;
    View feedHeaderView;
    View feedFooterView;
    Button backButton;
    /**
     * Parent activity when this screen is hosted inside another activity, otherwise this activity;
     * toasts, theming and the progress dialog are built on it.
     */
    Activity activeContext;
    RelativeLayout mainLayout;
    Button loadMoreButton;
    FeedState feedState = new FeedState();

    ArrayList<HashMap<String, String>> feedItems = new ArrayList<HashMap<String, String>>();
    /**
     * Reset to 1 by loadFeed, so every full reload starts from the first page.
     */
    int pageNumber = 1;

    public int pageLimit = 20;
    public int defaultPageLimit = 20;

    public String facebookPageName = "";
    int feedOffset = 0;
    /**
     * Static, so the time of the last refresh is shared by all instances and survives recreating
     * the activity while the process lives.
     */
    static Date lastRefreshDate = null;
    /**
     * Threshold in whole minutes used by isCacheExpired.
     */
    private static long refreshIntervalMinutes = 10;
    String screenTitle = "";

    Reading reading = new Reading();

    /**
     * Version path prefix and query string that name the page fields to request.
     */
    String apiVersion = "/v2.4/";
    String fieldsQuery = "fields=id,about,can_post,category,checkins,cover,description,founded,has_added_app,is_community_page,is_published,likes,link,name,parking,talking_about_count,username,website,were_here_count,location,picture,emails";


    /**
     * Turns the age of feedDate into coarse English text by repeated integer division: minutes,
     * then hours (/60), days (/24), 30-day months and 12-month years. Example: 50 days is 72000
     * minutes, which becomes 1200 hours, then 50 days, then 50/30 = 1, so the result is "1 month
     * ago". Anything under a minute gives "0 minutes ago". A null date throws inside the try and
     * returns the empty string.
     */
    final String formatTimeAgo(Date feedDate)
    {
        String ago = "";

        try
        {
            Date today = new Date();
            long lDateDifference = today.getTime() - feedDate.getTime();

            long seconds = lDateDifference / 1000;
            // The int cast keeps whole minutes only, and each later division truncates too, so 119
            // minutes reads as "1 hour ago".
            int minutes = (int) (seconds / 60);

            if (minutes < 60)
            {
                ago = minutes == 1 ? "1 minute ago" : minutes + " minutes ago";
            }
            else
            {
                minutes = minutes / 60;
                if (minutes < 24)
                {
                    ago = minutes == 1 ? "1 hour ago" : minutes + " hours ago";
                }
                else
                {
                    minutes = minutes / 24;
                    if (minutes < 30)
                    {
                        ago = minutes == 1 ? "1 day ago" : minutes + " days ago";
                    }
                    else
                    {
                        minutes = minutes / 30;
                        if (minutes < 12)
                        {
                            ago = minutes == 1 ? "1 month ago" : minutes + " months ago";
                        }
                        else
                        {
                            minutes = minutes / 12;

                            ago = minutes == 1 ? "1 year ago" : minutes + " years ago";
                        }

                    }
                }
            }
        }
        catch (Exception ex)
        {
        }

        return ago;
    }

    static boolean forceRefresh = false;

    /**
     * Method to check whether feed cache is expired.
     *
     * @return true when the feed should be reloaded
     */
    static boolean isCacheExpired()
    {
        // The whole minutes since the refresh are compared, so 65 minutes after a refresh the
        // cache is expired. With no refresh recorded, the result rests on forceRefresh alone.
        boolean isCacheExpired = true;

        if (lastRefreshDate != null)
        {
            Date today = new Date();

            long lDateDifference = today.getTime() - lastRefreshDate.getTime();

            long min = lDateDifference / (1000 * 60);

            // The test is strictly greater, so exactly 10 whole minutes still counts as fresh and
            // falls through to the forceRefresh check.
            if (min > refreshIntervalMinutes)
            {
                // This early return leaves forceRefresh untouched, so a pending force is still
                // consumed by a later call.
                return isCacheExpired;
            }
        }

        // The flag is consumed once: a true value produces one expired result and is cleared, and
        // the next call reports fresh unless the interval has passed.
        if (forceRefresh)
        {
            forceRefresh = false;
        }
        else
        {
            isCacheExpired = false;
        }

        return isCacheExpired;
    }

    /**
     * Fetch feed from facebook in background thread.
     */
    final void loadFeed()
    {
        pageNumber = 1;

        // FeedLoadTask gets this activity and does the fetching off the calling thread.
        new FeedLoadTask(this).execute();
    }

    public void facebookCommentClicked(View v)
    {
        // Shows the clicked view's tag as a toast; the view must carry a non-null tag, or toString
        // throws.
        Toast.makeText(activeContext, v.getTag().toString(), Toast.LENGTH_SHORT).show();
    }

    public void facebookLikeClicked(View v)
    {
        Toast.makeText(activeContext, v.getTag().toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            super.onActivityResult(requestCode, resultCode, data);
            // On an OAuth result the client returned in the "facebook" extra replaces the shared
            // AppConfig.facebookClient, so onCreate's fallback client is no longer used. A null
            // intent or a missing extra throws and is only printed by the catch.
            switch (RequestCode.fromRequestCode(requestCode))
            {
                case OAuth:
                    Bundle returnedData = data.getExtras();
                    AppConfig.facebookClient = (Facebook) returnedData.get("facebook");
                    Log.v("FEED ID", returnedData.get("feedID").toString());
                    break;
                default:
                    Log.v("FEED ID", "NOT RETURNED");
                    break;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebookcontenttype);

        imageLoader = new ImageLoader(getApplicationContext());

        backButton = (Button) findViewById(R.id.btnBack);
        if (getParent() != null)
        {
            activeContext = getParent();

            // Inside the main tab activity the back button is hidden.
            if (getParent().getClass().equals(AppMainTabActivity.class))
            {
                backButton.setVisibility(View.GONE);
            }
        }
        else
        {
            activeContext = this;
        }

        // Any application_type other than "tabview" gives the back button the home drawable.
        if (!getResources().getString(R.string.application_type).equals("tabview"))
        {
            backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
        }

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);

        ThemeHelper.applyTheme(activeContext, mainLayout);
        progressDialog = new ProgressDialog(activeContext);

        try
        {
            Bundle extras = getIntent().getExtras();
            if (extras != null)
            {

                // tabIndex arrives as a string. A missing or non-numeric value throws, which jumps
                // to the final catch and skips all list setup and loading.
                int tabIndex = Integer.parseInt(extras.getString("tabIndex"));

                // A negative index skips the metadata, leaving facebookPageName empty and the back
                // button without a listener.
                if (tabIndex >= 0)
                {
                    JSONObject tabMetaData = new JSONObject(AppConfig.getInstance().tabs.get(tabIndex).getMetaData());

                    facebookPageName = tabMetaData.getString("FacebookPageName");

                    screenTitle = tabMetaData.getString("TabScreenTitle");

                    ((TextView) findViewById(R.id.screenTitle)).setText(screenTitle);

                    backButton.setOnClickListener(new FinishClickListener(this));
                }
            }

            // The client is built only while AppConfig holds none, so one instance is kept for the
            // process and shared with every reader of AppConfig.facebookClient.
            if (AppConfig.facebookClient == null)
            {
                ConfigurationBuilder cb = new ConfigurationBuilder();
                cb.setDebugEnabled(true)
                        .setOAuthAppId("YOUR_FACEBOOK_APP_ID")
                        .setOAuthAppSecret("YOUR_FACEBOOK_APP_SECRET")
                        .setOAuthAccessToken("YOUR_FACEBOOK_ACCESS_TOKEN")
                        .setOAuthPermissions("events,create_event,create_note,manage_pages,photo_upload,publish_actions,publish_stream,read_friendlists,read_stream,share_item,status_update,user_online_presence,video_upload");
                FacebookFactory ff = new FacebookFactory(cb.build());
                AppConfig.facebookClient = ff.getInstance();

            }
            feedList = (ListView) findViewById(R.id.facebook_feed_list);

            feedHeaderView = getLayoutInflater().inflate(R.layout.facebook_feed_list_header_row, null);

            feedFooterView = getLayoutInflater().inflate(R.layout.facebook_feed_list_footer_row, null);
            loadMoreButton = (Button) feedFooterView.findViewById(R.id.btnGetMoreFeeds);

            loadMoreButton.setOnClickListener(new LoadClickListener(this));
            // The header takes list position 0, so positions passed to the item click listener
            // count the header row too.
            feedList.addHeaderView(feedHeaderView);
            feedList.addFooterView(feedFooterView);

            feedList.setOnItemClickListener(new FeedItemClickListener(this));

            ImageButton refreshButton = (ImageButton) findViewById(R.id.refreshImageView);

            refreshButton.setOnClickListener(new ReloadClickListener(this));

            // Runs last, after every listener is attached, so results cannot reach views that are
            // not yet wired.
            loadFeed();
        }
        catch (Exception e)
        {
            // Setup failures are only logged, and the screen stays without a loaded feed.
            Log.v("ON CREATE ERROR", "" + e.getMessage());
        }
    }

}
