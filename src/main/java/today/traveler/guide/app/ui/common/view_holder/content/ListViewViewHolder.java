/*
 * Holds the RecyclerView bound from R.id.list and sets it up in one call.
 */
package today.traveler.guide.app.ui.common.view_holder.content;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import javax.inject.Inject;

import today.traveler.guide.R;

public class ListViewViewHolder {

    @BindView(R.id.list)
    public RecyclerView listView;

    @Inject
    public ListViewViewHolder() {
    }

    /**
     * Call this after binding, because each call replaces the list's layout manager and then its
     * adapter.
     */
    public void setup(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
    }
}
