package today.traveler.guide.app.rest.net;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one setting that points the app at another server: the system property guide.server, e.g.
 * http://127.0.0.1:8080 (the stand-in server of stubs/server). Set, a URL on one of the app's hosts
 * (the *.example bases, api.mapbox.com) goes to that server with its path and query kept. Unset,
 * every URL stays as the code writes it.
 */
public final class GuideServer {

    private static final Pattern APP_HOST = Pattern.compile("https?://([a-z0-9.-]+\\.example|api\\.mapbox\\.com)(:\\d+)?");

    private GuideServer() {
    }

    /**
     * For example "https://guide.example/api/geojson/object/1" gives
     * "http://127.0.0.1:8080/api/geojson/object/1" with guide.server=http://127.0.0.1:8080.
     */
    public static String url(String url) {
        String server = System.getProperty("guide.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        Matcher host = APP_HOST.matcher(url);
        return host.lookingAt() ? server.replaceAll("/+$", "") + url.substring(host.end()) : url;
    }
}
