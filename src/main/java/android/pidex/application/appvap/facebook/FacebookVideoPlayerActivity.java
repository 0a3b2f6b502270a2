/*
 * Plays the video named by the "videoURL" intent extra in a VideoView with a MediaController, and
 * shows the "screenTitle" extra as its heading. onCreate first picks the host activity (the parent
 * when embedded, otherwise itself). That must happen before readIntentExtras, initViews and
 * bindListeners, because theming, the media controller and showAlert's dialog are all built on it.
 * VideoPreparedListener and VideoErrorListener handle preparation and playback errors, and the
 * back button finishes the activity.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.zuzapp.ta.R;

import android.pidex.application.appvap.common.ThemeHelper;

public class FacebookVideoPlayerActivity extends Activity implements View.OnClickListener
{
    private Button backButton;

    String videoUrl;
    Activity activity;
    String screenTitle = "";

    VideoView videoView;

    TextView titleView;

    MediaController mediaController;

    LinearLayout mainLayout;

    /**
     * Without these extras, videoUrl stays null and screenTitle stays empty.
     */
    private void readIntentExtras()
    {
        //Reading the video url and the screen title from the intent

        if (getIntent().hasExtra("videoURL"))
        {
            videoUrl = getIntent().getStringExtra("videoURL");
        }

        if (getIntent().hasExtra("screenTitle"))
        {
            screenTitle = getIntent().getStringExtra("screenTitle");
        }
    }

    /**
     * The dialog is built on the host activity, so this needs onCreate to have set activity.
     * VideoDialogClickListener handles the OK button.
     */
    final void showAlert(String title, String message)
    {
        AlertDialog alertDialog;

        alertDialog = new AlertDialog.Builder(activity).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new VideoDialogClickListener(this));

        alertDialog.setIcon(R.drawable.icon);

        alertDialog.show();
    }

    private void initViews()
    {
        //View reference are initialized

        mainLayout = (LinearLayout) this.findViewById(R.id.mainLayoutView);
        ThemeHelper.applyTheme(activity, mainLayout);

        mediaController = new MediaController(activity);
        backButton = (Button) this.findViewById(R.id.btnBack);
        videoView = (VideoView) this.findViewById(R.id.webviewVideo);
        titleView = (TextView) this.findViewById(R.id.screenTitle);

        try
        {
            // Failures here are swallowed, so a missing title view does not stop video setup.
            titleView.setText(screenTitle);
        }
        catch (Exception ex)
        {
        }

        // A null videoUrl makes Uri.parse throw, and the catch only prints it, leaving the view
        // without a source, controller or listeners.
        try
        {
            //Pass in the mediaController
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.setMediaController(mediaController);
            videoView.requestFocus();

            //We also need to set an OnPreparedListener
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
            // The controller is shown right away instead of waiting for a touch.
            mediaController.show();
            videoView.setOnErrorListener(new VideoErrorListener(this));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void setupPlaceholder()
    {
    }

    private void bindListeners()
    {
        //attach the event listeners to the buttons
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the back button's id is handled; clicks from other views are ignored.
        switch (v.getId())
        {
            case R.id.btnBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_feed_video_player);

        // The parent hosts the dialog and theme when this screen is embedded in another activity.
        if (getParent() != null)
            activity = getParent();
        else
            activity = this;

        //Read extras from intent object
        readIntentExtras();

        //Initialize views related to this activity
        initViews();

        //Attach event handlers to views related to this activity
        bindListeners();

        setupPlaceholder();
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }
}
