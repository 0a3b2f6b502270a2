/*
 * Supplies the rows of an Android list of event items, inflating a fresh row for each position and
 * filling it from the EventItem at that index. The start time goes through AppConfig.formatDate
 * four times to split it into year, short month name, day of month and a 12-hour time. Venue and
 * city are joined as the description. Each row's background drawable is picked from its position,
 * so the first, last, only and middle rows get different corner shapes.
 */
package android.pidex.application.appvap.eventfull;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zuzapp.ta.R;

import android.pidex.application.appvap.common.AppConfig;

import java.util.ArrayList;

public class EventFullListAdapter extends BaseAdapter
{
    /**
     * Static, so each new adapter replaces it and every instance shares the last one assigned.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<EventItem> items;
    private Activity activity;

    public EventFullListAdapter( Activity parentActivity, ArrayList<EventItem> fbitems)
    {
        // Kept by reference, so changes made to the caller's list show here once the list view is
        // notified.
        items = fbitems;
        activity = parentActivity;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        // The position is used as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    public View getView(int index, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call; convertView is ignored, so scrolling never reuses
        // rows.
        View view = inflater.inflate(R.layout.event_full_list_row, null);

        TextView tvEventName = (TextView)view.findViewById(R.id.tv_fb_event_name);
        TextView tvEventDescription = (TextView)view.findViewById(R.id.tv_fb_event_description);
        TextView tvEventDuration = (TextView)view.findViewById(R.id.tv_fb_event_duration);
        TextView tvEventDate = (TextView)view.findViewById(R.id.tv_fb_event_date);
        TextView tvEventMonthName = (TextView)view.findViewById(R.id.tv_fb_event_month_name);
        TextView tvEventYear = (TextView)view.findViewById(R.id.tv_fb_event_year);

        if (items != null && items.size() > 0)
        {
            EventItem fbEvent = items.get(index);

            // Date, month and year read startTime with a date-only input pattern. The time reads
            // it with a pattern that also has hours, minutes and seconds, and its output "hh:mm a"
            // is a 12-hour clock with a marker.
            String strPubYear = AppConfig.formatDate(fbEvent.startTime, "yyyy-MM-dd", "yyyy");
            String strPubMonth = AppConfig.formatDate(fbEvent.startTime, "yyyy-MM-dd", "MMM");
            String strPubDate = AppConfig.formatDate(fbEvent.startTime, "yyyy-MM-dd", "d");
            String strPubTime = AppConfig.formatDate(fbEvent.startTime, "yyyy-MM-dd HH:mm:ss", "hh:mm a");

            tvEventName.setText(fbEvent.title.toString());
            tvEventDescription.setText(fbEvent.venue + ", " + fbEvent.city);
            tvEventDuration.setText(strPubTime);
            tvEventDate.setText(strPubDate);
            tvEventMonthName.setText(strPubMonth);
            tvEventYear.setText(strPubYear);
        }

        // The order of the tests below matters: the single-row case must come before index 0, or a
        // lone row would get only top corners. With three rows, row 0 gets top corners, row 1 none
        // and row 2 bottom corners.
        LinearLayout innerLayout = (LinearLayout)view.findViewById(R.id.innerLayout);
        /************    Set Border colors    ************/

        if (index == 0 && items.size() == 1)
        {
            ((LinearLayout)view.findViewById(R.id.innerLineView)).setVisibility(View.GONE);
            innerLayout.setBackgroundResource(R.drawable.full_rounded_courner);
        }
        else if(index == 0)
        {
            ((LinearLayout)view.findViewById(R.id.innerLineView)).setVisibility(View.GONE);
            innerLayout.setBackgroundResource(R.drawable.top_rounded_courner);
        }
        else if (index == items.size() - 1)
        {
            ((LinearLayout)view.findViewById(R.id.innerLineView)).setVisibility(View.GONE);
            // Reached only when index is not 0, so in a two-row list the second row gets bottom
            // corners.
            innerLayout.setBackgroundResource(R.drawable.bottom_rounded_corner);
        }
        else
        {
            ((LinearLayout)view.findViewById(R.id.innerLineView)).setVisibility(View.GONE);
            innerLayout.setBackgroundResource(R.drawable.no_rounded_corner);
        }

        return view;
    }
}
