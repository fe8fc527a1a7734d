/*
 * Pairs the home screen's presenter with its view. The presenter takes search queries, item clicks
 * and refresh requests. It answers through View callbacks that switch between home content and
 * search results, open cards or web pages, show progress and messages, and log analytics.
 */
package today.traveler.guide.app.ui.activity.home;

import android.os.Bundle;
import android.util.Pair;

import java.util.List;

import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.ContentObject;
import today.traveler.guide.app.objects.HomePage;
import today.traveler.guide.app.objects.ObjectItem;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;

public interface HomeListContract {

    interface Presenter {
        void onSearchQuerySubmitted(String query);

        void onItemClicked(ContentObject contentObject);

        void onRefreshRequested();


        /**
         * Consulted by the view after new search results are shown, to decide whether to scroll
         * back to the first result.
         */
        boolean needScrollTop();
    }

    /**
     * Implemented by HomeActivity. setItems and setSearchItems fill the two content areas,
     * showContent picks which one is visible, and showProgress and hideProgress bracket long
     * requests.
     */
    interface View {
        void finishActionMode();

        void showContent(boolean showSearch);

        void showCard(Bundle extras, int pos);

        void setAppBarTitle(String title);

        void onClickCategoryItem(Category category, Bundle extras);

        void setHomeIconEnabled(boolean homeIconEnabled);

        void goToCard(Objects objects);
        void goToCard(Service service);

        void setItems(HomePage listObjects);

        void setFilter();

        void setSearchItems(List<? extends ObjectItem> listObjects);

        void onStartWebActivity(String webUrl);

        void finish();

        void showProgress();

        void updateEnd();

        void hideProgress();

        void showErrorMessage();

        void showMessage(String message);

        void onStartSearchResult(List<Service> services);

        void logEvent(Pair<String, Bundle> analyticsEvent);
        void showEvents();

        void getPayment(String s);

        void showEmptyResultsMessage();
    }

}
