/*
 * Draws a strip of skill tabs, each with an icon and a title, and tracks which tab is selected. A
 * tap reports the position to ListObjectsListener, records it as selected and rebinds every tab,
 * so the selected tab gets a blue icon and black title while the others are grey and dimmed.
 * changeSelected lets outside code move the selection in the same way without a tap. The item list
 * starts empty, and addAll replaces it as a whole.
 */
package today.traveler.guide.app.ui.activity.profile.skill.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.rest.response.profile.Skill;

public class TabSkillsAdapter extends RecyclerView.Adapter<TabSkillsAdapter.TabViewHolder> {
    /**
     * Starts at 0, so the first tab is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private List<Skill> mItems;
    private ListObjectsListener mListener;
    private Context context;

    public interface ListObjectsListener {
        void onClickObject(int position);
    }

    public TabSkillsAdapter(ListObjectsListener listener) {
        mListener = listener;
        // Empty until addAll, so getItemCount is 0 and no bind runs.
        mItems = Collections.emptyList();
    }

    public void addAll(List<Skill> items) {
        // Replaces the whole list rather than appending to it, then rebinds every row.
        mItems = items;
        notifyDataSetChanged();
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView titleText;

        TabViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.image_icon);
            titleText = itemView.findViewById(R.id.text_title);
        }
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);
        // context is only set once a holder has been created; onBindViewHolder relies on it for
        // the selection colors.
        context = parent.getContext();
        return new TabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        final Skill skill = mItems.get(position);
        // A skill whose title equals the localized R.string.item_events text always gets the
        // built-in masks icon; other skills load their icon URL with Glide and fall back to the
        // same icon when the URL is null.
        if (skill.getTitle().equals(holder.itemView.getContext().getString(R.string.item_events)))
            holder.iconImage.setImageResource(R.drawable.ic_masks);
        else {
            if (skill.getIconUrl() != null)
                Glide.with(holder.itemView.getContext()).load(skill.getIconUrl())
                    .centerCrop()
                    .into(holder.iconImage);
            else
                holder.iconImage.setImageResource(R.drawable.ic_masks);
        }
        // Tint and text color are set in both branches because holders are recycled across
        // positions.
        if (selectedPosition == position) {
            holder.iconImage.setColorFilter(ContextCompat.getColor(context, R.color.blue));
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        else {
            holder.iconImage.setColorFilter(ContextCompat.getColor(context, R.color.gray_4));
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.black_54));
        }
        holder.titleText.setText(skill.getTitle());
        // The listener is told first, then the selection moves and all rows rebind, so the
        // previously selected tab loses its highlight.
        holder.itemView.setOnClickListener(view -> {
            mListener.onClickObject(position);
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void changeSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
