/*
 * Fetches the user's rewards list and publishes it, a progress flag and any server error as
 * LiveData. Unlike ProfileViewModel, its LiveData fields are created inside setup, so setup must
 * run before anything observes them or getRewards is called. setup also builds its own OkHttp
 * client with one-minute timeouts and Chuck and header interceptors, but no logging interceptor,
 * together with the ProfileApi used for the request. getRewards subscribes on the io scheduler and
 * delivers on the main thread.
 */
package today.traveler.guide.app.ui.activity.profile.utils;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import today.traveler.guide.app.component.SettingComponent;
import today.traveler.guide.app.di.module.net.converter.ToStringConverterFactory;
import today.traveler.guide.app.model.ErrorBody;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.rest.adapter.ApiErrorGsonAdapter;
import today.traveler.guide.app.rest.net.GuideServer;
import today.traveler.guide.app.rest.net.OkHttpHelper;
import today.traveler.guide.app.rest.response.ApiErrorResponse;
import today.traveler.guide.app.rest.response.profile.RewardModel;

public class RewardsViewModel extends ViewModel implements SettingComponent.SettingComponentListener {
    /**
     * All three fields are null until setup assigns them; a second setup call replaces them, so
     * observers attached earlier stop receiving updates.
     */
    public MutableLiveData<Boolean> inProgress;
    public MutableLiveData<List<RewardModel>> rewards;
    public MutableLiveData<String> error;

    private ProfileApi profileApi;

    public RewardsViewModel() {
        super();
    }

    public void getRewards(String uuid) {
        // Posted true before the request and set back to false from onNext, onError or
        // onCompleted, whichever runs.
        inProgress.postValue(true);
        profileApi.getRewards(uuid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<List<RewardModel>>>() {
            @Override
            public void onCompleted() {
                inProgress.postValue(false);
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures only clear inProgress; no message reaches error, so observers
                // see nothing but the flag dropping.
                inProgress.postValue(false);
            }

            @Override
            public void onNext(Response<List<RewardModel>> response) {
                // HTTP errors still arrive here because the Observable wraps Response; a 2xx reply
                // with a null body leaves rewards unchanged.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        rewards.postValue(response.body());
                    }
                }
                else {
                    // The server's "error" message, read as saveProfile reads it.
                    try {
                        // A null errorBody or JSON that does not match both throw inside the try,
                        // and the exception's message, which can be null, is posted instead.
                        error.postValue(new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class).getError());
                    } catch (Exception e) {
                        error.postValue(e.getMessage());
                    }
                }
                inProgress.postValue(false);
            }
        });
    }

    public void setup(Context context) {
        inProgress = new MutableLiveData<>();
        rewards = new MutableLiveData<>();
        error = new MutableLiveData<>();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new ChuckInterceptor(context))
                .addInterceptor(new OkHttpHelper.AddHeaderInterceptor())
                .build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(ApiErrorResponse.class, new ApiErrorGsonAdapter());
        Gson gson = gsonBuilder.create();

        // Same converter order as ProfileViewModel: ToStringConverterFactory is asked first, and
        // Gson handles the body types it declines.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GuideServer.url("https://guide.example"))
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

        profileApi = retrofit.create(ProfileApi.class);
    }

    /**
     * Required by the listener interface; setup here never creates a SettingComponent, so nothing
     * in this class triggers these callbacks.
     */
    @Override
    public void onSuccessSettingUpdated() { }

    @Override
    public void onFailureSettingUpdate(Failure failure) { }
}
