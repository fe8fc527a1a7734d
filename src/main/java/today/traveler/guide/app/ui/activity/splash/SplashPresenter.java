/*
 * Decides when the splash may leave and where it goes. onStart starts the view's timer, then on a
 * background thread calls onLoadFromJson on the first run (onStartUpdate otherwise), updates
 * settings and categories, and requests the home page. The category and object callbacks, the
 * home-page success, the timer's end and the permission answer all call onSuccessLoaded. That
 * method waits 500 ms on the main thread, then navigates once readiness holds, picking service,
 * object, category, section or home in that order. Targets must therefore be set before that check
 * passes to have any effect.
 */
package today.traveler.guide.app.ui.activity.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.component.CategoryComponent;
import today.traveler.guide.app.component.HomePageComponent;
import today.traveler.guide.app.component.ObjectsComponent;
import today.traveler.guide.app.component.ServicesComponent;
import today.traveler.guide.app.component.SettingComponent;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.HomePage;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.ui.common.presenter.Presenter;
import today.traveler.guide.app.ui.booking.use_case.RxRequestHandler;
import today.traveler.guide.app.ui.utils.LocaleUtils;

public class SplashPresenter extends Presenter<SplashActivityView>
        implements SettingComponent.SettingComponentListener,
        CategoryComponent.CategoryComponentListener,
        ObjectsComponent.ObjectsComponentListener,
        ServicesComponent.ServicesComponentListener{

    private Context mContext;

    SettingComponent mSettingComponent;
    CategoryComponent mCategoryComponent;
    ObjectsComponent mObjectsComponent;
    ServicesComponent mServicesComponent;

    /**
     * isStarted is set once navigation has been issued, and mLoaded once a navigation attempt
     * begins. Together they keep navigation to a single call even though onSuccessLoaded is posted
     * many times.
     */
    boolean isStarted = false;
    private boolean mIsDelayEnded = false;
    private boolean mLoaded = false;
    /**
     * Set by setPermissionsGranted, which the activity calls when permission is already held or
     * after any answer to the request.
     */
    private boolean mPermissionsGranted = false;
    /**
     * Once set, later onStart calls on this presenter take the update branch even if the
     * first-load flag is still true.
     */
    private boolean isLoadingFormJson = false;
    /**
     * Navigation targets set by the activity from push extras and Branch links; null means none
     * was requested.
     */
    private String mCategoryId;
    private String mObjectId;
    private String mServiceId;
    private String section;
    private ArrayList<String> actionFields;
    /**
     * Holds the first-load flag, read from the application-wide preferences.
     */
    private SharedPreferences mSharedPreferences = CityGuideApplication.getApplicationPreferences();


    public SplashPresenter(Context context)
    {
        // Each component gets this presenter as its listener, so their results arrive in the
        // callbacks below.
        this.mSettingComponent = new SettingComponent(context, this);
        this.mCategoryComponent = new CategoryComponent(context, this);
        this.mObjectsComponent = new ObjectsComponent(context, this);
        this.mServicesComponent = new ServicesComponent(context, this);
        mContext = context;
    }

    public void onStart() {
        // The timer starts on the calling thread before the background work, so the minimum
        // display time runs alongside loading.
        mView.delay();
        // AsyncTask.execute runs this block on a background executor, so callbacks may arrive off
        // the main thread. onSuccessLoaded posts to the main looper before it touches the view.
        AsyncTask.execute(() -> {
            // The first-load flag is cleared only when navigation begins, so a launch that never
            // navigates takes the JSON path again next time.
            if (getIsFirstLoad() && !isLoadingFormJson) {
                try {
                    isLoadingFormJson = true;
                    mObjectsComponent.onLoadFromJson();

                } catch (IOException e) {
                    // An IOException is only printed; the settings, category and home-page steps
                    // still run.
                    e.printStackTrace();
                }
            } else {
                mObjectsComponent.onStartUpdate();
            }
            mSettingComponent.onStartUpdate();
            mCategoryComponent.onStartUpdate();

            // Only a successful home page calls onSuccessLoaded here, and a failure does nothing.
            // Readiness comes from RxRequestHandler.mIsPageLoaded, not from this callback.
            new RxRequestHandler(mContext).getHomePage(LocaleUtils.getLocaleString(), new HomePageComponent.HomePageComponentListener() {
                @Override
                public void onSuccessHomePageUpdated(HomePage homePage) {
                    onSuccessLoaded();
                }

                @Override
                public void onFailureHomePageUpdate(Failure failure) {

                }
            });
        });

    }

    @Override
    public void onSuccessGetService(Service service) {

    }

    @Override
    public void onSuccessGetSingleObject(Objects objects) {

    }

    @Override
    public void onFailureSettingUpdate(Failure failure) {

    }

    @Override
    public void onSuccessSettingUpdated() {

    }

    @Override
    public void onSuccessGetObjects(List<Objects> objects) {

    }

    @Override
    public void onFailureCategoryUpdate(Failure failure) {
        // A failure still calls onSuccessLoaded, because that method only re-checks readiness and
        // does not need this update to have succeeded.
        onSuccessLoaded();
    }

    @Override
    public void onSuccessCategoryUpdated() {
        Log.d("splash", "Category: success");
        onSuccessLoaded();
    }

    @Override
    public void onSuccessGetServices(List<Service> services) {

    }

    @Override
    public void onFailureServices() {

    }

    @Override
    public void onFailureObjectsUpdate(Failure failure) {
        Log.d("splash", "Objects: failure");
        onSuccessLoaded();
    }

    @Override
    public void onSuccessObjectsUpdated() {
        Log.d("splash", "Objects: success");
        onSuccessLoaded();
    }

    /**
     * Опреация таким образом, чтобы отправлять пользователя на главную страницу только один раз
     */
    private void onSuccessLoaded() {
        // This check stops new tasks from being queued after navigation. The flags are checked
        // again inside, on the main thread, where the view calls run.
        if (!isStarted) {
            // Each call posts one check 500 ms later. A failed check is not retried, so navigation
            // needs some later call to arrive after all conditions hold.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (isInitializationEnded()) {
                    if (!mLoaded && !isStarted) {
                        mLoaded = true;
                        setIsFirstLoad();
                        // For example, a push with both a service id and a category id opens home
                        // with param.service.path, and the category is ignored.
                        if (mServiceId != null) {
                            mView.goToHome(mServiceId, "param.service.path", null);
                            isStarted = true;
                        } else if (mObjectId != null){
                            mView.goToHome(mObjectId, "param.object.path", actionFields);
                            isStarted = true;
                        } else {

                            // A null result, including when no category id was given, falls
                            // through to the section and then to plain home.
                            Category categoryValue = mCategoryComponent.getCategory(mCategoryId);
                            if (categoryValue != null) {
                                mView.goToList(categoryValue);
                                isStarted = true;
                            } else if (section != null)
                            {
                                mView.goToSection(section);
                                isStarted = true;
                            } else {

                                Log.d("DB_UPDATE", "Запускаем mView.goToHome()");
                                mView.goToHome();
                                isStarted = true;
                            }
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * Settings, category and objects readiness are computed and logged, but the result needs only
     * the delay end, a permission answer, and the home page loaded or no connection. For example,
     * when offline with the delay over and permission answered, it returns true before any
     * component reports.
     */
    private boolean isInitializationEnded() {
        boolean isDelayEnded = mIsDelayEnded;
        boolean isSettingsUpdated = mSettingComponent != null && mSettingComponent.getIsSettingUpdate() != null;
        boolean isCategoryUpdated = mCategoryComponent != null && mCategoryComponent.getIsCategoryUpdate() != null;
        boolean isObjectsUpdated = mObjectsComponent != null && mObjectsComponent.getIsObjectsUpdate() != null;
        // A static field on RxRequestHandler, read directly rather than through the home-page
        // callback.
        boolean isPageLoaded = RxRequestHandler.mIsPageLoaded;

        boolean permissionsGranted = mPermissionsGranted;
        // With no usable network the home-page condition is dropped, so an offline launch can
        // still navigate.
        if (!isConnected(mContext)) {
            isPageLoaded = true;
        }

        if (!mIsDelayEnded) {
            Log.d("Nooken", "Not isDelayEnded");
        }

        if (!isSettingsUpdated) {
            Log.d("Nooken", "Not isSettingsUpdated");

            if (mObjectsComponent == null) {
                Log.d("Nooken", "isSettingsUpdated is null");
            }
        }

        if (!isCategoryUpdated) {
            Log.d("Nooken", "Not isCategoryUpdated");
        }

        if (!isObjectsUpdated) {
            Log.d("Nooken", "Not isObjectsUpdated");

            if (mObjectsComponent == null) {
                Log.d("Nooken", "mObjectsComponent is null");
            }
        }

        if (!isPageLoaded) {
            Log.d("Nooken", "Not isPageLoaded");
        }

        if (!permissionsGranted) {
            Log.d("Nooken", "Not permissionsGranted");
        }

        Log.d("ololo", "isInitializationEnded: " + isDelayEnded);
        Log.d("ololo", "isInitializationEnded: " + isStarted);
        Log.d("ololo", "isInitializationEnded: " + permissionsGranted);
        Log.d("ololo", "isInitializationEnded: " + isPageLoaded);

        return (!isStarted && isDelayEnded && permissionsGranted && isPageLoaded);
    }

    @Deprecated
    private Category getFirstCategory() {
        return mCategoryComponent.getFirstCategory();
    }

    private boolean getIsFirstLoad() {
        // Defaults to true, so a fresh install counts as the first load until setIsFirstLoad
        // writes false.
        return mSharedPreferences.getBoolean("v2.settings.is.first.t", true);
    }

    private void setIsFirstLoad() {
        // apply writes to disk in the background but updates the in-memory value at once, so
        // getIsFirstLoad sees false right away.
        mSharedPreferences.edit().putBoolean("v2.settings.is.first.t", false).apply();
    }

    public void setServiceId(String mServiceId) {
        this.mServiceId = mServiceId;
    }

    public void setObjectId(String mObjectId) {
        this.mObjectId = mObjectId;
    }

    public void setCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public void setActionFields(ArrayList<String> strings) {
        this.actionFields = strings;
    }

    /**
     * Called by the activity's delayed runnable; it switches the screen to progress and then
     * re-checks readiness.
     */
    public void onDelayEnded() {
        mIsDelayEnded = true;
        mView.showProgress();
        onSuccessLoaded();
    }

    @Deprecated
    public void showBooking(HashMap<String, String> map)
    {
        Objects value = mObjectsComponent.getItem(mObjectId);

        if (value != null) {
            mView.showBooking(
                    value.getActionTemplate().getActionTemplate(),
                    value.getActionTemplate().getFields(),
                    "",
                    "");
        }

    }

    private Boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From Android 6.0, a network counts only if it has a Wi-Fi, cellular, Ethernet or
        // Bluetooth transport; older versions ask NetworkInfo whether it is connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities nc = cm.getNetworkCapabilities(network);
            return nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        } else {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }
    public void goToSection(String section) {
        // Used only when no service, object or matching category was given.
        this.section = section;
    }

    public void setPermissionsGranted()
    {
        mPermissionsGranted = true;
        // This may be the last condition to arrive, so readiness is re-checked at once.
        onSuccessLoaded();
    }


}
