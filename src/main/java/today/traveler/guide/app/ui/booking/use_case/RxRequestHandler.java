/*
 * Wraps one Retrofit REST interface with calls for payment checks, chat messages and images,
 * profile data and the home page. The constructor builds the HTTP client and the Retrofit instance
 * once. Each public method starts its own request and hands the outcome to a view, listener or
 * callback passed in, and none returns a value. sendImage chains into sendMessage, and getHomePage
 * publishes into the static mIsPageLoaded flag and into HomePageComponent's static model.
 */
package today.traveler.guide.app.ui.booking.use_case;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.onesignal.OneSignal;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.component.HomePageComponent;
import today.traveler.guide.app.di.module.net.converter.ToStringConverterFactory;
import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.model.ErrorBody;
import today.traveler.guide.app.objects.HomePage;
import today.traveler.guide.app.rest.net.GuideServer;
import today.traveler.guide.app.rest.net.OkHttpHelper;
import today.traveler.guide.app.rest.request.Attachment;
import today.traveler.guide.app.rest.request.ChatPutBody;
import today.traveler.guide.app.rest.request.PaymentVerifyBody;
import today.traveler.guide.app.rest.request.ReadBody;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.ui.activity.card.CardActivityView;
import today.traveler.guide.app.ui.activity.chat.FragmentView;
import today.traveler.guide.app.ui.activity.profile.facepass.FacePassPresenter;

public class RxRequestHandler {
    private final RxRestApiAction mRestApiAction;
    /**
     * Shared by every instance. It is set true when a home page result is published, set false
     * when the home page request fails, and otherwise left as it is. getRunnable writes it from a
     * background thread, and onError writes it from the main thread.
     */
    public static Boolean mIsPageLoaded = false;

