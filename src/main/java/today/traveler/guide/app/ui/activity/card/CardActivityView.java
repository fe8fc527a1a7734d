/*
 * Declares the callbacks CardPresenter uses to push data and results to its view: the loaded
 * setting, category and object, favourite changes, share links, audio download progress and
 * outcome, player errors and payment verification results.
 */
package today.traveler.guide.app.ui.activity.card;

import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Setting;

public interface CardActivityView {

    void onLoadSetting(Setting result);

    void onLoadCategory(Category result);

    void onLoadObject(Objects result);

    void isFavorite(boolean b);

    void onSuccessSetFavorite();

    void onSuccessUnsetFavorite();

    void onClickShare(String title, String url);

    void downloadProgressStart();

    void downloadProgressEnd();

    void downloadError();

    void paymentError();

    void playerError();

    void setDownloadProgress(int i);

    void onDownloadedAudio();

    void onUnloadedAudio();

    void showDownloadedGuide();

    void paymentVerifyError();

    void paymentVerifySuccess();
}
