/*
 * Receives the offline map entries when the repository finishes listing them.
 */
package today.traveler.guide.app.ui.offline_maps.callback;

import java.util.List;

import today.traveler.guide.app.ui.offline_maps.entity.OfflineMapListEntry;

public interface RepositoryMapListingCompleteListener {
    void onComplete(List<OfflineMapListEntry> entries);
}
