/*
 * Downloads GeoJSON text off the UI thread and hands it to an OnGeoJsonLoaded listener.
 * doInBackground builds a URL from two path arguments and reads the whole response body.
 * onPostExecute then passes the result to the listener on the UI thread.
 */
package today.traveler.guide.app.ui.activity.map;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import today.traveler.guide.app.rest.net.GuideServer;

public class GeoJsonLoader extends AsyncTask<String, String, String> {

    /**
     * Must be non-null: onPostExecute calls it without a check.
     */
    private OnGeoJsonLoaded resultListener;
    public GeoJsonLoader(OnGeoJsonLoaded resultListener){
        this.resultListener = resultListener;
    }
    @Override
    protected void onPostExecute(String s) {
        resultListener.onGeoJsonLoaded(s);
        super.onPostExecute(s);
    }

    @Override
    protected String doInBackground(String... args) {
        HttpURLConnection connection = null;
        String result = null;
        try {
            // args[0] and args[1] become two path segments; fewer than two arguments throws and
            // falls into the catch below.
            URL url = new URL(GuideServer.url("https://guide.example".concat("/api/geojson/").concat(args[0]).concat("/").concat(args[1])));
            connection = (HttpURLConnection) url.openConnection();
            result = getResponseBody(connection);
        } catch (Exception e){
            Log.e("URL", String.valueOf(e.getMessage()), e);
            // Any failure, including a non-2xx status where getInputStream throws, yields an empty
            // JSON object instead of null.
            result = "{}";
        } finally {
            if (connection!=null)
                connection.disconnect();
        }
        return result;
    }

    private String getResponseBody(HttpURLConnection connection) throws IOException{
        StringBuilder sb = new StringBuilder();
        try(BufferedReader br =
                    new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            String line;
            // readLine strips line breaks, so multi-line JSON is joined into one line; this is
            // still valid JSON.
            while ((line = br.readLine()) != null)
                sb.append(line);
        }
        return sb.toString();
    }
}
