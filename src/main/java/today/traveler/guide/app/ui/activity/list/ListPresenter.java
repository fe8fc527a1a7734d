/*
 * Drives the list screen. On attach it starts location updates and loads one source: a pending
 * search query, else a category from the extras, else a service list held in
 * ServicesListContainer; otherwise it shows the empty message. Ordinary categories are fetched
 * through ObjectsComponent, whose answers come back through the listener callbacks. Favorites,
 * events and searches are read at once and shown straight away. Every load ends in processObjects,
 * which pushes the title, action button, items or empty state to the view. Paging offsets, order,
 * filters and search text are shared fields reused by each fetch, and the map and card screens get
 * their data as Bundle extras built here.
 */
package today.traveler.guide.app.ui.activity.list;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.component.FavoriteComponent;
import today.traveler.guide.app.component.ObjectsComponent;
import today.traveler.guide.app.component.ServicesComponent;
import today.traveler.guide.app.component.SettingComponent;
import today.traveler.guide.app.model.ServicesListContainer;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.ObjectFilter;
import today.traveler.guide.app.objects.ObjectItem;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.domain.ActionTemplate;
import today.traveler.guide.app.provider.net.mapper.ActionTemplateMapper;
import today.traveler.guide.app.provider.net.mapper.FieldMapper;
import today.traveler.guide.app.service.LocaleChangeReceiver;
import today.traveler.guide.app.service.LocationService;
import today.traveler.guide.app.ui.common.presenter.Presenter;

/**
 * Also listens to ObjectsComponent and LocationService, so fetch results and location fixes arrive
 * through the callbacks below.
 */