    public RxRequestHandler(Context context) {
        // The debuggable flag comes from the application info, so the amount of logged detail
        // follows the build type rather than any setting passed in.
        boolean debuggable = (context.getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(debuggable
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order they are added. Chuck sees the request before
        // AddHeaderInterceptor runs, and the logging interceptor sees it after, with full bodies
        // logged in debuggable builds only. Both timeouts are one minute.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new ChuckInterceptor(context))
                .addInterceptor(new OkHttpHelper.AddHeaderInterceptor())
                .addInterceptor(httpLoggingInterceptor)
                .build();

        // A GsonBuilder with no options gives the same configuration as a plain Gson.
        Gson gson = new GsonBuilder().create();

        // Retrofit asks converter factories in the order they are added, so
        // ToStringConverterFactory gets the first chance at each type, and Gson handles what it
        // declines.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GuideServer.url("https://api.example"))
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build();

        // The Retrofit instance is used only to create this interface, and every request goes
        // through mRestApiAction.
        mRestApiAction = retrofit.create(RxRestApiAction.class);
    }

    public void checkPaymentVerify(PaymentVerifyBody verifyBody, CardActivityView mView) {
        // Every method here uses the same chain: the request runs on the IO scheduler and the
        // observer callbacks run on the main thread, so view methods called from them may touch
        // the UI directly.
        mRestApiAction.checkPaymentVerify(verifyBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<Void>>() {
                    // Because the result is wrapped in a Response, non-2xx replies also arrive
                    // here through onNext and then onCompleted: only a 2xx reply verifies. Network
                    // or conversion failures reach onError.
                    private boolean mVerified;

                    @Override
                    public void onCompleted() {
                        // mVerified starts false, so a stream that completes without an item
                        // reports an error.
                        if (mVerified) {
                            mView.paymentVerifySuccess();
                        } else {
                            mView.paymentVerifyError();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.paymentVerifyError();
                    }

                    @Override
                    public void onNext(Response<Void> response) {
                        // onNext only records the outcome; the view is told in onCompleted, once
                        // the stream has finished.
                        mVerified = response.isSuccessful();
                    }
                });
    }

    /**
     * Callback for getProfile. saveProfile is called only for a 2xx reply that has a body.
     */
    public interface onProfile {
        void saveProfile(ProfileModel profileModel);
    }

    public void updateInformation(String uid, String chatId, FragmentView mFragmentView) {
        // The API takes the chat id first and the uid second, the reverse of this method's
        // parameter order. Failures are only logged, and the view gets nothing.
        mRestApiAction.getUserInfo(chatId, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ChatListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("serverError", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(ChatListModel chatListModel) {
                        mFragmentView.returnUsersInfo(chatListModel);
                    }
                });
    }

    public void sendImage(String chatId, MultipartBody.Part body, String userId,
                          FragmentView mFragmentView) {
        // Only the chat id and the image part go to the upload call; userId is kept for the
        // follow-up chat message.
        mRestApiAction.sendImage(chatId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Attachment>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure hides the progress indicator so the view is not left waiting,
                        // and no chat message is sent.
                        mFragmentView.hideImageProgress();
                        FirebaseCrashlytics.getInstance().log("Send Error " + e.getMessage());
                        mFragmentView.showToast(e.getMessage());
                    }

                    // The upload result becomes a chat message carrying the same user id and
                    // chat id. The progress indicator is hidden after the send is started, not after
                    // it finishes.
                    @Override
                    public void onNext(Attachment attachment) {
                        ChatPutBody putBody = new ChatPutBody(
                                userId, chatId, null, attachment);
                        sendMessage(putBody, mFragmentView);
                        mFragmentView.hideImageProgress();
                    }
                });
    }

    public void sendProfileImage(MultipartBody.Part body, String userId,
                                 FacePassPresenter.SendProfileImageListener mListener) {
        mRestApiAction.sendProfileImage(userId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        FirebaseCrashlytics.getInstance().log("Send Error " + e.getMessage());
                        // A network or conversion failure passes the exception message to the
                        // listener, and that message may be null.
                        mListener.errorSendImage(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // Because the result is wrapped in a Response, non-2xx replies arrive here
                        // rather than in onError.
                        if (response.isSuccessful()) {
                            mListener.successSendImage();
                        } else {
                            try {
                                Gson gson = new Gson();
                                // The error body is parsed as JSON into ErrorBody. If errorBody is
                                // null, neither listener method is called for this reply.
                                if (response.errorBody() != null) {
                                    ErrorBody error = gson.fromJson(response.errorBody()
                                            .charStream(), ErrorBody.class);
                                    mListener.errorSendImage(error.getError());
                                }
                            } catch (Exception ex) {
                                // Any failure while reading or parsing, including a parse that
                                // yields null, is reported with the exception's message, which may
                                // itself be null.
                                mListener.errorSendImage(ex.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * The result is dropped; an error is shown on the fragment view when one is given.
     */
    public void sendMessage(ChatPutBody putBody, FragmentView mFragmentView) {
        mRestApiAction.sendMessage(putBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<ChatPutBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        FirebaseCrashlytics.getInstance().log("Send Error " + e.getMessage());
                        // The fragment view may be null here. The error is logged to Crashlytics
                        // either way, and any reply, 2xx or not, is ignored.
                        if (mFragmentView != null) {
                            mFragmentView.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Response<ChatPutBody> listResponse) {
                    }
                });
    }

    /**
     * Fire-and-forget: the result and any error are dropped.
     */
    public void sendRead(ReadBody readBody) {
        mRestApiAction.sendRead(readBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<ChatPutBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Response<ChatPutBody> listResponse) {
                    }
                });
    }

    public void getProfile(String userId, onProfile mView) {
        // The OneSignal id stays null when no device state is available, and the request is still
        // sent with it.
        String oneSignalId = null;
        if (OneSignal.getDeviceState() != null) {
            oneSignalId = OneSignal.getDeviceState().getUserId();
        }

        // Unlike the other calls, this one sets no unsubscribeOn. Errors, non-2xx replies and
        // empty bodies are all dropped without calling mView.
        mRestApiAction.getProfile(userId, oneSignalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ProfileModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Response<ProfileModel> profileBodyResponse) {
                        if (profileBodyResponse.isSuccessful() && profileBodyResponse.body() != null) {
                            mView.saveProfile(profileBodyResponse.body());
                        }
                    }
                });
    }

    public void getHomePage(
            String invite_code,
            HomePageComponent.HomePageComponentListener homePageComponentListener
    ) {
        FirebaseUser user = FirebaseAuth.getInstance()
                .getCurrentUser();

        // With no signed-in Firebase user, nothing is requested, no callback fires and
        // mIsPageLoaded keeps its value.
        if (user != null) {
            mRestApiAction.getHomePage(invite_code, user.getUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HomePage>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request clears the shared flag, even if an earlier load had
                            // set it.
                            mIsPageLoaded = false;
                        }

                        @Override
                        public void onNext(HomePage home_page) {
                            // The result is handed to a new thread, so the listener runs off the
                            // main thread even though this observer runs on it. UI work in the
                            // listener needs its own switch back to the main thread.
                            new Thread(
                                    getRunnable(
                                            home_page,
                                            homePageComponentListener
                                    )
                            ).start();
                        }
                    });
        }
    }

    private Runnable getRunnable(
            HomePage home_page,
            HomePageComponent.HomePageComponentListener homePageComponentListener
    ) {
        // The flag and the static model are set before the listener is called, so the listener can
        // already read HomePageComponent.homePageModel.
        return () -> {
            mIsPageLoaded = true;
            HomePageComponent.homePageModel = home_page;
            homePageComponentListener.onSuccessHomePageUpdated(home_page);
        };
    }
}
