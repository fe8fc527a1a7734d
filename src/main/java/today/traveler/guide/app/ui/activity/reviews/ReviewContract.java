/*
 * Callbacks that ReviewPresenter uses to hand a review screen its loaded reviews, error notices
 * and review-creation success.
 */
package today.traveler.guide.app.ui.activity.reviews;

import java.util.List;

import today.traveler.guide.app.objects.Review;

public interface ReviewContract {

    interface View {

        void setDataToRecyclerView(List<Review> arrayList);

        void onResponseFailure(Throwable throwable);

        void showErrorToast();

        void onCreateSuccess();
    }
}
