/*
 * Supplies the app's networking singletons for injection: an OkHttpClient and a Gson feed a
 * Retrofit, and that Retrofit creates the ProfileApi service. The @Named qualifiers tie each
 * provider's parameters to the matching binding, so renaming a qualifier in one place breaks the
 * wiring.
 */
package today.traveler.guide.app.di.module.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import today.traveler.guide.app.rest.adapter.ApiErrorGsonAdapter;
import today.traveler.guide.app.rest.net.GuideServer;
import today.traveler.guide.app.rest.net.OkHttpHelper;
import today.traveler.guide.app.rest.response.ApiErrorResponse;
import today.traveler.guide.app.ui.activity.profile.utils.ProfileApi;

@Module
public class NetModule {

    @Provides
    @Singleton
    @Named("client")
    public OkHttpClient getHttpClient(Context context) {
        // Connect and read both time out after one minute; Chuck's interceptor is added first, so
        // it records each request before the OkHttpHelper interceptor has run on it.
        return new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new ChuckInterceptor(context))
                .addInterceptor(new OkHttpHelper.AddHeaderInterceptor())
                .build();
    }

    @Provides
    @Singleton
    @Named("parse")
    public Gson getGson() {
        GsonBuilder builder = new GsonBuilder();
        // ApiErrorResponse is parsed by ApiErrorGsonAdapter instead of by reflection, and Retrofit
        // below converts bodies with this same Gson.
        builder.registerTypeAdapter(ApiErrorResponse.class, new ApiErrorGsonAdapter());
        return builder.create();
    }

    @Provides
    @Singleton
    @Named("action")
    public Retrofit getActionRetrofit(@Named("client") OkHttpClient client, @Named("parse") Gson gson) {
        // RxJavaCallAdapterFactory lets service interfaces declare RxJava return types such as
        // Observable.
        return new Retrofit.Builder()
                .baseUrl(GuideServer.url("https://api.example"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    @Provides
    @Named("action")
    @Singleton
    public ProfileApi provideProfileApi(Retrofit retrofit) {
        // Retrofit builds an implementation of the ProfileApi interface, kept once per component
        // by @Singleton.
        return retrofit.create(ProfileApi.class);
    }

}
