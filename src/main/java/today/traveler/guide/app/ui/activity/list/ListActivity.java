/*
 * Shows a list of places or services for one category, for events, or for search results, leaving
 * loading, paging and navigation to ListPresenter and exposing ListContract.View methods that the
 * presenter calls back. onCreate builds the presenter from the intent extras, reads the category
 * and section, may open the map or a booking form straight away, logs an analytics event, then
 * sets up search and the tab buttons. onStart makes a new adapter and attaches the view, onStop
 * detaches it and onResume attaches it again if needed. The isEvents and isSearch flags are shared
 * by refresh, paging, search and tab setup. Search text is debounced with a Timer, and the scroll
 * listener asks for the next page when the user reaches the end of a full page.
 */
package today.traveler.guide.app.ui.activity.list;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Filter;
import today.traveler.guide.app.objects.ObjectItem;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.domain.ActionTemplate;
import today.traveler.guide.app.ui.activity.BaseDrawerActivity;
import today.traveler.guide.app.ui.activity.card.CardActivity;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.map.MapActivity;
import today.traveler.guide.app.ui.adapter.decorator.listObject.GridLayoutManager;
import today.traveler.guide.app.ui.adapter.listObject.ListObjectAdapter;
import today.traveler.guide.app.ui.booking.booking.BookingActivity;
import today.traveler.guide.app.ui.common.widget.ViewAnimator;
import today.traveler.guide.app.ui.filter.BottomSheetFilter;
import today.traveler.guide.app.ui.filter.BottomSheetSort;

