/*
 * Connects an OfflineMapsView to the OfflineMapsRepository. bind stores the view, makes sure the
 * repository is initialized, and then asks it for entries, which are delivered to the view's
 * showList. unbind clears the view, and isConnected reports whether one is bound. Row button
 * clicks are forwarded straight to repository calls.
 */
package today.traveler.guide.app.ui.offline_maps.impl;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import today.traveler.guide.app.ui.offline_maps.OfflineMapsPresenter;
import today.traveler.guide.app.ui.offline_maps.OfflineMapsRepository;
import today.traveler.guide.app.ui.offline_maps.OfflineMapsView;
import today.traveler.guide.app.ui.offline_maps.entity.OfflineMapListEntry;

public class OfflineMapsPresenterImpl implements OfflineMapsPresenter {

    private OfflineMapsView mView;
    private OfflineMapsRepository mMapsRepository;
    public OfflineMapsPresenterImpl(OfflineMapsRepository repository) {
        mMapsRepository = repository;
    }

    @Override
    public void bind(OfflineMapsView view) {
        Log.d("Presenter","Bind");
        // The view must be set before initialize, since loading binds mView::showList and is
        // skipped without a view.
        mView = view;
        initialize();
        // The loading state is shown after the data request has already been issued.
        mView.showLoading();
    }

    @Override
    public void unbind() {
        mView = null;
    }

    @Override
    public boolean isConnected() {
        return mView != null;
    }

    @Override
    public void manageRegionDownloadClicked(OfflineMapListEntry entry) {
        try {
            mMapsRepository.processOfflineMap(entry);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelRegionDownloadClicked(OfflineMapListEntry entry){
        Log.d("MY_TAG","Cancel clicked presenter");
        mMapsRepository.deleteRegion(entry);
    }

    private void initialize() {
        // When the repository is not ready yet, loading waits for its completion callback;
        // otherwise it starts immediately.
        if (!mMapsRepository.isInitialized()) {
            mMapsRepository.initialize(this::loadOfflineMapsData);
        } else {
            loadOfflineMapsData();
        }
    }

    private void loadOfflineMapsData() {
        // Checked again when the callback fires, so a view unbound during initialization gets no
        // request.
        if (mView == null) {
            return;
        }
        // The method reference captures the view bound now, so entries still go to that view even
        // after a later unbind.
        mMapsRepository.requestEntries(mView::showList);
    }
}
