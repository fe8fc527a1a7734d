/*
 * Fetches the home page through RestClientActivity and keeps the last one received in a static
 * field shared by every instance. onStartUpdate sends the request, with the Firebase user id when
 * someone is signed in. The answer reaches onRestResponseHomePage, which reports a lost connection
 * or a server error to the listener and otherwise stores the page on a new thread. Success is not
 * reported through the listener. It shows only in getIsPageLoaded and getHomePage once that thread
 * has run.
 */
package today.traveler.guide.app.component;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import javax.inject.Singleton;

import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.HomePage;
import today.traveler.guide.app.rest.RestClient;
import today.traveler.guide.app.rest.api.RestApiFactory;
import today.traveler.guide.app.rest.client.RestClientActivity;
import today.traveler.guide.app.rest.loader.HomePageLoaderFactory;
import today.traveler.guide.app.rest.response.ApiErrorResponse;

@Singleton
public class HomePageComponent implements RestClient.Callback {

    private static final int REQUEST_HOME_PAGE = 123;

    private final RestClientActivity mRestClient;
    private final HomePageComponentListener mListener;
    /**
     * Static, so every instance sees the same page, and null until a page has been stored.
     * Volatile, so the write made on the save thread is seen by readers on other threads.
     */
    public static volatile HomePage homePageModel;
    /**
     * null before any answer, false after a failure, true once the page is stored.
     */
    private volatile Boolean mIsPageLoaded = null;
    private final RxRestApiAction mRestApiAction;


    public interface HomePageComponentListener {

        void onSuccessHomePageUpdated(HomePage object);

        void onFailureHomePageUpdate(Failure failure);
    }

    public HomePageComponent(Context context, HomePageComponentListener listener) {

        mRestClient = new RestClientActivity((AppCompatActivity) context, this);
        mRestClient.registerApiRequest(REQUEST_HOME_PAGE, new HomePageLoaderFactory());
        mRestApiAction = RestApiFactory.getRestApi(context);
        mListener = listener;


    }


    public HomePage getHomePage() {
        return homePageModel;
    }


    public void onStartUpdate() {

        Bundle args = new Bundle();


        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            args.putString("param.user.id", user.getUid());
        }

        mRestClient.run(REQUEST_HOME_PAGE,args);
    }

    public Boolean getIsPageLoaded() {
        return mIsPageLoaded;
    }


    @Override
    public void onRestResponseReceived(int requestId, Object data, ApiErrorResponse error) {
        switch (requestId) {
            case REQUEST_HOME_PAGE:
                HomePage object = (HomePage) data;
                onRestResponseHomePage(object, error);
        }
    }

    private void onRestResponseHomePage(HomePage object, ApiErrorResponse error) {
        if (object == null && error == null) {
            mIsPageLoaded = false;
            if(mListener!=null) { mListener.onFailureHomePageUpdate(Failure.LOST_CONNECTION);}
            return;
        }
        if (error != null) {
            mIsPageLoaded = false;
            if(mListener!=null) {
                mListener.onFailureHomePageUpdate(Failure.SERVER_ERROR);
            }
            return;
        }


        Thread saveThread = new Thread(getRunnable(object));
        saveThread.start();
    }

    private Runnable getRunnable(HomePage object) {
        return () -> {
                    // The page is written before the flag. A reader that sees mIsPageLoaded as
                    // true through the volatile read therefore also sees the new homePageModel.
                    homePageModel = object;
                    mIsPageLoaded = true;

        };
    }

}
