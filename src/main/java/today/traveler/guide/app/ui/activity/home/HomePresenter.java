/*
 * Drives the home screen: it loads the home page from HomePageComponent and shows it, runs local
 * searches through ObjectsComponent using the current filters and the categories CategoryComponent
 * excludes, and turns item clicks into object, service, category or web navigation. The three
 * components built in the constructor report back through the listener methods here, and a fetched
 * object or service is opened as a card. The home page's action form can also send an online
 * service query, whose result comes back through GetServicesSubscriber. The view must be attached
 * with setView before any method that draws, because setView replays the last query and loads the
 * home page when none is held.
 */
package today.traveler.guide.app.ui.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.component.CategoryComponent;
import today.traveler.guide.app.component.HomePageComponent;
import today.traveler.guide.app.component.ObjectsComponent;
import today.traveler.guide.app.component.ServicesComponent;
import today.traveler.guide.app.component.SettingComponent;
import today.traveler.guide.app.objects.ContentObject;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.HomeActionTemplate;
import today.traveler.guide.app.objects.HomePage;
import today.traveler.guide.app.objects.ObjectItem;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.domain.ActionTemplate;
import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.ui.booking.use_case.GetServices;
import today.traveler.guide.app.ui.booking.use_case.RxRequestHandler;
import today.traveler.guide.app.ui.booking.use_case.SendAction;
import today.traveler.guide.app.ui.common.presenter.Presenter;
import today.traveler.guide.app.ui.common.use_case.DefaultSubscriber;

