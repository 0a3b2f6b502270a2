/*
 * Shows a single feed post with a page header built from intent extras: name, category, a grouped
 * like count and a profile image. It also shows like and comment links. onCreate applies the
 * theme, then sets up the session, preferences, views and listeners only when extras exist, and
 * starts DetailLoadTask to fill in the rest. The back button is attached in the finally block so
 * it works even after a setup error. postComment hands off to DetailPostTask when a saved token
 * exists, and otherwise shows a login dialog handled by SettingsDialogClickListener.
 * setTokenAndPost and postToFacebook apply the token and expiry and send an asynchronous Graph
 * request, which DetailRequestListener answers.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.zuzapp.ta.R;

import android.pidex.application.appvap.common.AlertDialogHelper;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.ThemeHelper;

public class FacebookFeedDetail extends Activity
{
    TextView screenTitleView;
    TextView userNameView;
    TextView categoryView;
    TextView likesCountView;
    ImageView profileImageView;

    TextView messageView;
    TextView feedUserNameView;

    AlertDialogHelper alertHelper;

    TextView likeLink;
    TextView commentLink;
    TextView likesCountText;
    TextView commentsCountView;
    TextView timeView;

    ImageView messageImageView;
    ImageView userProfileImage;
    ImageView facebookIcon;
    ImageLoader imageLoader;

    Activity activeContext;
    LinearLayout mainLayout;
    Bundle extras;
    String videoUrl;
    String feedId;
    String screenTitle;
    String unusedMessage = "";
    String resultMessage = "";

    private Facebook facebook;
    private AsyncFacebookRunner asyncRunner;
    private SharedPreferences prefs;

    ProgressDialog progressDialog;

    String accessToken;

    boolean isLikeAction = false;
    /**
     * Stays true when the "isCommentable" extra is absent, so links are enabled by default.
     */
    boolean isCommentable = true;

    RelativeLayout likesCommentsContainer;

    final void postComment(String message, boolean isLike, String fbID)
    {
        // Same preference keys as FacebookFeedComment, so a token saved by either screen is
        // shared.
        accessToken = prefs.getString("access_token_fb", null);

        isLikeAction = isLike;

        if (accessToken != null)
        {
            new DetailPostTask(this, message, isLike, fbID).execute();
        }
        else
        {
            alertHelper.showDialog("Facebook",
                    "You are not logged in to Facebook. Please login to continue.",
                    "Login", loginListener, "Cancel", null);
        }
    }

    /**
     * Field initializer, so the listener is built when the activity object is constructed, before
     * onCreate.
     */
    private DialogInterface.OnClickListener loginListener = new SettingsDialogClickListener(this);

    void setTokenAndPost(String message, boolean isLike, String feedID)
    {
        long expires = prefs.getLong("access_expires", 0);

        if (accessToken != null)
        {
            facebook.setAccessToken(accessToken);
            // Posting needs the token that postComment just read; the expiry below is applied
            // again inside postToFacebook before the session check.
            postToFacebook(message, isLike, feedID);
        }

        if (expires != 0)
        {
            facebook.setAccessExpires(expires);
        }
    }

    void postToFacebook(String message, boolean isLike, String feedID)
    {
        try
        {
            long expires = prefs.getLong("access_expires", 0);

            // A fresh runner wraps the session on each call, so the request uses the token and
            // expiry set just below.
            asyncRunner = new AsyncFacebookRunner(facebook);

            if (accessToken != null)
            {
                facebook.setAccessToken(accessToken);
            }
            if (expires != 0)
            {
                facebook.setAccessExpires(expires);
            }

            // An invalid session, such as an expired token, reopens the login dialog instead of
            // sending the request.
            if (facebook.isSessionValid())
            {
                asyncRunner = new AsyncFacebookRunner(facebook);
                Bundle params = new Bundle();
                if (isLike)
                {
                    // A like posts empty params to "<feedID>/likes", and a comment posts a
                    // "message" param to "<feedID>/comments".
                    asyncRunner.request(feedID + "/likes", params, "POST", new DetailRequestListener(this), null);
                }
                else
                {
                    params.putString("message", "" + message);

                    asyncRunner.request(feedID + "/comments", params, "POST", new DetailRequestListener(this), null);
                }
            }
            else
            {
                alertHelper.showDialog("Facebook",
                        "You are not logged in to Facebook. Please login to continue.",
                        "Login", loginListener, "Cancel", null);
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
        setContentView(R.layout.facebookfeeddetail);

        imageLoader = new ImageLoader(getApplicationContext());

        if (getParent() != null)
        {
            activeContext = getParent();
        }
        else
        {
            activeContext = this;
        }

        mainLayout = (LinearLayout) findViewById(R.id.mainLayoutView);
        // Theming happens outside the try, so it runs even when there are no extras.
        ThemeHelper.applyTheme(activeContext, mainLayout);

        try
        {
            extras = getIntent().getExtras();
            // Without extras the session, preferences and views stay unset and nothing loads; only
            // the back button gets wired.
            if (extras != null)
            {
                facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
                asyncRunner = new AsyncFacebookRunner(facebook);
                prefs = PreferenceManager.getDefaultSharedPreferences(activeContext);
                alertHelper = new AlertDialogHelper(activeContext);

                progressDialog = new ProgressDialog(activeContext);

                screenTitleView = (TextView) findViewById(R.id.screenTitle);

                userNameView = (TextView) findViewById(R.id.header_facebook_user_name);
                categoryView = (TextView) findViewById(R.id.header_facebook_category);
                likesCountView = (TextView) findViewById(R.id.header_likes_count);
                profileImageView = (ImageView) findViewById(R.id.header_facebook_user_profile_image);

                messageView = (TextView) findViewById(R.id.facebook_feed_message);
                feedUserNameView = (TextView) findViewById(R.id.facebook_user_name);
                likeLink = (TextView) findViewById(R.id.facebook_like_link);
                commentLink = (TextView) findViewById(R.id.facebook_comment_link);
                messageImageView = (ImageView) findViewById(R.id.facebook_message_image);
                likesCountText = (TextView) findViewById(R.id.facebook_likes_count);
                commentsCountView = (TextView) findViewById(R.id.facebook_comments_count);
                timeView = (TextView) findViewById(R.id.facebook_feed_time);
                userProfileImage = (ImageView) findViewById(R.id.facebook_user_profile_image);
                facebookIcon = (ImageView) findViewById(R.id.facebook_icon);
                likesCommentsContainer = (RelativeLayout) findViewById(R.id.likes_comments_container);

                screenTitleView.setText(extras.getString("screenTitle"));

                userNameView.setText(extras.getString("userName"));
                // "%,d" adds locale grouping separators, so 1234567 shows as "1,234,567" in an
                // English locale. A missing extra reads as 0.
                likesCountView.setText(String.format("%,d", extras.getInt("userLikesCount")));
                categoryView.setText(extras.getString("userCategory"));

                imageLoader.displayImage(extras.getString("userProfileImageURL"), profileImageView);

                if (getIntent().hasExtra("feedID"))
                {
                    // feedId stays null when the extra is absent.
                    feedId = extras.getString("feedID");
                }

                if (getIntent().hasExtra("isCommentable"))
                {
                    // The match ignores case, so "TRUE" enables the links; any other string
                    // disables them.
                    if (extras.getString("isCommentable").equalsIgnoreCase("true"))
                    {
                        isCommentable = true;
                    }
                    else
                    {
                        isCommentable = false;
                    }
                }

                // Disabled views do not deliver clicks, so for non-commentable posts the listeners
                // attached next never fire.
                if (!isCommentable)
                {
                    likeLink.setEnabled(false);
                    commentLink.setEnabled(false);
                }
                else
                {
                    likeLink.setEnabled(true);
                    commentLink.setEnabled(true);
                }

                likeLink.setOnClickListener(new LikeClickListener(this));
                commentLink.setOnClickListener(new CommentClickListener(this));

                // Started last, after every view reference and session field is set.
                new DetailLoadTask(this).execute();
            }
        }
        catch (Exception ex)
        {
            // Any setup failure shows this toast; fields after the failing step stay null.
            Toast.makeText(activeContext, "Error, while getting detail", Toast.LENGTH_LONG).show();
        }

        finally
        {
            ((ImageButton) findViewById(R.id.backImageView)).setOnClickListener(new FinishClickListener(this));
        }
    }
}