public class ListActivity extends BaseDrawerActivity implements ListContract.View,
        ListObjectAdapter.ListObjectsListener, ActionMode.Callback, SearchView.OnQueryTextListener {
    public static Objects listObject;
    public static Service listService;
    /**
     * Scheme prefixes that onStartWebActivity checks for before opening a URL.
     */
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    @BindView(R.id.widget_coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.btn_sort)
    LinearLayout btnSort;
    @BindView(R.id.layout_tabs)
    LinearLayout layoutTabs;
    @BindView(R.id.btn_filter)
    LinearLayout btnFilter;
    @BindView(R.id.btn_map)
    LinearLayout btnMap;
    @BindView(R.id.widget_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.widget_view_animator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.widget_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.widget_action_template)
    CardView mActionButton;
    @BindView(R.id.favorites_helper_text)
    View mFavoritesHelper;
    @BindView(R.id.events_helper_text)
    View mEventsHelper;
    @BindView(R.id.edit_search)
    EditText mSearchEdit;

    private ListPresenter mPresenter;
    /**
     * Row the user last tapped; it is set before the presenter runs so showCard can scale up from
     * it.
     */
    private View mClickedListItem = null;
    private ListObjectAdapter mAdapter;
    private Category mSelectedCategory;
    private ActionMode mActionMode;
    /**
     * Returned by isHomeIconEnabled and set by the presenter through setHomeIconEnabled.
     */
    private boolean mHomeIconEnabled = false;
    private GridLayoutManager layoutManager;
    /**
     * Both counters are worked out again on every scroll event in initRecyclerView.
     */
    private int totalItems = 0;
    private int scrollOutItems = 0;
    private Boolean isScrolling = false;
    /**
     * isEvents is fixed in onCreate; isSearch is true while the category search box holds text,
     * and it blocks pull-to-refresh and paging.
     */
    private boolean isEvents, isSearch = false;

    /**
     * The services are copied into an ArrayList because putParcelableArrayListExtra only accepts
     * that type; the presenter later reads these extras.
     */
    public static Intent getCallingIntent(Context context, List<Service> scrollServices, boolean isSearch) {
        return new Intent()
                .putExtra("param.is.search", isSearch)
                .putParcelableArrayListExtra("param.services", new ArrayList<>(scrollServices))
                .setClass(context, ListActivity.class);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ololo", "onCreate: LIST");
        // The presenter gets the whole extras bundle, so it must exist before any of the
        // getMapExtras, getForm or onEventsSelected calls below.
        mPresenter = new ListPresenter(this, getIntent().getExtras());
        mSelectedCategory = getIntent().getParcelableExtra("param.category");
        String section = getIntent().getStringExtra("param.section");
        Pair<String, Bundle> evt = null;
        // While a query is active, a pull only stops the spinner, so the list does not reload over
        // the search results.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
                    if (!isSearch)
                        mPresenter.onRefreshRequested();
                    else
                        mSwipeRefreshLayout.setRefreshing(false);
                }
        );
        String action = getContentAction();

        // An action is only acted on when a category is present, because the "form" branch reads
        // that category's action template and id.
        if (action != null && mSelectedCategory != null) {
            switch (action) {
                case "map":
                    showMap(mPresenter.getMapExtras(false), ListPresenter.REQUEST_CODE_MAP_ACTIVITY);
                    break;
                case "form":
                    showBooking(mPresenter.getForm(), mSelectedCategory.getActionTemplate().getFields(), "category", mSelectedCategory.getId());
                    break;
            }
        }
        // Events mode starts either from the "events" section or from a category whose title
        // equals the localized events string. Only the second path also calls onEventsSelected on
        // the presenter. The analytics event is logged only when one was chosen and analytics is
        // available.
        if (section != null && section.equals("events")) {
            evt = CityGuideApplication.getEventsEvent();
            isEvents = true;
        } else if (mSelectedCategory != null && mSelectedCategory.getTitle() != null)

            if (mSelectedCategory.getTitle().equals(getString(R.string.item_events))) {
                evt = CityGuideApplication.getEventsEvent();
                mPresenter.onEventsSelected();
                isEvents = true;
            } else
                evt = CityGuideApplication.getCategoryEvent(mSelectedCategory.getId(), mSelectedCategory.getTitle());
        if (evt != null && mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(evt.first, evt.second);
        // These two calls run after isEvents is settled, because both branch on it.
        setSearchView();
        setTabButtons();
    }

    private void setSearchView() {
        // Without a category there is no id to search in, and events never search, so the box is
        // hidden.
        if (mSelectedCategory == null || isEvents) {
            mSearchView.setVisibility(View.GONE);
            return;
        }
        {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                private Timer timer = new Timer();

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // An empty query cancels any pending search so that an old query cannot fire
                    // after the box is cleared. It then drops the search term and reloads the full
                    // list.
                    isSearch = !query.isEmpty();
                    if (!isSearch) {
                        timer.cancel();
                        mPresenter.setSearch(
                                null);
                        mPresenter.onRefreshRequested();
                    } else {
                        // debounce: run the search only after typing pauses
                        final Runnable searchTask = () ->
                                mPresenter.onSearchQuerySubmitted(query, mSelectedCategory.getId());
                        // A cancelled Timer cannot schedule again, so each keystroke replaces it.
                        // For example, typing "a" schedules a search at 750 ms; typing "b" 300 ms
                        // later cancels that one and schedules "ab" for 1050 ms. The task runs on
                        // the timer's thread, so it hands the search to the UI thread.
                        timer.cancel();
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(searchTask);
                            }
                        }, 750);
                    }
                    return false;
                }
            });
            // Losing focus hides the soft keyboard.
            mSearchView.setOnFocusChangeListener((view, b) -> {
            if (!b)
                hideKeyboard();
        });
            mSearchView.setOnSearchClickListener(view -> {
                // The box gets its background only while expanded; the close listener clears it,
                // and returning false keeps SearchView's default collapse.
                mSearchView.setBackgroundResource(R.drawable.bg_search_view);

            });
            mSearchView.setOnCloseListener(() -> {
                mSearchView.setBackgroundResource(0);

                return false;
            });
        }
    }

    /**
     * Tab visibility: for events the order is reset and filter is hidden; with no category only the
     * map button of search results shows; a category with filters opens the filter sheet; otherwise
     * filter is hidden.
     */
    private void setTabButtons() {
        // The sort sheet is told whether this is an events list.
        btnSort.setOnClickListener(view ->
                new BottomSheetSort(mPresenter, isEvents).show(getSupportFragmentManager(), "sort"));

        if (isEvents) {
            // Events start with the sort order reset.
            mPresenter.resetOrder();
            btnFilter.setVisibility(View.GONE);
        } else if (mSelectedCategory == null) {
            // Search results keep only the map button.
            layoutTabs.setVisibility(mPresenter.onDisplayOnMap() ? View.VISIBLE : View.GONE);
            btnSort.setVisibility(View.GONE);
            btnFilter.setVisibility(View.GONE);
        } else if (!CollectionUtils.isEmpty(mSelectedCategory.getFilters())) {
            // The filter list is rebuilt on each tap and passes only "checkbox" and "select"
            // filters to the sheet; other filter types are left out.
            btnFilter.setOnClickListener(v -> {
                ArrayList<Filter> array = new ArrayList<>();
                for (Filter f : mSelectedCategory.getFilters())
                    if (f.getType().equals("checkbox") || f.getType().equals("select"))
                        array.add(f);
                new BottomSheetFilter(array, mPresenter).show(getSupportFragmentManager(), "filter");
            });
        } else
            btnFilter.setVisibility(View.GONE);

        // Passing false here separates this button from the drawer's map item, which passes true.
        if (!mPresenter.onDisplayOnMap())
            btnMap.setVisibility(View.GONE);
        else btnMap.setOnClickListener(view -> {
            mPresenter.onMapClicked(false);
        });

    }

    /**
     * An active tab gets the highlighted background.
     */
    private void setSortActive(Boolean o) {
        if (o) btnSort.setBackgroundResource(R.drawable.bg_tab_item_active);
        else btnSort.setBackgroundResource(R.drawable.bg_tab_item);
    }

    private void setFilterActive(Boolean o) {
        if (o) btnFilter.setBackgroundResource(R.drawable.bg_tab_item_active);
        else btnFilter.setBackgroundResource(R.drawable.bg_tab_item);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.app_activity_list;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching here keeps the presenter from updating a stopped screen; onResume and onStart
        // attach it again.
        mPresenter.unsetView();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mPresenter.isViewAttached())
            mPresenter.setView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is made on every start, so the list is filled again once the view is
        // attached below.
        mAdapter = new ListObjectAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        initRecyclerView();
        // Events use true when the configured view is "scroll". For a category, "list" gives true,
        // and "scroll" or a missing view gives false. Any other value leaves the adapter's
        // default.
        if (isEvents && mPresenter.getSettings() != null && mPresenter.getSettings().getEventsConfig() != null)
            mAdapter.setView(mPresenter.getSettings().getEventsConfig().getView().equals("scroll"));
        else {
            if (mSelectedCategory == null || mSelectedCategory != null && mSelectedCategory.getView() == null)
                mAdapter.setView(false);
            else if (mSelectedCategory.getView() != null && mSelectedCategory != null)
                if (mSelectedCategory.getView().equals("list"))
                    mAdapter.setView(true);
                else if(mSelectedCategory.getView().equals("scroll"))
                    mAdapter.setView(false);
        }
        mPresenter.setView(this);
        // getSection and gotoSection come from the base activity.
        if(getSection()!=null)
            gotoSection(getSection());
    }

    @Override
    protected boolean isHomeIconEnabled() {
        return mHomeIconEnabled;
    }

    @Override
    public void setHomeIconEnabled(boolean value) {
        mHomeIconEnabled = value;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public void onClickFavoriteItem() {
        super.onClickFavoriteItem();
        mPresenter.onFavoritesSelected();
    }

    @Override
    public void onClickMapItem() {
        super.onClickMapItem();
        mPresenter.onMapClicked(true);
    }

    @Override
    public void onClickEventItem() {
        super.onClickEventItem();
        mPresenter.onEventsSelected();
    }

    @Override
    public void onClickHomeItem() {
        super.onClickHomeItem();
        startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onClickProfileItem() {
        super.onClickProfileItem();
        mPresenter.onProfileSelected();
    }

    @Override
    public void setOrder() {
        // Changing the order clears the list and reloads it. An order of -1 leaves the sort tab
        // plain.
        mAdapter.clear();
        mPresenter.onRefreshRequested();
        setSortActive(mPresenter.getOrder() != -1);
    }

    @Override
    public void setFilter() {
        mAdapter.clear();
        mPresenter.onRefreshRequested();
        // The filter tab is highlighted only when the filter list is non-null and non-empty.
        setFilterActive(mPresenter.getFilters() != null && mPresenter.getFilters().size() > 0);
    }

    @Override
    public void setItems(List<? extends ObjectItem> items) {
        // The old rows are cleared first; an empty result asks the presenter to show the empty
        // state instead of an empty list.
        mAdapter.clear();
        if (items.isEmpty())
            mPresenter.showEmpty();
        else
            mAdapter.addAll(items);
    }

    @Override

    public void setGeoSetting(Location currentLocation, int radius) {
        mAdapter.setCurrentLocation(currentLocation, radius);
    }

    @Override
    public void showContent() {
        mViewAnimator.setDisplayedChildId(R.id.content);
    }

    @Override
    public void showProgress() {
        mViewAnimator.setDisplayedChildId(R.id.layout_progress);
    }

    @Override
    public void showEmptyResultsMessage() {
        Log.e("ololo", "showEmptyResultsMessage: ");
        mViewAnimator.setDisplayedChildId(R.id.layout_not_found);
    }

    @Override
    public void setRefreshVisible(boolean value) {
        mSwipeRefreshLayout.setRefreshing(value);
    }

    @Override
    public void setFavoriteHelperVisible(boolean value) {
        // INVISIBLE keeps the favorites hint's space in the layout, while the events hint below
        // uses GONE and collapses it.
        mFavoritesHelper.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setEventsHelperVisible(boolean value) {
        mEventsHelper.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setActionButtonVisible(boolean value) {
        mActionButton.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setActionText(String value) {
        ((TextView) mActionButton.findViewById(R.id.text_widget_action_template)).setText(value);
    }

    @Override
    public void setAppBarTitle(String value) {
        super.setAppbarTitle(value);
    }

    @Override
    public void showCard(Bundle cardExtras, int requestCode) {
        // The card is told it was opened from a list ("isList" = 1). It is started with a scale-up
        // from mClickedListItem, so a row must have been tapped first.
        Intent intent = new Intent(this, CardActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("isList", 1)
                .putExtras(cardExtras);
        startActivityJb(intent, mClickedListItem, requestCode);
    }

    @Override
    public void showMap(Bundle mapExtras, int requestCode) {
        // The map opens without the row animation, because it can be reached with no row tapped
        // (from onCreate or the map buttons).
        Intent intent = new Intent(this, MapActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtras(mapExtras);
        startActivityPreJb(intent, requestCode);
    }

    @Override
    public void showBooking(ActionTemplate form, List<today.traveler.guide.app.objects.ActionTemplate.Field> fields, String type, String id) {
        startActivity(BookingActivity.getCallingIntent(this, form, fields, type, id));
    }

    @Override
    public void finishActionMode() {
        mActionMode.finish();
    }

    @Override
    public void onClickObject(View view, Objects o) {
        // The view is stored before the presenter call, so it is ready if the presenter opens a
        // card right away.
        mClickedListItem = view;
        mPresenter.onItemClicked(o);
        Log.e("ololo", "onClickObject: o");
    }

    @Override
    public void onClickService(View view, Service s) {
        mClickedListItem = view;
        Log.e("ololo", "onClickObject: s");
        mPresenter.onItemClicked(s);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Action mode gets its own search view, already expanded, with submits routed to this
        // activity's onQueryTextSubmit.
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(R.string.menu_action_search_hint));
        MenuItem item = menu.add(Menu.NONE, Menu.NONE, 1, getString(R.string.menu_search));
        item.setIcon(R.mipmap.ic_search_white);
        MenuItemCompat.setActionView(item, searchView);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        searchView.setOnQueryTextListener(this);
        return true;

    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        // No action-mode menu items are handled, and nothing needs preparing.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    /**
     * Returns null when the intent has no "param.action" extra.
     */
    public String getContentAction() {
        return getIntent() != null && getIntent().hasExtra("param.action")
                ? getIntent().getStringExtra("param.action")
                : null;
    }

    private void initRecyclerView() {
        // A single-column vertical grid works as a plain list.
        layoutManager = new GridLayoutManager(this);
        layoutManager.setSpanCount(1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // onStart runs on each return to the screen, so old scroll listeners are removed first, or
        // else they would stack.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItems = layoutManager.getItemCount();
                // For example, with 20 rows and the last fully visible index at 19, scrollOutItems
                // is 20, which equals the total, and 20 % 20 is 0, so the next page loads. If that
                // page brings 15 rows, the total of 35 is not a multiple of 20, so paging stops.
                // This counts a short page as the end of the data.
                scrollOutItems = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
                // load the next page once the last item of a full page is visible
                if (totalItems > 0 && totalItems == scrollOutItems && totalItems % 20 == 0 && !isSearch)
                    mPresenter.addData();
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query from the action-mode search view goes to the presenter with no category id;
        // returning false keeps SearchView's default submit behaviour.
        mPresenter.onSearchQuerySubmitted(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
    }

    @OnClick(R.id.content)
    void windowClicked() {
        hideKeyboard();
    }

    @OnClick(R.id.widget_action_template)
    void onActionClicked() {
        mPresenter.onActionClicked();
    }

    private void startActivityPreJb(Intent intent, int requestCode) {
        // Starts an activity for a result with no transition options.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back first clears a non-empty query, which through the query listener also reloads the
        // full list, and only leaves the screen when the box is already empty.
        if (mSearchView.getQuery() != null && !mSearchView.getQuery().toString().isEmpty()) {
            mSearchView.setQuery(null, false);
            hideKeyboard();
        } else
            super.onBackPressed();
    }

    @Override
    public void onStartWebActivity(String url) {
        if (!url.startsWith(HTTPS) && !url.startsWith(HTTP))
            url = HTTPS.concat(url);

        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If starting the viewer throws, for example when no app can handle the link, the error is
        // only logged.
        try {
            startActivity(intent2);
        } catch (Exception e) {
            Log.e("log", e.getLocalizedMessage());
        }
    }

    private void startActivityJb(Intent intent, View clickedView, int requestCode) {
        // The animation scales up from the whole tapped view, starting at its top-left corner.
        ActivityOptions options = ActivityOptions.makeScaleUpAnimation(clickedView, 0, 0, clickedView.getWidth(), clickedView.getHeight());
        startActivityForResult(intent, requestCode, options.toBundle());
    }
}
