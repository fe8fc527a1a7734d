/*
 * Lists categories as tabs, each with an icon and a title, and passes a tap on a tab to the
 * ListObjectsListener given at construction, together with the tapped Category. addAll swaps in
 * the caller's list and redraws all tabs. Two categories whose titles match app string resources
 * get built-in drawables. Every other category's icon is loaded by Glide from its Android icon
 * address.
 */
package today.traveler.guide.app.ui.adapter.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Category;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

    private ListObjectsListener mListener;
    private List<Category> mItems;

    public TabAdapter(ListObjectsListener listener){

        this.mListener = listener;
        // An empty starting list keeps getItemCount at zero until addAll is called.
        this.mItems = Collections.emptyList();
    }

    public void addAll(List<Category> list){

        // The caller's list object itself is stored and read from on each bind.
        this.mItems = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);

        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {

        Category item = mItems.get(position);

        // Matching is by exact title text against the item_events and item_web_cam string
        // resources; any other title, including one differing only in case, takes the Glide
        // branch.
        if(item.getTitle().equals(holder.itemView.getContext().getString(R.string.item_events))){

            holder.iconImage.setImageResource(R.drawable.ic_masks);
        }
        else if(item.getTitle().equals(holder.itemView.getContext().getString(R.string.item_web_cam)))
        {
            holder.iconImage.setImageResource(R.drawable.ic_video);
        }
        else{

            Glide.with(holder.itemView.getContext()).load(item.getIconAndroid()).centerCrop().into(holder.iconImage);
        }

        holder.titleText.setText(item.getTitle());

        // The lambda captures the Category bound at this position, so a recycled view reports its
        // newest item.
        holder.itemView.setOnClickListener(view -> mListener.onClickObject(view, item));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class TabViewHolder extends RecyclerView.ViewHolder{

        TextView titleText;

        ImageView iconImage;

        TabViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.image_icon);
            titleText = itemView.findViewById(R.id.text_title);
        }
    }

    /**
     * Receives the tapped tab view and its Category.
     */
    public interface ListObjectsListener {

        void onClickObject(View view, Category category);
    }
}
