/*
 * Holds one tab read from the config; metaData keeps the tab's JSON object as text, so readers
 * parse it again to get its fields.
 */
package android.pidex.application.appvap.common;

/**
 * One configured tab: its title and its metadata as JSON text.
 */
public class TabItem
{
    public String title;
    String metaData;

    public TabItem(String title, String metaData)
    {
        this.title = title;
        this.metaData = metaData;
    }

    public String getMetaData()
    {
        return metaData;
    }
}
