/*
 * Home screen that renders presenter-supplied home page blocks, horizontal category tabs, a
 * booking action form and search results, and turns user input into HomePresenter calls. The flow
 * is two-way: the activity forwards clicks, search text and form submissions to the presenter, and
 * the presenter answers through the HomeListContract.View methods (setItems, setSearchItems,
 * showContent, showCard, goToCard and the progress and message methods). Dependencies are injected
 * before anything else, because later setup calls mPresenter. The presenter is attached as view in
 * onCreate, onStart and onResume. It is detached, and its home page cleared, in onStop. Deep-link
 * extras in the starting intent can open an object or service card right away.
 */
package today.traveler.guide.app.ui.activity.home;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.di.module.action.ActionModule;
import today.traveler.guide.app.di.module.components.ComponentsModule;
import today.traveler.guide.app.model.ServicesListContainer;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.ContentObject;
import today.traveler.guide.app.objects.HomePage;
import today.traveler.guide.app.objects.ObjectItem;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.domain.ActionTemplate;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.ui.activity.BaseDrawerActivity;
import today.traveler.guide.app.ui.activity.card.CardActivity;
import today.traveler.guide.app.ui.activity.chat.ChatActivity;
import today.traveler.guide.app.ui.activity.list.ListActivity;
import today.traveler.guide.app.ui.activity.map.MapActivity;
import today.traveler.guide.app.ui.activity.profile.ProfileActivity;
import today.traveler.guide.app.ui.adapter.listObject.ListObjectAdapter;
import today.traveler.guide.app.ui.adapter.main.ActionFormAdapter;
import today.traveler.guide.app.ui.adapter.main.ContentObjectBlockAdapter;
import today.traveler.guide.app.ui.adapter.main.MainItemsAdapter;
import today.traveler.guide.app.ui.adapter.main.TabAdapter;
import today.traveler.guide.app.ui.booking.di.component.DaggerHomeActivityComponent;
import today.traveler.guide.app.ui.booking.filter.Filter;
import today.traveler.guide.app.ui.booking.use_case.RxRequestHandler;
import today.traveler.guide.app.ui.common.activity.HasComponent;
import today.traveler.guide.app.ui.common.dialog.ListDialogFragmentNew;
import today.traveler.guide.app.ui.filter.HomeBottomSheetFilter;
import today.traveler.guide.app.ui.video.activity.list.VideoListActivity;

/**
 * Shows the app home screen
 */

