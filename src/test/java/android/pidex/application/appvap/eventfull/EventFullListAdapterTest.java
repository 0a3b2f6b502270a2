/*
 * Checks that EventFullListAdapter fills a row's text views from an EventItem and picks the row
 * background by position. The three events differ only in start time. Two well-formed times check
 * how time, day, month and year are split out, and a value that is not a date checks that those
 * fields fall back to empty text. Rows are built with a null convertView and parent, so each
 * getView call inflates a fresh row.
 */
package android.pidex.application.appvap.eventfull;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zuzapp.ta.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventFullListAdapterTest
{
    /**
     * A missing id fails with a NullPointerException, and a view that is not a TextView fails with
     * a ClassCastException.
     */
    static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int corner(View row)
    {
        // Robolectric records the resource id a drawable was loaded from, so the test compares
        // that id with the expected corner drawable.
        return shadowOf(row.findViewById(R.id.innerLayout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void rowsShowTheEventAndTheirCornersFollowThePosition()
    {
        ArrayList<EventItem> events = new ArrayList<EventItem>();
        for (String startTime : new String[] {"2026-12-31 19:30:00", "2027-01-07 09:05:00", "soon"})
        {
            EventItem event = new EventItem();
            event.title = "Street festival";
            event.venue = "Town Square";
            event.city = "Springfield";
            event.startTime = startTime;
            events.add(event);
        }
        // setup() takes the activity through create, start and resume, so it can inflate the rows.
        EventFullListAdapter adapter = new EventFullListAdapter(Robolectric.buildActivity(Activity.class).setup().get(), events);

        View first = adapter.getView(0, null, null);
        assertEquals("Street festival", text(first, R.id.tv_fb_event_name));
        assertEquals("Town Square, Springfield", text(first, R.id.tv_fb_event_description));
        assertEquals("07:30 PM", text(first, R.id.tv_fb_event_duration));
        assertEquals("31", text(first, R.id.tv_fb_event_date));
        assertEquals("Dec", text(first, R.id.tv_fb_event_month_name));
        assertEquals("2026", text(first, R.id.tv_fb_event_year));
        assertEquals(View.GONE, first.findViewById(R.id.innerLineView).getVisibility());
        assertEquals(R.drawable.top_rounded_courner, corner(first));

        View second = adapter.getView(1, null, null);
        assertEquals("7", text(second, R.id.tv_fb_event_date));
        assertEquals(R.drawable.no_rounded_corner, corner(second));

        View last = adapter.getView(2, null, null);
        assertEquals("", text(last, R.id.tv_fb_event_date));
        assertEquals("", text(last, R.id.tv_fb_event_duration));
        assertEquals(R.drawable.bottom_rounded_corner, corner(last));
    }
}
