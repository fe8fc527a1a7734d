/*
 * Defines the two sides of the list screen's presenter pattern. The View interface holds the calls
 * the presenter makes to show items, progress, titles, helpers and the empty message, and to open
 * the map, a card, a booking form or a web page. The Presenter interface holds the calls the
 * screen makes when the user picks a category, events, favorites, search, refresh, an item, the
 * map or the action button.
 */
package today.traveler.guide.app.ui.activity.list;

import android.location.Location;
import android.os.Bundle;

import java.util.List;

import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.ObjectItem;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.domain.ActionTemplate;

public interface ListContract {
    interface View {
        void showEmptyResultsMessage();

        /**
         * ListPresenter passes REQUEST_CODE_MAP_ACTIVITY here, and REQUEST_CODE_CARD_ACTIVITY to
         * showCard, so results can be told apart.
         */
        void showMap(Bundle extras, int requestCode);

        void showCard(Bundle extras, int requestCode);

        /**
         * May receive a null or empty list, which ListPresenter passes in the empty state.
         */
        void setItems(List<? extends ObjectItem> objects);

        void showContent();

        void showProgress();

        void setAppBarTitle(String title);

        void setActionButtonVisible(boolean visible);

        void setActionText(String title);

        void setRefreshVisible(boolean visible);

        void setFavoriteHelperVisible(boolean visible);

        void setEventsHelperVisible(boolean visible);

        /**
         * The radius is the map config's GPS radius, or 0 when settings have no map config.
         */
        void setGeoSetting(Location location, int radius);

        void finishActionMode();

        void setOrder();

        void setFilter();

        void setHomeIconEnabled(boolean hasParent);

        void showBooking(ActionTemplate form, List<today.traveler.guide.app.objects.ActionTemplate.Field> fields,
                String actionTag, String categoryId);

        void onStartWebActivity(String url);
    }

    interface Presenter {
        void onCategorySelected(Category category);

        void onMapClicked(boolean skipItems);

        void onActionClicked();

        void onEventsSelected();

        void onFavoritesSelected();

        /**
         * True for search lists or for a category marked to be shown on the map.
         */
        boolean onDisplayOnMap();

        void onRefreshRequested();

        void onSearchQuerySubmitted(String queryText);

        void onItemClicked(ObjectItem item);

        void onProfileSelected();

        void onSuccessLoadServices(List<Service> service);

        ActionTemplate getForm();

        /**
         * True after a category change that picked a different category id.
         */
        boolean needScrollTop();
    }
}
