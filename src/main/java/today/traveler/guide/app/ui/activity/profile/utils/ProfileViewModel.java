/*
 * Loads and saves the user profile over HTTP and publishes the results as LiveData for the screen
 * to observe. setup must run first: it reads the current Setting, builds an OkHttp client with
 * one-minute timeouts and three interceptors, and creates the ProfileApi that getProfile and
 * saveProfile call. Each request subscribes on the io scheduler, delivers on the main thread and
 * toggles inProgress around the call. A load ends in profile or error, and a save ends in
 * profileSave, where an empty string means success and any other text is the message to show.
 */
package today.traveler.guide.app.ui.activity.profile.utils;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.onesignal.OneSignal;
import com.readystatesoftware.chuck.ChuckInterceptor;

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
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.rest.adapter.ApiErrorGsonAdapter;
import today.traveler.guide.app.rest.net.GuideServer;
import today.traveler.guide.app.rest.net.OkHttpHelper;
import today.traveler.guide.app.rest.response.ApiErrorResponse;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.rest.response.profile.UpdateProfileModel;

public class ProfileViewModel extends ViewModel implements SettingComponent.SettingComponentListener {
    public MutableLiveData<Boolean> inProgress = new MutableLiveData<>();
    public MutableLiveData<ProfileModel> profile = new MutableLiveData<>();
    /**
     * Save outcome: an empty string on success, otherwise the error text, so observers tell the
     * two apart by emptiness.
     */
    public MutableLiveData<String> profileSave = new MutableLiveData<>();
    /**
     * Set to true by openQr as a signal; nothing in this class resets it.
     */
    public MutableLiveData<Boolean> openQr = new MutableLiveData<>();
    public MutableLiveData<String> error = new MutableLiveData<>();
    public MutableLiveData<Setting> setting = new MutableLiveData<>();

    /**
     * Null until setup assigns it, so setup has to precede any request.
     */
    private ProfileApi profileApi;

    public ProfileViewModel() {
        super();
    }

    public void saveProfile(UpdateProfileModel body) {
        // postValue works from any thread; when several values are posted before the main thread
        // runs, LiveData delivers only the last one.
        inProgress.postValue(true);
        profileApi.saveProfile(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ProfileModel>>() {
            @Override
            public void onCompleted() {
                inProgress.postValue(false);
            }

            @Override
            public void onError(Throwable e) {
                inProgress.postValue(false);
                // Transport failures such as a timeout or no network end up here, and the
                // throwable's message becomes non-empty save text.
                profileSave.postValue(e.getMessage());
            }

            @Override
            public void onNext(Response<ProfileModel> response) {
                inProgress.postValue(false);
                // Non-2xx replies still arrive in onNext because the Observable wraps Response;
                // the server's JSON is parsed into ErrorBody and its error field is posted.
                if (response.isSuccessful()) {
                    profileSave.postValue("");
                }
                else {
                    try {
                        Gson gson = new Gson();
                        ErrorBody errorBody;
                        // Without an error body, profileSave is left unchanged.
                        if (response.errorBody() != null) {
                            errorBody = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);
                            profileSave.postValue(errorBody.getError());
                        }
                    } catch (Exception e) {
                        // JSON that does not parse lands here, and the parser's message is posted
                        // instead.
                        profileSave.postValue(e.getMessage());
                    }
                }
            }
        });
    }

    public void openQr() {
        openQr.postValue(true);
    }

    public void getProfile(String uuid) {
        inProgress.postValue(true);
        // The OneSignal user id is sent only when the SDK reports a device state; otherwise null
        // goes out and the query parameter is omitted.
        String id = null;
        if(OneSignal.getDeviceState() != null)
            id = OneSignal.getDeviceState().getUserId();
        profileApi.getProfile(uuid, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ProfileModel>>() {
            @Override
            public void onCompleted() {
                inProgress.postValue(false);
            }

            @Override
            public void onError(Throwable e) {
                inProgress.postValue(false);
            }

            @Override
            public void onNext(Response<ProfileModel> response) {
                // A successful reply with a null body posts nothing to profile.
                if (response.isSuccessful()) {
                    if (response.body() != null)
                        profile.postValue(response.body());
                }
                else {
                    // The server's "error" message, read as saveProfile reads it.
                    try {
                        error.postValue(new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class).getError());
                    } catch (Exception e) {
                        error.postValue(e.getMessage());
                    }
                }
                // Cleared here as well as in onCompleted, so the progress flag drops as soon as
                // the reply is handled.
                inProgress.postValue(false);
            }
        });
    }

    public void setup(Context context) {
        // This view model is the SettingComponent's listener, but both callbacks are empty, so
        // only the initial getSetting result reaches the setting LiveData.
        SettingComponent settingComponent = new SettingComponent(context, this);
        setting.postValue(settingComponent.getSetting());

        // Application interceptors run in the order they are added: Chuck capture, then logging,
        // then the header interceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new ChuckInterceptor(context))
                .addInterceptor(new OkHttpHelper.LogInterceptor())
                .addInterceptor(new OkHttpHelper.AddHeaderInterceptor())
                .build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        // This adapter-equipped Gson serves only Retrofit bodies; the error bodies in the
        // callbacks are parsed with a plain new Gson().
        gsonBuilder.registerTypeAdapter(ApiErrorResponse.class, new ApiErrorGsonAdapter());
        Gson gson = gsonBuilder.create();

        // ToStringConverterFactory is registered first, so Retrofit asks it first for each body
        // type and falls back to Gson for the types it declines.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GuideServer.url("https://guide.example"))
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

        profileApi = retrofit.create(ProfileApi.class);
    }

    @Override
    public void onSuccessSettingUpdated() { }

    @Override
    public void onFailureSettingUpdate(Failure failure) { }
}
