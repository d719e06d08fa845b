/*
 * Runs in two steps: doInBackground finds or fetches the file and returns its path or null, then
 * onPostExecute turns that result into a callback. The URL comes from the constructor, and the
 * execute params are not read. Bytes go to a ".part" file that is renamed to the final name only
 * after the whole body is copied. A non-empty file under the final name therefore counts as a
 * finished download.
 */
package com;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an article's GIF into the app's cache (one file a URL, reused once there) and tells
 * the holder the file's path through {@link LoadCallback#onLoaded}, or the URL through
 * {@link LoadCallback#onFailed} when the download fails; both on the main thread.
 */
public class GifLoadTask extends BackgroundTask<String, Void, String> {

    private final Context context;
    private final LoadCallback callback;
    private final String url;

    public GifLoadTask(Context context, LoadCallback callback, String url) {
        // The application context is kept, so the task holds no reference to the caller's activity
        // while it runs.
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... params) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "gif");
        File file = new File(dir, Integer.toHexString(url.hashCode()) + ".gif");
        // File.length() is 0 both for a missing file and for an empty one, so this one test sends
        // both cases to the download.
        if (file.length() > 0) {
            return file.getPath();
        }
        File part = new File(dir, file.getName() + ".part");
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Integer division keeps only the status class. For example, 200 gives 2 and goes on,
            // while 304 gives 3 and returns null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // If the rename fails, the result is null, which onPostExecute reports through
            // onFailed.
            return part.renameTo(file) ? file.getPath() : null;
        } catch (Exception e) {
            part.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            callback.onLoaded(path);
        } else {
            callback.onFailed(url);
        }
    }
}
