/*
 * Lets the user post a comment on one feed item, identified by the "feedID" extra, through the
 * older Facebook Android SDK. The post button calls postComment, which reads the saved access
 * token from the default shared preferences. If a token exists it runs CommentPostTask; otherwise
 * it shows a login dialog handled by LoginDialogListener. setTokenAndPost and postToFacebook apply
 * the token and expiry to the session and send an asynchronous Graph request, whose reply goes to
 * CommentRequestListener. onCreate must build the session, runner and preferences before any of
 * this, and it schedules DelayedStartTask 200 ms later.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.zuzapp.ta.R;

import android.pidex.application.appvap.common.AlertDialogHelper;

public class FacebookFeedComment extends Activity
{
    Activity context;
    EditText commentInput;
    String feedId;
    ProgressDialog progressDialog;
    Button cancelButton;
    String accessToken;
    AlertDialogHelper alertHelper;

    private Facebook facebook;
    private AsyncFacebookRunner asyncRunner;
    private SharedPreferences prefs;

    /**
     * FacebookFeedDetail reads the same literal keys, so a login saved by either screen is seen by
     * both.
     */
    String accessTokenKey = "access_token_fb";
    String expiresKey = "access_expires";

    String pendingMessage = "";
    boolean isLikeAction = false;

    /********************      Private Methods     **********************/

    private void postComment(String message, boolean isLike, String feedID)
    {
        // Read afresh on every attempt, so a login completed since the last try is picked up; null
        // means not logged in.
        accessToken = prefs.getString(accessTokenKey, null);
        isLikeAction = isLike;

        if (accessToken != null)
        {
            new CommentPostTask(this, message, isLike, feedID).execute();
        }
        else
        {
            alertHelper.showDialog("Facebook",
                    "You are not logged in to Facebook. Please login to continue.",
                    "Login", loginListener, "Cancel", null);
        }
    }


    /**
     * Applies the stored access token and expiry to the session, posting the message when a token exists.
     */
    void setTokenAndPost(String message, boolean isLike, String feedID)
    {
        long expires = prefs.getLong(expiresKey, 0);

        // Uses the token stored by postComment; without one nothing is posted. The expiry set
        // afterwards does not change the request, because postToFacebook reads and applies it
        // itself.
        if (accessToken != null)
        {
            facebook.setAccessToken(accessToken);
            postToFacebook(message, isLike, feedID);
        }
        if (expires != 0)
        {
            facebook.setAccessExpires(expires);
        }
    }

    /**
     * Posts a like or a comment on the given feed through the Graph API.
     *
     * @param message Comment text to be posted.
     */
    void postToFacebook(String message, boolean isLike, String feedID)
    {
        try
        {
            long expires = prefs.getLong(expiresKey, 0);

            asyncRunner = new AsyncFacebookRunner(facebook);

            if (accessToken != null)
            {
                facebook.setAccessToken(accessToken);
            }
            if (expires != 0)
            {
                facebook.setAccessExpires(expires);
            }

            // An invalid session sends nothing and shows no message, so the comment is silently
            // dropped.
            if (facebook.isSessionValid())
            {
                asyncRunner = new AsyncFacebookRunner(facebook);
                Bundle params = new Bundle();
                if (isLike)
                {
                    // A like posts empty params to the item's "likes" edge, and a comment posts a
                    // "message" param to its "comments" edge.
                    asyncRunner.request(feedID + "/likes", params, "POST", new CommentRequestListener(this), null);
                }
                else
                {
                    params.putString("message", "" + message);

                    asyncRunner.request(feedID + "/comments", params, "POST", new CommentRequestListener(this), null);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /***********************      Public Methods     **********************/

    public void btnPostCommentClicked(View v)
    {
        // Empty input triggers a toast instead of a request, and any exception while posting is
        // swallowed.
        if (commentInput.getText().length() > 0)
        {
            try
            {
                postComment(commentInput.getText().toString(), false, feedId);
            }
            catch (Exception ex)
            {
            }
        }
        else
        {
            Toast.makeText(context, "Please enter your comment", Toast.LENGTH_LONG).show();
        }
    }

    /**********************     Callbacks          ***********************/

    private DialogInterface.OnClickListener loginListener = new LoginDialogListener(this);


    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebookfeedcomment);

        commentInput = (EditText) findViewById(R.id.txtCommentMessage);
        cancelButton = (Button) findViewById(R.id.btnPostCommentCancel);

        // The "feedID" extra is required; missing extras make onCreate throw.
        feedId = getIntent().getExtras().get("feedID").toString();
        // When embedded in another activity the parent hosts the dialogs and toasts; otherwise
        // this activity does.
        context = getParent();

        if (context == null)
        {
            context = this;
        }

        progressDialog = new ProgressDialog(context);
        // The session and runner exist before the delayed task or any click can reach
        // postToFacebook.
        facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
        asyncRunner = new AsyncFacebookRunner(facebook);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        alertHelper = new AlertDialogHelper(context);

        // DelayedStartTask runs on the main thread's handler 200 ms after onCreate.
        new Handler().postDelayed(new DelayedStartTask(this), 200);
        cancelButton.setOnClickListener(new FinishClickListener(this));
    }
}
