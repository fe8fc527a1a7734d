/*
 * Downloads one audio file in the background into a MyAudioGuide folder on external storage and
 * reports to a DownloadListener. It signals start before the work, a percentage as bytes arrive,
 * and then either an end carrying the caller's data or an error. The start URL is first resolved
 * through 301 and 302 redirects. The final URL names the file and is handed back, so callers can
 * find the file again through getOutputFile.
 */
package today.traveler.guide.app.ui.activity.card;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileAsync extends AsyncTask<String, String, String> {
    /**
     * The final URL after redirects, set in doInBackground and passed to downloadEnd.
     */
    private String url;
    private final String key;
    private final String desc;
    private final String title;
    private final String image;
    /**
     * True only once every byte has been written and flushed; it decides both whether the file is
     * deleted and whether downloadEnd fires.
     */
    private Boolean isSuccess = false;
    private final DownloadListener listener;

    /**
     * The arguments are positional, and downloadEnd returns them in the same order.
     */
    public DownloadFileAsync(DownloadListener listener, String key, String desc, String title, String image) {
        this.listener = listener;
        this.key = key;
        this.desc = desc;
        this.title = title;
        this.image = image;
    }

    /**
     * Uses the last path segment as the file name, so /media/a/guide.mp3 gives guide.mp3; getPath
     * excludes any query string. This matches the naming in doInBackground.
     */
    public static File getOutputFile(URL url) {
        String rootDir = Environment.getExternalStorageDirectory() + "/MyAudioGuide/";
        File directory = new File(rootDir);
        String filename = url.getPath().split("/")[url.getPath().split("/").length-1];
        return new File(directory, filename);
    }

    /**
     * Redirects are followed by hand: a 301 or 302 recurses on the Location header, so A
     * redirecting to B, which answers 200, returns B. Any other code returns the URL given.
     */
    public static String getFinalURL(String url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setInstanceFollowRedirects(false);
        con.connect();
        con.getInputStream().close();
        int code = con.getResponseCode();
        String location = con.getHeaderField("Location");
        con.disconnect();
        if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP) {
            return getFinalURL(location);
        }
        return url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground, so the view can show progress first.
        listener.downloadStart();
    }

    @Override
    protected String doInBackground(String... urls) {
        int count;
        try {
            String finalURL = getFinalURL(urls[0]);
            if (finalURL != null) {
                URL url = new URL(finalURL);
                this.url = finalURL;
                URLConnection conection = url.openConnection();
                conection.connect();
                // -1 when the server sends no length, which turns off progress reporting below.
                int lenghtOfFile = conection.getContentLength();


                String filename = url.getPath().split("/")[url.getPath().split("/").length-1];

                String rootDir = Environment.getExternalStorageDirectory() + "/MyAudioGuide/";
                File directory = new File(rootDir);

                directory.mkdirs();


                File output = new File(directory, filename);
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(output);

                    byte data[] = new byte[1024];
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // For example, 512 of 2048 bytes read publishes 25. Multiplying first, in
                        // long arithmetic, keeps small fractions from rounding to 0.
                        if (lenghtOfFile > 0)
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        outputStream.write(data, 0, count);
                    }
                    outputStream.flush();
                    isSuccess = true;
                } finally {
                    if (outputStream != null)
                        outputStream.close();
                    input.close();
                    // A failed or interrupted copy deletes the partial file, so no half-written
                    // file is later played as downloaded.
                    if (!isSuccess)
                        output.delete();
                }
            } else {
                isSuccess = false;
                listener.paymentError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
            FirebaseCrashlytics.getInstance().log(String.valueOf(e));
            listener.downloadError();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        Log.d("ANDRO_ASYNC", progress[0]);
        // Runs on the main thread and parses back the percentage that was sent as text.
        listener.downloadProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected void onPostExecute(String unused) {
        // Only a complete download reaches downloadEnd; errors were already reported from
        // doInBackground.
        if (isSuccess)
            listener.downloadEnd(key, url, desc, title, image);
    }

    interface DownloadListener {
        void downloadStart();

        void downloadEnd(String key, String url, String desc, String title, String image);

        void downloadProgress(int current);

        void downloadError();

        void paymentError();
    }
}