public class HomePresenter extends Presenter<HomeListContract.View> implements
        HomeListContract.Presenter, HomePageComponent.HomePageComponentListener, ObjectsComponent.ObjectsComponentListener, ServicesComponent.ServicesComponentListener, CategoryComponent.CategoryComponentListener {
    /**
     * Tag for the Log.e call in processObjects when no view is attached.
     */
    private static final String TAG = HomePresenter.class.getSimpleName();


    /**
     * Null means no home page is loaded; setView loads it in that case, unsetHomePage clears it,
     * and onSendAction reads its action form.
     */
    public HomePage homePage;

    /**
     * Result of the last search, stored as an unmodifiable view and drawn by processObjects.
     */
    private List<ObjectItem> mItems;
    /**
     * Set by the constructor and then set again by member injection; here it is only unsubscribed
     * before a new query is sent.
     */
    @Inject
    public SendAction mSendAction;
    @Inject
    public GetServices mGetServices;

    /**
     * Built in the constructor with this presenter as listener, so its callbacks such as
     * onSuccessGetSingleObject arrive here.
     */
    private final ObjectsComponent mObjectsComponent;
    private final ServicesComponent mServiceComponent;
    private final CategoryComponent mCategoryComponent;
    private final HomePageComponent mHomePageComponent;
    private HttpLogSolution mHttpLogSolution;
    private ExceptionResolver mExceptionResolver;
    private RxRequestHandler mRxHandler;

    /**
     * Two search flags passed to each search; setFilters replaces the whole array without copying
     * it.
     */
    private boolean[] filters = {false, false};
    private String mSearchQuery;
    /**
     * Used as the second choice for the app bar title when there is no search query.
     */
    private ActionTemplate mSelectedActionForm;
    private boolean needScrollTop;
    private final static int REQUEST_CODE_CARD_ACTIVITY = 100;
    SettingComponent mSettingComponent;


    /**
     * Builds the objects, services and home page components from the activity, with this presenter
     * as their listener; the category component and the error handlers come from the caller.
     */
    @Inject
    HomePresenter(AppCompatActivity context,
                  GetServices getServices,
                  SendAction sendAction,
                  CategoryComponent categoryComponent,
                  HttpLogSolution httpLogSolution,
                  ExceptionResolver exceptionResolver) {

        mSendAction = sendAction;
        mGetServices = getServices;
        mObjectsComponent = new ObjectsComponent(context, this);
        mServiceComponent = new ServicesComponent(context, this);
        mCategoryComponent = categoryComponent;
        mHomePageComponent = new HomePageComponent(context, this);

        mHttpLogSolution = httpLogSolution;
        mExceptionResolver = exceptionResolver;
        mRxHandler = new RxRequestHandler(context);
    }


    /**
     * A null or empty id is ignored; otherwise the component fetches the object and
     * onSuccessGetSingleObject opens its card.
     */
    public void getObject(String objectID) {
        if (objectID != null && !objectID.isEmpty()) {
            mObjectsComponent.onStartUpdate(objectID);
        }

    }

    public void getService(String serviceID) {
        if (serviceID != null && !serviceID.isEmpty()) {
            mServiceComponent.onStartUpdate(serviceID);
        }
    }

    public boolean[] getFilters() {
        return filters;
    }

    /**
     * Only tells the view that the filters changed; the current search is not rerun here.
     */
    public void setFilters(boolean[] filters) {
        this.filters = filters;
        mView.setFilter();
    }


    public String getSearchQuery() {
        return mSearchQuery;
    }


    /**
     * Replaying the stored query restores the last results when a new view is attached. The home
     * page is loaded only if none is held.
     */
    @Override
    public void setView(HomeListContract.View view) {
        super.setView(view);

        if (mSearchQuery != null) {
            onSearchQuerySubmitted(mSearchQuery);
        }

        if (homePage == null) {
            updateHomePage();
        }
    }


    /**
     * Reads the home page synchronously from the component. If it returns null, the view is left
     * as it was and homePage stays null, so the next setView tries again.
     */
    public void updateHomePage() {
        homePage = mHomePageComponent.getHomePage();
        if (homePage != null) {
            mView.setItems(homePage);

            if (homePage.isShowEvents()) {
                mView.showEvents();
            }
        }
    }

    /**
     * Returns false until a home page has been loaded.
     */
    public boolean isShowEvents() {
        if (homePage != null)
            return homePage.isShowEvents();
        return false;
    }


    /**
     * Sends the home page's action form as a service query. Pending requests are cancelled first,
     * so only the newest result reaches the view. When the form is online, its path and pathId are
     * added to the caller's map (path "city", pathId "7" adds "city"="7") before the request and
     * the search event are sent. An offline form, or one with no online flag, hides the progress
     * it has just shown.
     */
    public void onSendAction(Map<String, String> params) {

        HomeActionTemplate actionForm = homePage.getActionForm();
        if (actionForm != null) {
            Boolean online = actionForm.getOnline();
            String path = actionForm.getPath();
            String pathId = actionForm.getPathId();
            String actionName = actionForm.getName();

            mView.showProgress();
            mGetServices.unsubscribe();
            mSendAction.unsubscribe();

            if (online != null && online) {
                params.put(path, pathId);
                mGetServices.execute(new GetServicesSubscriber(), params, 150);


                Pair<String, Bundle> eventData = CityGuideApplication.getSearchEvent(params, pathId, actionName);
                mView.logEvent(eventData);
            } else {
                mView.hideProgress();
            }
        }
    }


    /**
     * The query is stored so that setView can replay it, and the component result is wrapped as
     * unmodifiable before processObjects draws it.
     */
    @Override
    public void onSearchQuerySubmitted(String query) {
        mSearchQuery = query;
        List<? extends ObjectItem> items = mObjectsComponent.getHomeSearchListItems(query, getFilters(), mCategoryComponent.getExcludeSearchCategories());
        mItems = Collections.unmodifiableList(items);
        processObjects();
    }

    /**
     * The title is chosen in order: a non-empty query gives the search string, then the selected
     * action form's name, then the app name. An empty query falls through like null. Without a
     * view, the title is logged to Crashlytics and Log instead of being drawn.
     */
    private void processObjects() {
        String appBarTitle;
        if (mSearchQuery != null && !mSearchQuery.isEmpty()) {
            appBarTitle = CityGuideApplication.getsContext().getString(R.string.search, mSearchQuery);
        } else if (mSelectedActionForm != null) {
            appBarTitle = mSelectedActionForm.getName();
        } else {
            appBarTitle = CityGuideApplication.getsContext().getString(R.string.app_name);
        }
        if (mView != null) {
            mView.setAppBarTitle(appBarTitle);
            // An empty or null list shows the empty message but is still passed to setSearchItems.
            // showContent gets true only when there is a non-empty query.
            if (mItems == null || mItems.isEmpty()) {
                mView.showEmptyResultsMessage();
            }
            mView.setSearchItems(mItems);
            mView.showContent(mSearchQuery != null && !mSearchQuery.isEmpty());
        } else {
            String error = "Nullable mView: " + appBarTitle;
            FirebaseCrashlytics.getInstance().log(error);
            Log.e(TAG, "processObjects: " + error);
        }
    }


    @Override
    public boolean needScrollTop() {
        return needScrollTop;
    }

    @Override
    public void onRefreshRequested() {

    }


    @Override
    public void onSuccessGetObjects(List<Objects> objects) {

    }

    @Override
    public void onFailureObjectsUpdate(Failure failure) {

    }

    @Override
    public void onSuccessObjectsUpdated() {

    }


    @Override
    public void onSuccessGetServices(List<Service> services) {

    }

    @Override
    public void onFailureServices() {

    }


    /**
     * The optional action is stored under "param.action", but only the category branch passes it
     * on. "object" and "service" paths fetch by pathId, and "category" opens the category at once.
     * Any other path opens its redirect URL, or throws if there is none. The click event is logged
     * only after navigation that does not throw.
     */
    @Override
    public void onItemClicked(ContentObject item) {
        Bundle actionParams = new Bundle();
        String action = item.getAction();
        if (action != null) {
            actionParams.putString("param.action", action);
        }

        String path = item.getPath();
        switch (path) {
            case "object":
                mObjectsComponent.onStartUpdate(item.getPathId());
                break;

            case "service":
                mServiceComponent.onStartUpdate(item.getPathId());
                break;

            case "category":
                mView.onClickCategoryItem(mCategoryComponent.getCategory(item.getPathId()), actionParams);
                break;

            default:

                if (item.getRedirectUrl() != null)
                    mView.onStartWebActivity(item.getRedirectUrl());
                else
                    throw new IllegalArgumentException("Item should be one of following: " +
                            Objects.class.getName() + " or " + Service.class.getName());
                break;

        }
        Pair<String, Bundle> event = CityGuideApplication.getContentBlockEvent(item.getPath(),
                item.getPathId(), item.getRedirectUrl());
        mView.logEvent(event);
    }

    /**
     * Handles clicks in the search list by runtime type: Objects and Service are fetched by id,
     * and any other type throws IllegalArgumentException.
     */
    public void onItemClicked(ObjectItem item) {
        if (item instanceof Objects) {
            mObjectsComponent.onStartUpdate((((Objects) item).getId()));
        } else if (item instanceof Service) {
            mServiceComponent.onStartUpdate((((Service) item).getId()));
        } else
            throw new IllegalArgumentException("Item should be one of following: " +
                    Objects.class.getName() + " or " + Service.class.getName());
    }


    /**
     * End of the object fetch started by getObject or a click: the view opens the object's card.
     */
    @Override
    public void onSuccessGetSingleObject(Objects object) {
        mView.goToCard(object);
    }

    @Override
    public void onSuccessGetService(Service service) {
        mView.goToCard(service);
    }


    @Override
    public void onFailureCategoryUpdate(Failure failure) {

    }

    @Override
    public void onSuccessCategoryUpdated() {

    }


    @Override
    public void onSuccessHomePageUpdated(HomePage homePage) {

    }

    @Override
    public void onFailureHomePageUpdate(Failure failure) {

    }


    /**
     * Does nothing when no Firebase user is signed in, so the listener is then never called.
     */
    public void getProfile(RxRequestHandler.onProfile listener) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            mRxHandler.getProfile(currentUser.getUid(), listener);
        }
    }

    /**
     * Makes the next setView load the home page again.
     */
    public void unsetHomePage() {
        this.homePage = null;
    }

    /**
     * Receives the result of the query sent by onSendAction. Both paths hide the progress that
     * onSendAction showed. An error also shows a message and is passed to the exception resolver,
     * while success hands the services to the view.
     */
    private class GetServicesSubscriber extends DefaultSubscriber<List<Service>> {

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.showErrorMessage();
            mExceptionResolver.resolve(e);
            mView.hideProgress();
        }

        @Override
        public void onNext(List<Service> services) {
            mView.hideProgress();
            mView.onStartSearchResult(services);
        }
    }
}
