/*
 * Renders one offline-map row: the entry's title, a status subtitle, a circular progress
 * indicator, a cancel button, and one action button whose icon and click handler follow the
 * entry's download status. setEntry binds the row to an entry and registers the row as that
 * entry's DownloadStateListener. Status and percentage callbacks then redraw the row through
 * refreshStatus, which posts its work to the bound activity's UI thread. Button taps go to the
 * ButtonClickListener along with whichever entry is bound at tap time. setEntry must run before
 * any callback or tap, because refreshStatus dereferences both the activity and the entry.
 */
package today.traveler.guide.app.ui.offline_maps.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.offline_maps.entity.OfflineMapListEntry;

public final class EntryView extends FrameLayout implements OfflineMapListEntry.DownloadStateListener {
    ImageView mDownloadButton;
    TextView mOfflineMapLabel;
    TextView mStatusSubtitle;
    CircularProgressView mProgress;
    ImageView mCancelButton;
    /**
     * The click lambdas read this field at tap time rather than capturing it, so rebinding the row
     * sends its buttons' taps for the new entry.
     */
    OfflineMapListEntry mEntry;
    /**
     * While this is null, every button tap is ignored, because each lambda checks it on every
     * click.
     */
    ButtonClickListener mButtonClickListener = null;
    Activity activity;
    /**
     * Unit label that follows sizes in the subtitle, loaded once from resources in init.
     */
    String localizedUnit;

    View.OnClickListener clickListenerDownload = view -> {
        if (mButtonClickListener != null) {
            mButtonClickListener.onDownloadClicked(mEntry);
        }
    };
    View.OnClickListener clickListenerPause = view -> {
        if (mButtonClickListener != null) {
            mButtonClickListener.onPauseClicked(mEntry);
        }
    };
    View.OnClickListener clickListenerDelete = view -> {
        if (mButtonClickListener != null) {
            mButtonClickListener.onDeleteClicked(mEntry);
        }
    };
    View.OnClickListener clickListenerCancel = view -> {
        if (mButtonClickListener != null) {
            Log.d("MY_TAG", "Cancel clicked view");
            mButtonClickListener.onCancelClicked(mEntry);
        }
    };

    public EntryView(@NonNull Context context) {
        this(context, null);
    }

    public EntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout with this FrameLayout as parent, which is why findViewById on this view
     * finds the title, subtitle, buttons and progress view. These lookups must finish before
     * setEntry touches the views, and every constructor chain reaches init exactly once.
     */
    private void init() {
        inflate(getContext(), R.layout.view_offline_map_downloads, this);
        localizedUnit = getContext().getString(R.string.unit_mb);
        mOfflineMapLabel = findViewById(R.id.title);
        mStatusSubtitle = findViewById(R.id.subtitle);
        mDownloadButton = findViewById(R.id.btn_download);
        mCancelButton = findViewById(R.id.btn_cancel);
        mProgress = findViewById(R.id.progress_view);
    }

    /**
     * Detaches from the previously bound entry first, so a reused row stops getting that entry's
     * callbacks. Without this, the old entry would keep redrawing this row. An entry that another
     * row has taken since keeps that row as its listener. The activity must be
     * non-null because refreshStatus posts through it.
     */
    public void setEntry(OfflineMapListEntry entry, Activity activity) {
        this.activity = activity;
        if (mEntry != null && mEntry.getDownloadStateListener() == this) {
            mEntry.setDownloadStateListener(null);
        }

        mEntry = entry;
        entry.setDownloadStateListener(this);
        mOfflineMapLabel.setText(mEntry.getTitle());

        refreshStatus();
    }

