/*
 * Offers one static helper that reads a whole URL body into a string. It blocks on the network, so
 * it belongs off the main thread.
 */
package android.pidex.application.appvap.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Plain HTTP reads for the feed screens.
 */
public class FeedState
{
    /**
     * GETs url and returns the body as UTF-8 text. An error status throws an IOException.
     */
    public static String readUrl(String url) throws IOException
    {
        try (InputStream in = new URL(url).openStream())
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop ends when read returns -1 at end of stream; with a non-empty buffer, read
            // never returns 0.
            for (int n; (n = in.read(buffer)) > 0; )
            {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
