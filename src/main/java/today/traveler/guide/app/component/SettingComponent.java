/*
 * Refreshes and reads one app setting stored under the key geshProd. onStartUpdate asks the server
 * through RxRestApiAction when a user is signed in, and onRestResponseSetting sorts the result
 * into success or a failure kind. On success a background thread replaces the stored setting and
 * then posts onSuccessSettingUpdated to the main thread. mIsSettingUpdate records the last
 * outcome, and getSetting reads the stored copy.
 */
package today.traveler.guide.app.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.model.SettingModel;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.db.SettingDB;
import today.traveler.guide.app.rest.RestClient;
import today.traveler.guide.app.rest.api.RestApiFactory;
import today.traveler.guide.app.rest.client.RestClientActivity;
import today.traveler.guide.app.rest.loader.SettingLoaderFactory;
import today.traveler.guide.app.rest.response.ApiErrorResponse;
import today.traveler.guide.app.ui.utils.LocaleUtils;

public class SettingComponent implements RestClient.Callback {
    private static final int REQUEST_SETTINGS = 10;
    private SettingModel mSettingModel;
    /**
     * Null before any update, true once a setting arrives, false after a failure.
     */
    private Boolean mIsSettingUpdate = null;
    private final RxRestApiAction mRestApiAction;
    private final RestClientActivity mRestClient;
    private final SettingComponentListener mListener;

    /**
     * The context must be an AppCompatActivity for the cast to succeed; the REST API comes from
     * RestApiFactory rather than being built here.
     */
    public SettingComponent(Context context, SettingComponentListener listener) {
        mRestClient = new RestClientActivity<>((AppCompatActivity) context, this);
        mRestClient.registerApiRequest(REQUEST_SETTINGS, new SettingLoaderFactory());
        mRestApiAction = RestApiFactory.getRestApi(context);
        mListener = listener;
    }

    private SettingModel getSettingModel() {
        if (mSettingModel == null) {
            mSettingModel = new SettingModel();
        }
        return mSettingModel;
    }

    /**
     * Returns null until a setting has been saved under this key.
     */
    public Setting getSetting() {
        SettingDB settingDB = getSettingModel().getByKey("geshProd");

        return settingDB != null
                ? settingDB.getSetting()
                : null;
    }

    /**
     * Nothing happens, and no callback fires, unless a Firebase user is signed in. Any error
     * reaches onRestResponseSetting as a null setting with no error response, which gives
     * LOST_CONNECTION.
     */
    public void onStartUpdate() {
        Bundle data = new Bundle();
        String userId;
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            userId = user.getUid();
            data.putString("param.user.id", userId);
        }
        data.putString("param.setting", "geshProd");
        if (user != null) {
            mRestApiAction.getSettings("geshProd",LocaleUtils.getLocaleString(), user.getUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Setting>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            onRestResponseSetting(null, null);
                        }

                        @Override
                        public void onNext(Setting setting) {
                            onRestResponseSetting(setting, null);
                        }
                    });
        }
    }

    public Boolean getIsSettingUpdate() {
        return mIsSettingUpdate;
    }

    /**
     * Loader results for REQUEST_SETTINGS go through the same classification as the Rx call.
     */
    @Override
    public void onRestResponseReceived(int requestId, Object object, ApiErrorResponse errorResponse) {
        if (requestId == REQUEST_SETTINGS) {
            onRestResponseSetting((Setting) object, errorResponse);
        }
    }

    /**
     * A non-null setting wins even if an error response is also present. The flag becomes true at
     * once, but onSuccessSettingUpdated fires only after the background write completes. A null
     * setting gives LOST_CONNECTION without an error response and SERVER_ERROR with one.
     */
    private void onRestResponseSetting(Setting setting, ApiErrorResponse errorResponse) {
        if (setting != null) {
            mIsSettingUpdate = true;
            new Thread(getRunnable(setting)).start();
        } else if (errorResponse == null) {
            mIsSettingUpdate = false;
            if (mListener != null) {
                mListener.onFailureSettingUpdate(Failure.LOST_CONNECTION);
            }
        } else {
            mIsSettingUpdate = false;
            if (mListener != null) {
                mListener.onFailureSettingUpdate(Failure.SERVER_ERROR);
            }
        }
    }

    /**
     * The model is cleared before replace, so only this one key stays stored. The success callback
     * is posted to the main looper because the runnable runs on a plain background thread.
     */
    private Runnable getRunnable(Setting setting) {
        return () -> {
            getSettingModel().clear();

            SettingDB settingDB = new SettingDB();
            settingDB.setKey("geshProd");
            settingDB.setSetting(setting);
            getSettingModel().replace(settingDB);

            mIsSettingUpdate = true;
            if (mListener != null) {
                new Handler(Looper.getMainLooper()).post(mListener::onSuccessSettingUpdated);
            }
        };
    }

    public interface SettingComponentListener {
        void onSuccessSettingUpdated();

        void onFailureSettingUpdate(Failure failure);
    }
}
