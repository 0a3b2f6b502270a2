/*
 * A plain holder of four public strings, set field by field.
 */
package android.pidex.application.appvap.eventfull;

/**
 * One event row: startTime is "yyyy-MM-dd HH:mm:ss".
 */
public class EventItem
{
    public String title;
    public String venue;
    public String city;
    public String startTime;
}
