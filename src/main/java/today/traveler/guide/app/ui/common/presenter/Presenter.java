/*
 * Keeps an optional view reference for subclasses in mView; after unsetView clears it,
 * isViewAttached returns false.
 */
package today.traveler.guide.app.ui.common.presenter;

public class Presenter<ViewT> {

    protected ViewT mView;

    public void setView(ViewT mView) {
        this.mView = mView;
    }

    public void unsetView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

}
