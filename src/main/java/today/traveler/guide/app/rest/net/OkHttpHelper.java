/*
 * Groups two OkHttp interceptors as static nested classes, each with a no-argument constructor so
 * a client builder can add one directly. AddHeaderInterceptor rewrites each request.
 * LogInterceptor passes the request and response through unchanged and only writes debug logs.
 */
package today.traveler.guide.app.rest.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptors shared by the OkHttp clients.
 */
public class OkHttpHelper {

    /**
     * Asks every server for JSON.
     */
    public static class AddHeaderInterceptor implements Interceptor {

        public AddHeaderInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // header replaces any Accept value already on the request rather than adding a second
            // one, so exactly one Accept header is sent.
            Request request = chain.request().newBuilder()
                    .header("Accept", "application/json")
                    .build();
            return chain.proceed(request);
        }
    }

    /**
     * Logs each request's method and url, and the status code of its answer.
     */
    public static class LogInterceptor implements Interceptor {

        private static final String TAG = "OkHttp";

        public LogInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Log.d(TAG, request.method() + " " + request.url());
            // If proceed throws, the status line is not logged and the exception reaches the
            // caller.
            Response response = chain.proceed(request);
            Log.d(TAG, response.code() + " " + request.url());
            return response;
        }
    }
}
