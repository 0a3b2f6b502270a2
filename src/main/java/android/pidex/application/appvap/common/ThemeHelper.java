/*
 * Sets a screen's root view background to the app colour resource; mainLayout must already be
 * inflated and non-null.
 */
package android.pidex.application.appvap.common;

import android.app.Activity;
import android.view.View;

import com.zuzapp.ta.R;

/**
 * Applies the app's look to a screen.
 */
public class ThemeHelper
{
    /**
     * Gives the screen's main layout the app's background colour.
     */
    public static void applyTheme(Activity activity, View mainLayout)
    {
        mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.application_background_color));
    }
}
