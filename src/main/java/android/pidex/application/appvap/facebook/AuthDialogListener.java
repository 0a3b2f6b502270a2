/*
 * Receives the outcome of the Facebook login dialog that SettingActivity starts, and finishes that
 * activity on each of the four outcomes. On success it first stores the session's access token and
 * expiry time in the activity's shared preferences, under "access_token_fb" and "access_expires",
 * and then shows the activity's toastMessage.
 */
package android.pidex.application.appvap.facebook;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

class AuthDialogListener implements Facebook.DialogListener {

	final SettingActivity activity;

	AuthDialogListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onCancel() {
		try{
		Toast.makeText(activity.getApplicationContext(), "Facebook Authentication Cancel.", Toast.LENGTH_LONG).show();
		}catch(Exception e){}
		activity.finish();
	}

	@Override
	public void onComplete(Bundle values) {
		String accessToken = this.activity.facebook.getAccessToken();
		long expires = this.activity.facebook.getAccessExpires();
		SharedPreferences.Editor editor = this.activity.prefs.edit();
		editor.putString("access_token_fb", accessToken);
		editor.putLong("access_expires", expires);
		// commit writes synchronously, so both values are stored before the screen closes.
		editor.commit();
		try{
		Toast.makeText(activity.getApplicationContext(), this.activity.toastMessage, Toast.LENGTH_LONG).show();
		}catch(Exception e2){}
		activity.finish();
	}

	@Override
	public void onError(DialogError e) {
		activity.finish();
	}

	@Override
	public void onFacebookError(FacebookError e) {
		activity.finish();
	}
}