public class ListPresenter
        extends Presenter<ListContract.View>
        implements ListContract.Presenter, ObjectsComponent.ObjectsComponentListener, LocationService.Listener {
    private static final String TAG = "ListPresenter";
    private static final String ANALYTICS_TAG_OBJECT = "object";
    private static final String ANALYTICS_TAG_SERVICE = "object";
    private static final String ACTION_TAG = "category";

    /**
     * Used both to read the starting category from the extras and to pass the category on to the
     * map.
     */
    public static final String EXTRAS_PARAM_CATEGORY = "param.category";
    private static final String EXTRAS_PARAM_SERVICES = "param.services";
    private static final String EXTRAS_PARAM_IS_SEARCH = "param.is.search";
    /**
     * Ids of the two pseudo-categories. Routing, the action button and the empty helpers compare
     * category ids against them.
     */
    private static final String CATEGORY_NAME_FAVORITES = "favorite";
    private static final String CATEGORY_NAME_EVENTS = "events";

    public static final int REQUEST_CODE_CARD_ACTIVITY = 100;
    public static final int REQUEST_CODE_MAP_ACTIVITY = 101;

    final ActionTemplateMapper actionMapper = new ActionTemplateMapper();
    final FieldMapper fieldMapper = new FieldMapper();
    private final ObjectsComponent mObjectsComponent;
    private final FavoriteComponent mFavoriteComponent;
    private final ServicesComponent mServicesComponent;
    private final LocationService mLocationService;
    private final int mSearchRadius;
    private final String mEventsTitle;
    private final String mFavoritesTitle;
    private final String mSearchTitle;
    private final String mSearchTitleTemplate;
    /**
     * Service list taken from ServicesListContainer, or null when the presenter was built without
     * extras.
     */
    public ArrayList<Service> mExtrasServices;
    private boolean isSearch;
    /**
     * Last location fix. It stays null until the first fix, and is put into card extras as is.
     */
    public Location mCurrentLocation;
    private Category mSelectedCategory;
    /**
     * Held as an unmodifiable list, so each load replaces it rather than changing it.
     */
    private List<ObjectItem> mItems;
    private String mSearchQuery;
    private Setting mSettings;

    /**
     * offset is the previously requested page start, lastOffset the latest one; addData steps them
     * by 20.
     */
    private int offset = 0;
    private int lastOffset = 0;
    /**
     * -1 means no order chosen, as restored by resetOrder.
     */
    private int order = -1;
    private String mOrderQuery = null;
    private List<ObjectFilter> mFilters = null;
    private ArrayList<ArrayList<ObjectFilter>> mFilterGroups = null;
    private LocaleChangeReceiver mReceiver;
    /**
     * Kept in a field so that onDestroy unregisters the very instance that was registered.
     */
    private final LocaleChangeReceiver.LocaleChangeListener mLocaleListener = this::onLocaleChanged;
    private boolean needScrollTop;

    public Setting getSettings() {
        return mSettings;
    }

    /**
     * Resets paging to the first page before telling the view about the new order.
     */
    public void setOrder(Integer orderType, String order) {
        offset = 0;
        mOrderQuery = order;
        this.order = orderType;
        mView.setOrder();
    }

    /**
     * Also clears the search text, so the next fetch is unsearched, unordered and starts at offset
     * 0.
     */
    void resetOrder() {
        setSearch(null);
        offset = 0;
        mOrderQuery = null;
        this.order = -1;
    }

    public Integer getOrder() {
        return order;
    }

    public void setFilterGroups(ArrayList<ArrayList<ObjectFilter>> filters) {
        mFilterGroups = filters;
        mView.setFilter();
    }

    public List<ObjectFilter> getFilters() {
        return mFilters;
    }

    public void setFilters(List<ObjectFilter> filters) {
        mFilters = filters;
        mView.setFilter();
    }

    public void setSearch(String search) {
        mSearchQuery = search;
    }

    /**
     * extras may be null; then no services, no category and no search flag are taken.
     */
    ListPresenter(Context context, Bundle extras) {
        mObjectsComponent = new ObjectsComponent(context, this);
        mFavoriteComponent = new FavoriteComponent(null);
        mServicesComponent = new ServicesComponent(context, null);
        mLocationService = new LocationService(context);
        mReceiver = CityGuideApplication.getAppComponent().getLocaleChangeReceiver();
        // Registered once for the presenter's life; onDestroy takes it off the app-wide receiver.
        mReceiver.registerListener(mLocaleListener);
        mSettings = new SettingComponent(context, null).getSetting();
        // Falls back to a radius of 0 when settings or their map config are missing.
        mSearchRadius = mSettings != null && mSettings.getMapConfig() != null ? mSettings.getMapConfig().getGpsRadius().intValue() : 0;
        mExtrasServices = extractServices(extras);
        isSearch = extractIsSearch(extras);
        mSelectedCategory = extractCategory(extras);
        mEventsTitle = context.getString(R.string.item_events);
        mFavoritesTitle = context.getString(R.string.item_favorite);
        mSearchTitle = context.getString(R.string.item_search);
        mSearchTitleTemplate = context.getString(R.string.search);
    }

    @Override
    public void setView(ListContract.View view) {
        // The view is set first, because the loads below call into it straight away.
        super.setView(view);
        // The listener is set before run so that the first fix reaches this presenter.
        mLocationService.setListener(this);
        mLocationService.run();
        if (mSearchQuery != null) {
            onSearchQuerySubmitted(mSearchQuery);
        } else if (mSelectedCategory != null) {
            onCategorySelected(mSelectedCategory);
        } else {
            // In search mode even an empty service list is processed, so the empty state shows the
            // helpers. Outside search an empty list goes straight to showEmpty.
            if (isSearch && mExtrasServices != null) {
                onSuccessLoadServices(mExtrasServices);
            } else if (mExtrasServices != null && !mExtrasServices.isEmpty()) {
                onSuccessLoadServices(mExtrasServices);
            } else {
                showEmpty();
            }
        }

    }

    /**
     * Stops locale and location callbacks from reaching this presenter after the screen is gone.
     */
    public void onDestroy() {
        mReceiver.unRegisterListener(mLocaleListener);
        mLocationService.setListener(null);
    }

    @Override
    public void onRefreshRequested() {
        // A category reloads from offset 0. Without one, the held services are shown again.
        if (mSelectedCategory != null) {
            routeCategorySelected(mSelectedCategory, 0);
        } else if (mExtrasServices != null) {
            onSuccessLoadServices(mExtrasServices);
        } else if (mExtrasServices != null && !mExtrasServices.isEmpty()) {
        } else {
            showEmpty();
        }
    }

    @Override
    public boolean needScrollTop() {
        return needScrollTop;
    }

    /**
     * Events and favorites are rebuilt whole and ignore offset. Other categories are fetched
     * asynchronously and answer in onSuccessGetObjects. A null category loads nothing but still
     * sets lastOffset.
     */
    private void routeCategorySelected(Category category, int offset) {
        // A reload from the top starts the paging again.
        lastOffset = offset;
        if (category != null) {
            switch (category.getId()) {
                case CATEGORY_NAME_EVENTS: {
                    onEventsSelected();

                    break;
                }
                case CATEGORY_NAME_FAVORITES: {
                    onFavoritesSelected();
                    break;
                }
                default: {
                    if (mObjectsComponent != null)
                        mObjectsComponent.onGetListItems(category.getId(), offset, mOrderQuery, mSearchQuery, mFilters);
                }
            }
        }
    }

    /**
     * Worked example: with 20 items held and lastOffset 0, offset becomes 0, lastOffset becomes 20
     * and offset 20 is fetched. With 40 held, the next call fetches 40. A short page, such as 35
     * items, stops further calls.
     */
    public void addData() {
        // Only once the page asked for last has arrived whole.
        if (mItems == null || mItems.size() < lastOffset + 20) return;
        offset = lastOffset;
        lastOffset = offset + 20;
        routeCategorySelected(mSelectedCategory, lastOffset);
    }

    @Override
    public void onCategorySelected(Category category) {
        mSearchQuery = null;
        // Example: going from category "a" to "a" keeps the scroll position; going to "b", or from
        // none, asks for a scroll to the top.
        needScrollTop = mSelectedCategory == null || !mSelectedCategory.getId().equals(category.getId());
        mSelectedCategory = category;
        mView.showProgress();
        routeCategorySelected(category, 0);
    }

    @Override
    public void onSuccessLoadServices(List<Service> services) {
        mView.showProgress();
        // Each service gets the title of the object it belongs to, so the passed list is changed
        // in place. An object the local database does not hold yet (the first start has only the
        // bundled ones) leaves the title unset.
        for (Service service : services) {
            Objects object = mObjectsComponent.getItem(service.getObject());
            if (object != null)
                service.setObjectTitle(object.getTitle());
        }
        mItems = Collections.unmodifiableList(services);
        processObjects();
    }

    @Override
    public void onFavoritesSelected() {
        // The selected category is replaced with a fresh favorites Category built from the
        // localized title.
        mView.showProgress();
        mSelectedCategory = new Category(CATEGORY_NAME_FAVORITES, mFavoritesTitle);
        // Favorites are read as stored ids and turned into items at once, with no paging.
        final List<String> favorites = mFavoriteComponent.getFavorites();
        mItems = Collections.unmodifiableList(mObjectsComponent.getListItems(favorites));
        processObjects();
    }

    @Override
    public void onEventsSelected() {
        // A null view here is only printed, so loading goes on. processObjects then logs and stops
        // if the view is still missing.
        try {
            mView.showProgress();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        mSelectedCategory = new Category(CATEGORY_NAME_EVENTS, mEventsTitle);
        // The events list honors the current order query.
        mItems = Collections.unmodifiableList(mServicesComponent.getEventsServiceList(mOrderQuery));
        processObjects();
    }

    @Override
    public boolean onDisplayOnMap() {
        return isSearch || (mSelectedCategory != null && mSelectedCategory.isOnMap());
    }

    /**
     * With skipItems true, only search, filter, order and zoom are passed. Otherwise the held
     * items go along too.
     */
    public Bundle getMapExtras(boolean skipItems) {
        Bundle extras = new Bundle();
        ArrayList<Objects> objects = new ArrayList<>();
        ArrayList<Service> services = new ArrayList<>();
        String id = null;
        if (!skipItems && mSelectedCategory != null) {
            id = mSelectedCategory.getId();
        }
        if (!skipItems && mItems != null && !mItems.isEmpty()) {
            // The list kind is judged by its first element, so mixed lists would fail the cast.
            if (mItems.get(0) instanceof Service) {
                for (ObjectItem service : mItems) {
                    services.add((Service) service);
                }
            } else {
                for (ObjectItem object : mItems) {
                    objects.add((Objects) object);
                }
            }
        }
        if (mSearchQuery != null && !mSearchQuery.isEmpty()) {
            extras.putString("param.search", mSearchQuery);
        }
        if (mFilters != null && mFilters.size() > 0) {
            extras.putParcelableArrayList("param.filter", (ArrayList<? extends Parcelable>) mFilters);
        }
        if (mOrderQuery != null && !mOrderQuery.isEmpty()) {
            extras.putString("param.order_by", mOrderQuery);
        }
        // The map's starting point is the first object, else the first service. Without a category
        // it is then overridden by the first extras service.
        if (!objects.isEmpty()) {
            extras.putParcelable("param.init.point", objects.get(0).getPoint());
        } else if (!services.isEmpty()) {
            extras.putParcelable("param.init.point", services.get(0).getPoint());
        }
        // Three cases: no category with extras services passes them as events under the search
        // title; no category without them passes objects under the formatted search title; a
        // category is passed itself, plus objects for favorites or services for events.
        if (!skipItems)
            if (id == null && mExtrasServices != null) {
                if (!mExtrasServices.isEmpty()) {
                    extras.putParcelable("param.init.point", mExtrasServices.get(0).getPoint());
                } else {
                    showEmpty();
                }
                extras.putParcelableArrayList("param.events", mExtrasServices);
                extras.putString("param.title", mSearchTitle);
                extras.putBoolean(EXTRAS_PARAM_IS_SEARCH, isSearch);
            } else if (id == null) {
                extras.putParcelableArrayList("param.search", objects);
                extras.putString("param.title", String.format(mSearchTitleTemplate, mSearchQuery));
            } else {
                extras.putParcelable(EXTRAS_PARAM_CATEGORY, mSelectedCategory);
                if (CATEGORY_NAME_FAVORITES.equals(id)) {
                    extras.putParcelableArrayList("param.search", objects);
                    extras.putString("param.title", mFavoritesTitle);
                } else if (CATEGORY_NAME_EVENTS.equals(id)) {
                    extras.putParcelableArrayList("param.events", services);
                    extras.putString("param.title", mEventsTitle);
                }
            }
        // The static zoom is added only when settings carry a map config.
        if (mSettings != null && mSettings.getMapConfig() != null)
            extras.putSerializable("param.zoom", mSettings.getMapConfig().getStaticZoom());
        return extras;
    }

    @Override
    public void onMapClicked(boolean skipItems) {
        Bundle extras = getMapExtras(skipItems);
        mView.showMap(extras, REQUEST_CODE_MAP_ACTIVITY);
    }

    @Override
    public void onSearchQuerySubmitted(String query) {
        mSearchQuery = query;
        mItems = Collections.unmodifiableList(mObjectsComponent.getRawSearchListItems(mSearchQuery));
        processObjects();
    }

    /**
     * Variant that passes a view type and applies the current order.
     */
    public void onSearchQuerySubmitted(String query, String viewType) {
        mSearchQuery = query;
        mItems = Collections.unmodifiableList(mObjectsComponent.getSearchListItems(mSearchQuery, viewType, mOrderQuery));
        processObjects();
    }

    @Override
    public void onItemClicked(ObjectItem item) {
        final Bundle extras = new Bundle();
        extras.putParcelable("param.location", mCurrentLocation);
        if (item.getRedirect() != null && item.getRedirect().getUrl() != null) {
            mView.onStartWebActivity(item.getRedirect().getUrl());
        } else {
            if (item instanceof Objects) {
                ListActivity.listObject = (Objects) item;
            } else if (item instanceof Service) {
                final Service service = (Service) item;
                ListActivity.listService = service;
                extras.putBoolean(EXTRAS_PARAM_IS_SEARCH, isSearch);
                // In search mode the card also gets every extras service that belongs to the same
                // object. service.getObject() must be non-null here.
                if (isSearch) {
                    final String objectId = service.getObject();
                    final ArrayList<Service> otherServices = new ArrayList<>();
                    if (mExtrasServices != null) {
                        for (Service otherService : mExtrasServices) {
                            if (objectId.equals(otherService.getObject())) {
                                otherServices.add(otherService);
                            }
                        }
                    } else {
                        showEmpty();
                    }
                    extras.putParcelableArrayList("param.other_service", otherServices);
                }
            } else {
                // Item types other than Objects and Service are rejected.
                throw new IllegalArgumentException(
                        "Item should be one of following: "
                                + Objects.class.getName()
                                + " or "
                                + Service.class.getName());
            }
            mView.showCard(extras, REQUEST_CODE_CARD_ACTIVITY);
        }
    }

    @Override
    public void onActionClicked() {
        // Nothing happens unless the selected category has an action template.
        if (mSelectedCategory != null && mSelectedCategory.getActionTemplate() != null) {
            mView.showBooking(getForm(), mSelectedCategory.getActionTemplate().getFields(), ACTION_TAG, mSelectedCategory.getId());
        }
    }

    @Override
    public ActionTemplate getForm() {
        return actionMapper.transform(mSelectedCategory.getActionTemplate());
    }

    @Override
    public void onFailureObjectsUpdate(Failure failure) {
        mView.showEmptyResultsMessage();
    }

    @Override
    public void onSuccessObjectsUpdated() {
        routeCategorySelected(mSelectedCategory, 0);
    }

    @Override
    public void onSuccessGetObjects(List<Objects> objects) {
        // Items are stored before the attachment check so that a result arriving while detached is
        // still held. A next page (see addData) is appended to the items already shown.
        if (lastOffset > 0 && mItems != null) {
            List<ObjectItem> all = new ArrayList<>(mItems);
            all.addAll(objects);
            mItems = Collections.unmodifiableList(all);
        } else
            mItems = Collections.unmodifiableList(objects);
        if (!isViewAttached()) {
            return;
        }
        processObjects();
    }

    @Override
    public void onSuccessGetSingleObject(Objects object) {

    }

    @Override
    public void onLocationReceived(Location location) {
        mCurrentLocation = location;
        updateLocation();
    }

    private void updateLocation() {
        // Fixes that arrive before a view is attached are stored and not forwarded.
        if (mCurrentLocation != null && mView != null) {
            mView.setGeoSetting(mCurrentLocation, mSearchRadius);
        }
    }

    @Override
    public void onProfileSelected() {

    }

    @Override
    public void onLocationPermissionFailure() {

    }

    @Override
    public void onLocationFailure() {

    }

    @Override
    public void onStartResolution() {

    }

    /**
     * The title is the category title when there is no search text, else the search string
     * resource filled with the query, else empty.
     */
    private void processObjects() {
        final String title;
        if (mSelectedCategory != null && (mSearchQuery == null || mSearchQuery.isEmpty())) {
            title = mSelectedCategory.getTitle();
        } else if (mSearchQuery != null && !mSearchQuery.isEmpty()) {
            // Uses the application context rather than the one given to the constructor.
            title = CityGuideApplication.getsContext().getString(R.string.search, mSearchQuery);
        } else title = "";

        // A null view is logged to Crashlytics and logcat. The items stay held for a later call.
        if (mView == null) {
            String message = "Nullable mView: " + title;
            FirebaseCrashlytics.getInstance().log(message);
            Log.e(TAG, message);
            return;
        }
        mView.setAppBarTitle(title);
        final boolean hasAction = hasAction();
        mView.setActionButtonVisible(hasAction);

        if (hasAction) {
            // hasAction has already ensured that a category and an action template exist.
            mView.setActionText(mSelectedCategory.getActionTemplate().getName());
        }
        // An empty or null item list shows the empty message, and the favorites or events helper
        // only for that category.
        if ((mItems != null) && !mItems.isEmpty()) {
            mView.setItems(mItems);
            mView.showContent();
        } else {
            mView.setRefreshVisible(false);
            mView.setFavoriteHelperVisible(mSelectedCategory != null && mSelectedCategory.getId().equals(CATEGORY_NAME_FAVORITES));
            mView.setEventsHelperVisible(mSelectedCategory != null && mSelectedCategory.getId().equals(CATEGORY_NAME_EVENTS));
            mView.showEmptyResultsMessage();
            // Passing the null or empty list lets the view drop rows from an earlier load.
            mView.setItems(mItems);
        }
        // The refresh indicator is hidden in both branches.
        mView.setRefreshVisible(false);
    }

    public void showEmpty() {
        // Needs an attached view; there is no null check here.
        mView.showEmptyResultsMessage();
    }

    /**
     * Favorites and events never get an action button, even with an action template.
     */
    private boolean hasAction() {
        return mSelectedCategory != null
                && mSelectedCategory.getActionTemplate() != null
                && !mSelectedCategory.getId().equals(CATEGORY_NAME_EVENTS)
                && !mSelectedCategory.getId().equals(CATEGORY_NAME_FAVORITES);
    }

    private Category extractCategory(Bundle extras) {
        if (extras == null) return null;
        return extras.getParcelable(EXTRAS_PARAM_CATEGORY);
    }

    /**
     * The Bundle only decides whether services are taken. The list itself is the shared static
     * one, and its services get object titles set in onSuccessLoadServices.
     */
    private ArrayList<Service> extractServices(Bundle extras) {
        if (extras == null) return null;
        return ServicesListContainer.services;
    }

    private boolean extractIsSearch(Bundle extras) {
        if (extras == null) return false;
        // Defaults to false when the flag is absent.
        return extras.getBoolean(EXTRAS_PARAM_IS_SEARCH, false);
    }

    /**
     * Fetches the objects again in the new language; onSuccessObjectsUpdated then reloads the list.
     */
    private void onLocaleChanged() {
        mObjectsComponent.onStartUpdate();
    }
}
