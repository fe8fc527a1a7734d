/*
 * Shows offline map entries in a RecyclerView, one EntryView per row. setItems diffs the incoming
 * list against the current one with OfflineItemsDiffCallback, then replaces the contents and sends
 * only the resulting changes to the view. Each bind hands the row its entry and the activity, and
 * routes the row's button clicks to the one DownloadClickListener given through
 * setDownloadButtonListener. That listener field starts null and is read only when a button is
 * clicked.
 */
package today.traveler.guide.app.ui.offline_maps.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.app.ui.offline_maps.entity.OfflineMapListEntry;
import today.traveler.guide.app.ui.offline_maps.view.EntryView;

public final class OfflineItemsAdapter extends RecyclerView.Adapter<OfflineItemsAdapter.OfflineItemViewHolder> {
    Activity activity;
    public OfflineItemsAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Owned by the adapter; setItems copies the new elements into it rather than keeping the
     * caller's list.
     */
    List<OfflineMapListEntry> mItems = new ArrayList<>(0);

    /**
     * The diff is computed before mItems changes because the callback keeps a reference to mItems
     * itself; clearing first would make the old list look empty, and every row would be reported
     * as inserted.
     */
    public void setItems(List<OfflineMapListEntry> items) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new OfflineItemsDiffCallback(mItems, items));

        mItems.clear();
        mItems.addAll(items);

        // Dispatched only after mItems holds the new data, so the notify calls agree with
        // getItemCount.
        result.dispatchUpdatesTo(this);
    }

    public OfflineMapListEntry getItem(int position) {
        return mItems.get(position);
    }

    DownloadClickListener mDownloadClickListener = null;

    @NonNull
    @Override
    public OfflineItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is built in code with no XML inflation; full width, height fitted to its
        // content.
        EntryView entryView = new EntryView(parent.getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        entryView.setLayoutParams(layoutParams);

        return new OfflineItemViewHolder(entryView);
    }

    @Override
    public void onBindViewHolder(@NonNull final OfflineItemViewHolder holder, int position) {
        // A fresh button listener is installed on every bind, so a recycled row only forwards to
        // this adapter's listener.
        holder.entryView.setEntry(getItem(position),activity);

        // Download, pause and delete all forward to onDownloadClicked; only cancel reaches
        // onCancelClicked.
        holder.entryView.setButtonClickListener(new EntryView.ButtonClickListener() {
            @Override
            public void onDownloadClicked(OfflineMapListEntry entry) {
                mDownloadClickListener.onDownloadClicked(entry);
            }

            @Override
            public void onPauseClicked(OfflineMapListEntry entry) {
                mDownloadClickListener.onDownloadClicked(entry);
            }

            @Override
            public void onDeleteClicked(OfflineMapListEntry entry) {

                mDownloadClickListener.onDownloadClicked(entry);
            }

            @Override
            public void onCancelClicked(OfflineMapListEntry entry) {
                Log.d("MY_TAG", "Cancel clicked adapter");
                mDownloadClickListener.onCancelClicked(entry);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setDownloadButtonListener(DownloadClickListener listener) {
        mDownloadClickListener = listener;
    }

    /**
     * The cast holds because onCreateViewHolder only ever passes an EntryView.
     */
    class OfflineItemViewHolder extends RecyclerView.ViewHolder {
        EntryView entryView;

        public OfflineItemViewHolder(View itemView) {
            super(itemView);
            entryView = (EntryView)itemView;
        }
    }

    /**
     * Receiver for row button actions, set from outside the adapter.
     */
    public interface DownloadClickListener {
        void onDownloadClicked(OfflineMapListEntry entry);

        void onCancelClicked(OfflineMapListEntry entry);
    }
}
