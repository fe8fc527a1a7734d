package today.traveler.guide.app.ui.offline_maps;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import today.traveler.guide.app.ui.offline_maps.entity.OfflineMapListEntry;

/**
 * Implemented by the screen that shows offline maps. getViewContext gives the presenter a Context
 * without holding the activity type.
 */
public interface OfflineMapsView {

    // Displays a progress indicator
    void showLoading();

    // Hides/stops the progress indicator
    void hideLoading();

    /**
     * Displays the supplied list of offline map details to the user on view
     * This includes the map name, size and percent of download complete (if downloading)
     * @param results The list of maps (and associated state) the user can choose to download
     * on this view
     */
    void showList(@NonNull List<OfflineMapListEntry> results);

    /**
     * Convenience method for querying the view for its context
     * @return Returns the context of the view
     */
    Context getViewContext();

}
