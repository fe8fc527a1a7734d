package today.traveler.guide.app.ui.offline_maps;

import androidx.annotation.NonNull;

import today.traveler.guide.app.ui.offline_maps.entity.OfflineMapListEntry;

/**
 * Views call bind before sending clicks and call unbind when they are destroyed. The activity does
 * both from onCreate and onDestroy.
 */
public interface OfflineMapsPresenter {

    /**
     * Leave this in the interface to allow the view to request state from presenter
     * instead of relying, necessarily, on state information coming back from the listener
     *
     * @return True if in online mode (ie Network Connected), false otherwise
     */
    boolean isConnected();

    /**
     * Attaches the view to the presenter
     */
    void bind(@NonNull OfflineMapsView view);

    /**
     * Tell presenter that view is no longer active and resources can be released
     */
    void unbind();

    /**
     * Notifies the presenter that the user has clicked on a list item, meaning they want to start
     * OR resume this download
     * @param item The item the user clicked
     */
    void manageRegionDownloadClicked(@NonNull OfflineMapListEntry item);

    /**
     * Notifies the presenter that the user has clicked on a list item, meaning they want to cancel
     * this region download
     * @param item The item the user clicked
     */
    void cancelRegionDownloadClicked(@NonNull OfflineMapListEntry item);

}