public class HomeActivity extends BaseDrawerActivity implements HomeListContract.View,
        ContentObjectBlockAdapter.ListObjectsListener,
        ActionMode.Callback,

        ListObjectAdapter.ListObjectsListener,
        SearchView.OnQueryTextListener, TabAdapter.ListObjectsListener,
        HasComponent<today.traveler.guide.app.ui.booking.di.component.HomeActivityComponent>, RxRequestHandler.onProfile {

    /**
     * Intent extra keys read in onCreate to build mFilter and to set mType and mTypeId. A key that
     * is absent yields null.
     */
    private static final String PARAM_FIELDS = "param.fields";
    private static final String PARAM_ACTION = "param.action";
    String mType;
    String mTypeId;
    private static final String PARAM_TYPE = "param.type";
    private static final String PARAM_TYPE_ID = "param.type.id";
    @Inject
    HomePresenter mPresenter;
    private TabAdapter mTabAdapter;
    private RecyclerView mTabsRV;
    private RecyclerView mListRV;
    private RecyclerView mSearchRV;
    private RecyclerView mFormRV;
    private LinearLayout mMainObjectsContainer;
    private LinearLayout searchEmptyContainer;
    private ActionFormAdapter mFormAdapter;
    private ListObjectAdapter mSearchAdapter;
    private MainItemsAdapter mItemsAdapter;
    private boolean mHomeIconEnabled = true;
    /**
     * The list row the user last tapped. showCard scales the card animation up from this view, so
     * every click handler stores it before notifying the presenter. It is null until the first
     * click.
     */
    private View mClickedListItem = null;
    private ActionMode mActionMode;
    private today.traveler.guide.app.ui.booking.di.component.HomeActivityComponent mComponent;
    private ProgressDialog mProgressDialog;
    /**
     * Shares the same Timer as the search TextWatcher, so onDestroy can cancel a debounced search
     * that is still pending.
     */
    private Timer mSearchTimer;
    private Button mSearchButton;
    private EditText mSearchEdit;
    Filter mFilter;
    private ImageView mFilterView;
    private SharedPreferences mSharedPreferences;

    /**
     * @param context - context
     * @param services - services list
     * @param isSearch - true if activity started by the search button
     * @return intent
     */
    public static Intent getCallingIntent(Context context, List<Service> services, boolean isSearch) {
        return new Intent().putExtra("param.is.search", isSearch)
                .putParcelableArrayListExtra("param.services", new ArrayList<>(services))
                .setClass(context, HomeActivity.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        menu.findItem(R.id.menu_chat).setVisible(mBasePresenter.isChatVisible());
        return true;
    }

    /**
     * While the search box holds text, tapping any menu item only clears the text and hides the
     * keyboard, whichever item it was. This pairs with the back-arrow nav icon that
     * afterTextChanged shows for non-empty text.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ((mSearchEdit.getText() != null) && (!mSearchEdit.getText().toString().isEmpty())) {
            mSearchEdit.getText().clear();
            hideKeyboard();
            return true;
        }
        if (item.getItemId() == R.id.menu_chat) {
            startActivity(new Intent(this, ChatActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.app_activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so mPresenter and mComponent (the value getComponent
        // returns) are set before any other setup.
        injectDependencies();
        super.onCreate(savedInstanceState);

        mFilter = new Filter((ActionTemplate) getIntent().getParcelableExtra(PARAM_ACTION), getIntent().getParcelableArrayListExtra(PARAM_FIELDS));

        mType = getIntent().getStringExtra(PARAM_TYPE);
        mTypeId = getIntent().getStringExtra(PARAM_TYPE_ID);
        mItemsAdapter = new MainItemsAdapter(this);
        mTabAdapter = new TabAdapter(this);
        mFormAdapter = new ActionFormAdapter(this);
        // Tapping a form row opens a dialog with that field's options. The chosen value is written
        // back into the field and the row is refreshed. The field is fetched again by position
        // when the user picks, so it reflects the adapter's contents at that moment.
        mFormAdapter.setListener(position -> {
            ListDialogFragmentNew optionsDialog = ListDialogFragmentNew.createInstance(null, mFormAdapter.getItem(position).getOptions(), mFormAdapter.getItem(position).getTitle());

            optionsDialog.setListener((key, value) -> {
                today.traveler.guide.app.objects.ActionTemplate.Field item = mFormAdapter.getItem(position);
                item.setValue(value);
                mFormAdapter.setItem(position, item);
            });
            optionsDialog.show(getSupportFragmentManager(), optionsDialog.getTag());
        });

        mSharedPreferences = CityGuideApplication.getApplicationPreferences();

        mListRV = findViewById(R.id.rv_list);
        mListRV.setAdapter(mItemsAdapter);
        mTabsRV = findViewById(R.id.rv_tabs);
        mTabsRV.setAdapter(mTabAdapter);
        mFormRV = findViewById(R.id.booking_actions);
        mFormRV.setLayoutManager(new LinearLayoutManager(this));
        mFormRV.setAdapter(mFormAdapter);
        mMainObjectsContainer = findViewById(R.id.widget_main_container);
        searchEmptyContainer = findViewById(R.id.widget_empty_container);
        mSearchAdapter = new ListObjectAdapter(this);
        mSearchRV = findViewById(R.id.widget_recycler_view);
        mSearchRV.setLayoutManager(new LinearLayoutManager(this));
        mSearchRV.setAdapter(mSearchAdapter);
        mSearchEdit = findViewById(R.id.edit_search);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            private Timer timer = mSearchTimer = new Timer();
            private final long DELAY = 750;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Debounces search. Each edit cancels the previous Timer and schedules the query 750
            // ms later, so only the last edit in a burst reaches the presenter. Typing "rome"
            // quickly sends one search for "rome". An empty string is submitted too, when the box
            // is cleared. The task runs on the Timer thread, so it hops to the UI thread before
            // calling the presenter.
            @Override
            public void afterTextChanged(final Editable s) {
                final Runnable searchTask = () -> mPresenter.onSearchQuerySubmitted(s.toString());
                timer.cancel();
                // A cancelled Timer cannot accept new tasks, so a fresh one is needed. It is
                // mirrored into mSearchTimer for onDestroy.
                timer = mSearchTimer = new Timer();
                timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(searchTask);
                }
                }, DELAY);
                if (s.toString().isEmpty()) {
                    setNavIcon(R.drawable.ic_menu);
                } else {
                    setNavIcon(R.drawable.ic_arrow_back);
                }
            }
        });
        findViewById(R.id.scroll_view).setOnClickListener(v -> hideKeyboard());
        mSearchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) hideKeyboard();
        });
        mFilterView = findViewById(R.id.ic_filter);
        mFilterView.setOnClickListener(v -> new HomeBottomSheetFilter(mPresenter).show(getSupportFragmentManager(), "filter"));
        mSearchButton = findViewById(R.id.button_search);
        // Validates the action form before sending. The first required field with a null or empty
        // value shows a toast and aborts. Otherwise every non-empty value is collected under its
        // field id. For example, an optional field left null is skipped, and the map holds only
        // filled fields.
        mSearchButton.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            for (today.traveler.guide.app.objects.ActionTemplate.Field field : mPresenter.homePage.getActionForm().getFields()) {
                if (field.getRequired() && (field.getValue() == null || field.getValue().isEmpty())) {
                    Toast.makeText(this, R.string.error_not_filled_required_fields, Toast.LENGTH_SHORT).show();
                    return;
                } else if (field.getValue() != null && !field.getValue().isEmpty()) {
                    map.put(field.getId(), field.getValue());
                }
            }
            mPresenter.onSendAction(map);
        });
        // Attached before setDrawerMenu and getProfile, which both use the presenter. getProfile
        // receives this activity as its callback, and the answer arrives in saveProfile.
        mPresenter.setView(this);

        setDrawerMenu();
        initRecyclerView();
        mPresenter.getProfile(this);
        handleDeepLink();
    }

    /**
     * The object path takes precedence. The service path is read only when no object path was
     * passed. With neither extra present, nothing is loaded.
     */
    private void handleDeepLink() {
        String objectPath = getIntent().getStringExtra("param.object.path");
        if (objectPath != null) {
            mPresenter.getObject(objectPath);
        } else {
            String servicePath = getIntent().getStringExtra("param.service.path");
            if (servicePath != null) mPresenter.getService(servicePath);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching here is matched by onStart re-attaching. onResume re-attaches only if the view
        // is still detached.
        mPresenter.unsetView();
        mPresenter.unsetHomePage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mPresenter.isViewAttached()) mPresenter.setView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.setView(this);
        // Jumps to the section the base class reports, if any, each time the screen becomes
        // visible.
        if (getSection() != null) gotoSection(getSection());
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops a pending debounced search, so it cannot run after the
        // activity is gone.
        if (mSearchTimer != null) mSearchTimer.cancel();
        if (mProgressDialog != null) mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void setDrawerMenu() {
        super.setDrawerMenu();

        // Fills the tab strip with the base presenter's categories. Whether event categories are
        // included depends on the presenter's isShowEvents flag.
        mTabAdapter.addAll(mBasePresenter.getListCategory(mPresenter.isShowEvents()));
    }

    @Override
    public void showEvents() {
    }

    @Override
    public void onClickCategoryItem(Category category, Bundle extras) {
        Intent intent = new Intent(this, ListActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // putExtras runs after this, so a "param.category" key inside extras would replace the
        // category set here.
        intent.putExtra("param.category", category);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    protected boolean isHomeIconEnabled() {
        return mHomeIconEnabled;
    }

    @Override
    public void setHomeIconEnabled(boolean enabled) {
        mHomeIconEnabled = enabled;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public void onClickFavoriteItem() {
        super.onClickFavoriteItem();

        Intent intent = new Intent(this, ListActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("param.section", "favorites");

        startActivity(intent);
    }

    @Override
    public void onClickMapItem() {
        super.onClickMapItem();
        startActivity(new Intent(this, MapActivity.class));
    }

    @Override
    public void onClickEventItem() {
        super.onClickEventItem();
        Intent intent = new Intent(this, ListActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("param.section", "events");

        startActivity(intent);
    }

    @Override
    public void onClickHomeItem() {
        super.onClickHomeItem();
    }

    @Override
    public void onClickProfileItem() {
        super.onClickProfileItem();

        Intent intent = new Intent(this, ProfileActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Override
    public void goToCard(Objects objects) {
        // Forwards the action-form ids this activity was started with, when present, so the card
        // screen receives them too.
        ArrayList<String> ids = getIntent().getStringArrayListExtra("param.action.form");
        Intent intent = new Intent(this, CardActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("param.object", objects);
        if (ids != null)intent.putStringArrayListExtra("param.action.form", ids);

        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void goToCard(Service service) {
        Intent intent = new Intent(this, CardActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("param.service", service);

        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void setFilter() {
        // Re-runs the current non-empty search so a changed filter applies to the results already
        // shown. With no query, nothing happens.
        if ((mPresenter.getSearchQuery() != null) && !mPresenter.getSearchQuery().isEmpty()) {
            mPresenter.onSearchQuerySubmitted(mPresenter.getSearchQuery());
        }
    }

    @Override
    public void setItems(HomePage homePage) {
        // Posted to the UI thread so the presenter can deliver the page from any thread. Form
        // fields and the button label are applied only when present. The search button becomes
        // visible whenever an action form exists. The booking and search sections follow the
        // page's two show flags.
        runOnUiThread(() -> {
            mItemsAdapter.setList(homePage.getBlocs());
            if (homePage.getActionForm() != null) {
                if (homePage.getActionForm().getFields() != null)
                    mFormAdapter.setList(homePage.getActionForm().getFields());
                if (homePage.getActionForm().getName() != null)
                    mSearchButton.setText(homePage.getActionForm().getName());
                mSearchButton.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.booking_layout).setVisibility(homePage.isShowActionForm() ? View.VISIBLE : View.GONE);
            findViewById(R.id.searchForm).setVisibility(homePage.isShowSearchForm() ? View.VISIBLE : View.GONE);
        });

    }

    @Override
    public void showEmptyResultsMessage() {

    }

    @Override
    public void setSearchItems(List<? extends ObjectItem> items) {
        // An empty result hides the main content and shows the empty message. A non-empty result
        // replaces the adapter contents and, when the presenter asks, scrolls back to the first
        // row.
        if (items.isEmpty()) {
            mMainObjectsContainer.setVisibility(View.GONE);
            searchEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            searchEmptyContainer.setVisibility(View.GONE);
            mSearchAdapter.clear();
            mSearchAdapter.addAll(items);
            if (mPresenter.needScrollTop())
                mSearchRV.smoothScrollToPosition(0);
        }
    }

    @Override
    public void setAppBarTitle(String title) {
        super.setAppbarTitle(title);
    }

    @Override
    public void showCard(Bundle extras, int pos) {
        // A missing object shows an "updating" toast instead of opening the card. Otherwise the
        // list position is used as the request code. On API 16 and above the card scales up from
        // the tapped row.
        if (extras.getParcelable("param.object") == null) {
            Toast.makeText(this, R.string.updating_db, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, CardActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtras(extras);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivityJb(intent, mClickedListItem, pos);
            } else {
                startActivityPreJb(intent, pos);
            }
        }
    }

    @Override
    public void finishActionMode() {
        mActionMode.finish();
    }

    @Override
    public void showContent(boolean showSearch) {
        // True shows only the search results list. False restores the tabs and main blocks and
        // also hides the empty-results message.
        if (showSearch) {
            mSearchRV.setVisibility(View.VISIBLE);
            mTabsRV.setVisibility(View.GONE);
            mMainObjectsContainer.setVisibility(View.GONE);
        } else {
            mSearchRV.setVisibility(View.GONE);
            mTabsRV.setVisibility(View.VISIBLE);
            mMainObjectsContainer.setVisibility(View.VISIBLE);
            searchEmptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartWebActivity(String webUrl) {
        // Failures such as no installed app handling the URL are caught and logged instead of
        // crashing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            startActivity(intent);
        } catch (Exception e) {
            Log.e("log", e.getLocalizedMessage());
        }
    }

    @Override
    public void onClickObject(View view, ContentObject contentObject) {
        mClickedListItem = view;
        mPresenter.onItemClicked(contentObject);
    }

    /**
     * The block list scrolls vertically and the category tabs horizontally. The form and search
     * lists got their layout managers in onCreate.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        LinearLayoutManager tabsLayoutManager = new LinearLayoutManager(this);
        tabsLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mListRV.setLayoutManager(linearLayoutManager);
        mTabsRV.setLayoutManager(tabsLayoutManager);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Builds an already expanded SearchView as an always-visible action item, with this
        // activity as its query listener. Submissions therefore reach onQueryTextSubmit.
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(R.string.menu_action_search_hint));
        MenuItem searchItem = menu.add(0, 0, 1, getString(R.string.menu_search));
        searchItem.setIcon(R.mipmap.ic_search_white);
        MenuItemCompat.setActionView(searchItem, searchView);
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mPresenter.onSearchQuerySubmitted(query);
        // Returning false lets the SearchView carry out its default submit behaviour after the
        // presenter is notified.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // No live search here. Text changes in this SearchView are ignored until submit.
        return false;
    }

    private void startActivityPreJb(Intent intent, int position) {
        startActivityForResult(intent, position);
    }

    /**
     * The scale-up animation starts from the view's full bounds: offset 0,0 with its own width and
     * height.
     */
    private void startActivityJb(Intent intent, View view, int position) {
        startActivityForResult(intent, position,
                ActivityOptions.makeScaleUpAnimation(
                        view, 0, 0, view.getWidth(),
                        view.getHeight()).toBundle());
    }

    @Override
    public void onClickObject(View view, Category category) {
        // The title is compared with a localized string, so the web-cam category is recognized by
        // its displayed title in the current language.
        if (category.getTitle().equals(getString(R.string.item_web_cam))) {
            startActivity(new Intent(VideoListActivity.getCallingIntent(this)));
        } else {
            onClickCategoryItem(category, null);
        }
    }

    @Override
    public void showProgress() {
        // A new dialog is created on every call, and the user cannot dismiss it. Any earlier
        // dialog is dismissed first; hideProgress dismisses the current one.
        if (mProgressDialog != null) mProgressDialog.dismiss();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.request_wait));
        mProgressDialog.show();
    }

    @Override
    public void updateEnd() {
        mPresenter.updateHomePage();
    }

    @Override
    public void hideProgress() {
        mProgressDialog.dismiss();
    }

    @Override
    public void showErrorMessage() {
        Toast.makeText(this, R.string.request_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        // A null message falls back to the generic success text.
        if (message == null)
            Toast.makeText(this, R.string.request_ok, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStartSearchResult(List<Service> services) {
        // Results travel through the static ServicesListContainer.services field rather than the
        // intent, whose list is empty. The cast requires the presenter to pass an ArrayList.
        ServicesListContainer.services = (ArrayList<Service>) services;
        startActivity(ListActivity.getCallingIntent(this, new ArrayList<>(), true));
    }

    @Override
    public void logEvent(Pair<String, Bundle> analyticsEvent) {
        // Events are dropped when analytics is not available.
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(analyticsEvent.first, analyticsEvent.second);
    }

    @Override
    public today.traveler.guide.app.ui.booking.di.component.HomeActivityComponent getComponent() {
        return mComponent;
    }

    @Override
    public void onClickObject(View view, Objects items) {
        mClickedListItem = view;
        mPresenter.onItemClicked(items);
    }

    @Override
    public void onClickService(View view, Service service) {
        mClickedListItem = view;
        mPresenter.onItemClicked(service);
    }

    private void injectDependencies() {
        mComponent = buildComponent();
        mComponent.inject(this);
    }

    private today.traveler.guide.app.ui.booking.di.component.HomeActivityComponent buildComponent() {
        // The activity component is assembled from per-activity modules on top of the
        // application-wide component.
        return DaggerHomeActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .actionModule(new ActionModule())
                .componentsModule(new ComponentsModule())
                .applicationComponent(CityGuideApplication.getAppComponent())
                .build();
    }

    @Override
    public void saveProfile(ProfileModel profileModel) {
        // Stores the profile's Google payment data as a string in application preferences under
        // "payment.google". apply() writes asynchronously.
        mSharedPreferences.edit().putString("payment.google", profileModel.googlePayments.toString()).apply();
    }

    @Override
    public void getPayment(String paymentJson) {

    }
}
