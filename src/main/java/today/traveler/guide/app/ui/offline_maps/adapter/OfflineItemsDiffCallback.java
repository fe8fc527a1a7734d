/*
 * Tells DiffUtil how two lists of offline map entries relate. Rows match by title, using
 * Objects.equals, so two null titles also match. A matched row counts as unchanged only when both
 * download status and percentage are equal, so changes only to byte counts do not rebind it. The
 * callback holds the two lists by reference, so they must not change while the diff runs.
 */
package today.traveler.guide.app.ui.offline_maps.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import today.traveler.guide.app.ui.offline_maps.entity.OfflineMapListEntry;

public final class OfflineItemsDiffCallback extends DiffUtil.Callback {

    List<OfflineMapListEntry> mOldItems;
    List<OfflineMapListEntry> mNewItems;

    public OfflineItemsDiffCallback(List<OfflineMapListEntry> oldItems, List<OfflineMapListEntry> newItems) {
        mOldItems = oldItems;
        mNewItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return mOldItems.size();
    }

    @Override
    public int getNewListSize() {
        return mNewItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(mOldItems.get(oldItemPosition).getTitle(), mNewItems.get(newItemPosition).getTitle());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        OfflineMapListEntry oldItem = mOldItems.get(oldItemPosition);
        OfflineMapListEntry newItem = mNewItems.get(newItemPosition);

        // Example: both DOWNLOADING, percentages 40 and 41 gives false, and the row is rebound.
        final boolean sameState = oldItem.getDownloadStatus() == newItem.getDownloadStatus();
        final boolean samePercentage = oldItem.getPercentage() == newItem.getPercentage();

        return sameState && samePercentage;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base class returns null, so a changed row gets a full rebind with no partial
        // payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