    /**
     * The runnable reads mEntry when it runs, not when it is posted, so after a quick rebind it
     * draws the newest entry. Each case sets the visibility of all four controls, so a recycled
     * row never keeps another status's layout.
     */
    private void refreshStatus() {
        activity.runOnUiThread(
          new Runnable() {
                @Override
                public void run() {
                    switch (mEntry.getDownloadStatus()) {
                        // downloading
                        case OfflineMapListEntry.STATUS_DOWNLOADING:
                            mProgress.setVisibility(VISIBLE);
                            mProgress.setProgress(mEntry.getDownloaded());
                            mProgress.setMaxProgress(mEntry.getDownloadedMax());
                            mCancelButton.setVisibility(GONE);
                            mStatusSubtitle.setVisibility(VISIBLE);
                            mDownloadButton.setVisibility(VISIBLE);
                            mDownloadButton.setImageResource(R.drawable.ic_pause);
                            mDownloadButton.setOnClickListener(clickListenerPause);
                            break;
                        // downloaded
                        case OfflineMapListEntry.STATUS_DOWNLOADED:
                            mProgress.setVisibility(INVISIBLE);
                            mCancelButton.setVisibility(GONE);
                            mStatusSubtitle.setVisibility(VISIBLE);
                            mDownloadButton.setVisibility(VISIBLE);
                            mDownloadButton.setImageResource(R.drawable.ic_action_delete);
                            mDownloadButton.setOnClickListener(clickListenerDelete);
                            mStatusSubtitle.setText(createSubtitleText(mEntry.getPercentage(), mEntry.getDownloadedSize(), localizedUnit, false));
                            break;
                        // paused
                        case OfflineMapListEntry.STATUS_PAUSED:
                            mProgress.setVisibility(VISIBLE);
                            mCancelButton.setVisibility(VISIBLE);
                            mStatusSubtitle.setVisibility(VISIBLE);
                            mDownloadButton.setVisibility(VISIBLE);
                            mDownloadButton.setImageResource(R.drawable.ic_download);
                            mDownloadButton.setOnClickListener(clickListenerDownload);
                            mCancelButton.setOnClickListener(clickListenerCancel);
                            break;
                        // Any other status value: progress, cancel and subtitle are hidden, and
                        // only the download button stays.
                        default:
                            mProgress.setVisibility(INVISIBLE);
                            mCancelButton.setVisibility(GONE);
                            mStatusSubtitle.setVisibility(GONE);
                            mDownloadButton.setVisibility(VISIBLE);
                            mDownloadButton.setImageResource(R.drawable.ic_download);
                            mDownloadButton.setOnClickListener(clickListenerDownload);
                            break;
                    }
                }
            }
        );
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    /**
     * Converts bytes to mebibytes by dividing by 1024 squared. With downloading true, 42 and
     * 3670016 bytes give 42% (3.50 plus the unit and a closing parenthesis; otherwise the result
     * is only 3.50 plus the unit. String.format uses the default locale, so the decimal separator
     * can be a comma.
     */
    private String createSubtitleText(int percentage, long downloaded, String localizedUnit, boolean downloading) {
        Double downloadedMb = downloaded / (1024.0 * 1024.0);
        String text;
        if (downloading) {
            text = String.format("%d%% (%.2f %s)", percentage, downloadedMb, localizedUnit);
        } else {
            text = String.format("%.2f %s", downloadedMb, localizedUnit);
        }
        return text;
    }

    @Override
    public void onStatusChanged(OfflineMapListEntry entry, int status) {
        refreshStatus();
    }

    @Override
    public void onPercentageChanged(OfflineMapListEntry entry, int percentage, long downloadedSize) {
        mDownloadButton.setVisibility(VISIBLE);
        mProgress.setProgress(percentage);
        mStatusSubtitle.setText(createSubtitleText(percentage, downloadedSize, localizedUnit, true));
        refreshStatus();
    }

    /**
     * Receives taps from the row's buttons. Each method gets the entry that was bound when the tap
     * happened, and which method fires depends on the status drawn last.
     */
    public interface ButtonClickListener {
        void onDownloadClicked(OfflineMapListEntry entry);

        void onPauseClicked(OfflineMapListEntry entry);

        void onDeleteClicked(OfflineMapListEntry entry);

        void onCancelClicked(OfflineMapListEntry entry);
    }
}
