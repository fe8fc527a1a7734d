/*
 * Holds one row of the offline map list: its title, its linked TileRegion, a download status code,
 * a whole-number percentage and byte counters. Status and percentage changes are pushed to an
 * optional DownloadStateListener. setDownloadStatus notifies on every call, while the percentage
 * setter notifies only when the value actually changes. The inner observer turns Mapbox
 * OfflineRegionStatus updates into those two setter calls. OfflineItemsDiffCallback compares
 * status and percentage to decide whether a row needs redrawing.
 */
package today.traveler.guide.app.ui.offline_maps.entity;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.mapbox.common.TileRegion;
import com.mapbox.maps.OfflineRegionDownloadState;
import com.mapbox.maps.OfflineRegionObserver;
import com.mapbox.maps.OfflineRegionStatus;
import com.mapbox.maps.ResponseError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class OfflineMapListEntry {
    /**
     * Plain int codes stored in mDownloadStatus; the error code is negative, so it can be told
     * apart from the progress states.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DOWNLOADED = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_CONFIG_ERROR = -2;

    /**
     * May be null; both notifying setters check it first.
     */
    DownloadStateListener mDownloadStateListener;

    /**
     * Source retention means lint checks only; at runtime any int is accepted.
     */
    @IntDef({STATUS_NONE, STATUS_DOWNLOADING, STATUS_DOWNLOADED, STATUS_CONFIG_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadStatus {}

    TileRegion mAssociatedRegion = null;
    private String mTitle = "";
    private int mDownloadStatus = STATUS_NONE;

    private int percentage = 0;

    /**
     * Simple counters with plain getters and setters; nothing here keeps them consistent with each
     * other or with percentage.
     */
    private long downloadedSize = 0;
    private long downloaded = 0;
    private long downloadedMax = 0;

    public long getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getDownloadedMax() {
        return downloadedMax;
    }

    public void setDownloadedMax(long downloadedMax) {
        this.downloadedMax = downloadedMax;
    }

    /**
     * Writes the same field as setDownloaded.
     */
    public void setDownloadedMap(long downloaded) {
        this.downloaded = downloaded;
    }

    public OfflineMapListEntry(){
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(final String title) {
        mTitle = title;
    }

    public TileRegion getAssociatedRegion() {
        return mAssociatedRegion;
    }

    public void setAssociatedRegion(final TileRegion region) {
        mAssociatedRegion = region;
    }

    @DownloadStatus
    public int getDownloadStatus() {
        return mDownloadStatus;
    }

    /**
     * The listener is called even when the status equals the current one.
     */
    public void setDownloadStatus(@DownloadStatus final int status) {
        mDownloadStatus = status;
        if (mDownloadStateListener != null) {
            mDownloadStateListener.onStatusChanged(this, status);
        }
    }

    public int getPercentage() {
        return percentage;
    }

    /**
     * Example: stored 40, new 40 returns early with no callback; new 41 stores it and reports 41
     * together with the completed size.
     */
    private void setPercentage(final int percentage, long completedSize) {
        if (percentage == this.percentage) {
            return;
        }

        this.percentage = percentage;

        if (mDownloadStateListener != null) {
            mDownloadStateListener.onPercentageChanged(this, percentage, completedSize);
        }
    }

    public DownloadStateListener getDownloadStateListener() {
        return mDownloadStateListener;
    }

    public void setDownloadStateListener(DownloadStateListener listener) {
        mDownloadStateListener = listener;
    }

    public interface DownloadStateListener {
        void onStatusChanged(OfflineMapListEntry entry, @DownloadStatus int status);
        void onPercentageChanged(OfflineMapListEntry entry, @IntRange(from = 0, to = 100) int percentage, long completedSize);
    }

    /**
     * Completed over required, times 100: 50 of 200 resources gives 25.0. A negative required
     * count gives 0.0.
     */
    private double getPercentageFromStatus(OfflineRegionStatus status) {
        return status.getRequiredResourceCount() >= 0
                ? (100.0 * status.getCompletedResourceCount() / status.getRequiredResourceCount())
                : 0.0;
    }

    private void loadRegionInfo() {
    }

    /**
     * Maps the INACTIVE download state to DOWNLOADED. Any other state marks the entry DOWNLOADING
     * and updates its progress.
     */
    private class CustomOfflineRegionObserver implements OfflineRegionObserver {

        private OfflineMapListEntry mEntry;

        public CustomOfflineRegionObserver(OfflineMapListEntry entry) {
            mEntry = entry;
        }

        @Override
        public void statusChanged(OfflineRegionStatus status) {
            if (status.getDownloadState() == OfflineRegionDownloadState.INACTIVE) {
                mEntry.setDownloadStatus(STATUS_DOWNLOADED);

            } else {
                mEntry.setDownloadStatus(STATUS_DOWNLOADING);
                setDownloaded(status.getCompletedResourceSize());

                double progress = getPercentageFromStatus(status);
                // Math.round gives a long, cast back to int: 33.6 becomes 34.
                mEntry.setPercentage((int) Math.round(progress) , status.getCompletedResourceSize());
            }
        }

        /**
         * Tile limit and response error reports are ignored, so the entry's status stays as it
         * was.
         */
        @Override
        public void mapboxTileCountLimitExceeded(long limit) {
            // No-op
        }

        @Override
        public void responseError(@NonNull ResponseError error) {
            // No-op
        }
    }
}
