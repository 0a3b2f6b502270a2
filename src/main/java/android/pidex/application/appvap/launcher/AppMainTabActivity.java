/*
 * Builds the tab bar at start. It reads assets/tabs.json, a JSON array of objects that each hold a
 * title and a metaData object, then refills AppConfig's tab list and adds one tab per entry. The
 * list is cleared first because the singleton outlives the activity.
 */
package android.pidex.application.appvap.launcher;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.pidex.application.appvap.common.AppConfig;
import android.pidex.application.appvap.common.TabItem;
import android.pidex.application.appvap.facebook.FacebookContentType;
import android.util.Log;
import android.widget.TabHost;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher screen: one tab per entry of assets/tabs.json, each opening FacebookContentType
 * with its index in the "tabIndex" extra.
 */
public class AppMainTabActivity extends TabActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppConfig config = AppConfig.getInstance();
        config.tabs.clear();
        try (InputStream in = getAssets().open("tabs.json"))
        {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token. An empty file throws and leaves no tabs.
            JSONArray tabs = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < tabs.length(); i++)
            {
                JSONObject tab = tabs.getJSONObject(i);
                // A parse error part way through keeps the tabs added so far, because the catch
                // stops the loop without clearing the list.
                config.tabs.add(new TabItem(tab.getString("title"), tab.getJSONObject("metaData").toString()));
            }
        }
        catch (Exception ex)
        {
            Log.v("TABS ERROR", "" + ex.getMessage());
        }

        TabHost tabHost = getTabHost();
        for (int i = 0; i < config.tabs.size(); i++)
        {
            Intent intent = new Intent(this, FacebookContentType.class).putExtra("tabIndex", String.valueOf(i));
            tabHost.addTab(tabHost.newTabSpec("tab" + i).setIndicator(config.tabs.get(i).title).setContent(intent));
        }
    }
}
