/*
 * Fetches a picture by URL on the shared AsyncTask thread pool, decodes it there, and posts the
 * result to a handler on the main looper, so the view is only touched on the UI thread. Each call
 * is independent: there is no cache, so the same url is fetched again on every call.
 */
package android.pidex.application.appvap.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads pictures off the UI thread and sets them on image views.
 */
public class ImageLoader
{
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread builds the
     * loader.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context is not needed: pictures are fetched by URL and shown on the main looper.
     */
    public ImageLoader(Context context)
    {
    }

    public void displayImage(String url, ImageView imageView)
    {
        displayImage(url, imageView, true);
    }

    /**
     * Sets the picture at url on imageView once it has loaded. When there is no picture (an empty
     * or bad url, a failed load), the view stays shown only if keepShown is true.
     */
    public void displayImage(final String url, final ImageView imageView, final boolean keepShown)
    {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap loaded = null;
            try (InputStream in = new URL(url).openStream())
            {
                loaded = BitmapFactory.decodeStream(in);
            }
            catch (Exception ex)
            {
            }
            // Copied into a final local because the lambda posted below can only capture
            // effectively final variables, and loaded is assigned twice.
            final Bitmap bitmap = loaded;
            handler.post(() -> {
                if (bitmap != null)
                {
                    imageView.setImageBitmap(bitmap);
                }
                else if (!keepShown)
                {
                    imageView.setVisibility(View.GONE);
                }
            });
        });
    }
}
