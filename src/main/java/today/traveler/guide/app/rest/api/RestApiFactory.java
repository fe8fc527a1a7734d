/*
 * Builds new Retrofit clients on each call. getApi returns the Call-based RestApi, getRestApi the
 * Observable-based RxRestApiAction, and getRetrofitClient a converter-only client on any base. The
 * first two share one-minute timeouts, the Accept header interceptor and a base URL passed through
 * GuideServer.url. getRetrofitClient uses its base unchanged and sets no OkHttp client.
 */
package today.traveler.guide.app.rest.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.rest.adapter.ApiErrorGsonAdapter;
import today.traveler.guide.app.rest.net.GuideServer;
import today.traveler.guide.app.rest.net.OkHttpHelper;
import today.traveler.guide.app.rest.response.ApiErrorResponse;

/**
 * Builds the Retrofit clients of the loaders and components. Every client parses with a Gson that
 * reads ApiErrorResponse through ApiErrorGsonAdapter.
 */
public final class RestApiFactory {

    /**
     * The host matches GuideServer's *.example pattern, so with guide.server set, both api clients
     * send their requests to that server instead.
     */
    private static final String BASE_URL = "https://api.example";

    private RestApiFactory() {
    }

    /**
     * The api with Call methods. Never null.
     */
    public static RestApi getApi() {
        // A fresh OkHttpClient is built on each call. The header interceptor makes every request
        // ask for JSON.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new OkHttpHelper.AddHeaderInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(GuideServer.url(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(client)
                .build()
                .create(RestApi.class);
    }

    /**
     * The api with Observable methods.
     */
    public static RxRestApiAction getRestApi(Context context) {
        // Application interceptors run in the order they are added. The Chuck interceptor
        // therefore runs first and sees each request before the Accept header is set.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new ChuckInterceptor(context))
                .addInterceptor(new OkHttpHelper.AddHeaderInterceptor())
                .build();
        // The RxJava call adapter lets RxRestApiAction methods return Observables. getApi adds no
        // call adapter, so its interface relies on Retrofit's built-in Call support.
        return new Retrofit.Builder()
                .baseUrl(GuideServer.url(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .create(RxRestApiAction.class);
    }

    /**
     * A client on the given base, used for its converters only.
     */
    public static Retrofit getRetrofitClient(String baseUrl) {
        // No client is set, so Retrofit falls back to a plain OkHttpClient with neither
        // interceptor and the default timeouts.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();
    }

    /**
     * Builds a new Gson on each call. Registering the ApiErrorResponse adapter is its only change
     * from the defaults.
     */
    private static Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(ApiErrorResponse.class, new ApiErrorGsonAdapter())
                .create();
    }
}
