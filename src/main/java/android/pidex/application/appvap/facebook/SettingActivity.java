/*
 * Starts a Facebook login with the "publish_stream" permission when the SDK session is not valid.
 * AuthDialogListener then saves the token, shows toastMessage and closes the screen. toastMessage
 * comes from the "toastmessage" extra when present, or a fixed default otherwise. The fields are
 * package-private so that AuthDialogListener can read them.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

import com.facebook.android.Facebook;
import com.zuzapp.ta.R;

public class SettingActivity extends Activity {

	SharedPreferences prefs;
	Facebook facebook;
	String toastMessage;

	/**
	 * When the session is already valid, no dialog starts and nothing in this class finishes the
	 * screen.
	 */
	void authorizeIfNeeded() {
		if (!facebook.isSessionValid()) {
			facebook.authorize(this, new String[] {"publish_stream" }, -1, new AuthDialogListener(this));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 					
		setContentView(R.layout.activity_setting);
		facebook = new Facebook("YOUR_FACEBOOK_APP_ID"); 						// change <id> to your Facebook App ID
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		if (getIntent().hasExtra("toastmessage"))
			toastMessage = getIntent().getStringExtra("toastmessage").toString();
		else
			toastMessage = "Now you can share with facebook.";
		
		
		authorizeIfNeeded();
	}
}
