/*
 * Renders the items of one skill level as a chain of rows, each with a title, a description and
 * optional bonuses. Each row has a dot and a connecting rectangle, both blue when the item is
 * enabled and grey otherwise. onBindViewHolder passes the content to the holder's bind and then
 * hides the connector on the last row, so the chain ends at the final dot. LevelAdapter creates
 * one of these for each level row it binds.
 */
package today.traveler.guide.app.ui.activity.profile.skill.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import today.traveler.guide.R;
import today.traveler.guide.app.rest.response.profile.Level;

public class LevelItemAdapter extends RecyclerView.Adapter<LevelItemAdapter.LevelItemViewHolder> {
    private ArrayList<Level.LevelItem> levels;
    private Context context;

    public LevelItemAdapter(ArrayList<Level.LevelItem> levels, Context context) {
        this.levels = levels;
        this.context = context;
    }

    @Override
    public LevelItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new  LevelItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level_items, parent, false));
    }

    @Override
    public void onBindViewHolder(LevelItemViewHolder holder, int position) {
        holder.bind(levels.get(position), context);
    
        // position + 1 equals size only for the last row; with 3 items, position 2 hides the
        // connector while positions 0 and 1 show it, and both branches run because holders are
        // recycled.
        if (position + 1 == levels.size())
            holder.imageRectangle.setVisibility(View.GONE);
        else
            holder.imageRectangle.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    static class LevelItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleLevel;
        private TextView bonuses;
        private TextView desc;
        private ImageView dot;
        private ImageView imageRectangle;

        public LevelItemViewHolder(View view) {
            super(view);

            titleLevel = view.findViewById(R.id.text_title);
            bonuses = view.findViewById(R.id.bonuses);
            desc = view.findViewById(R.id.text_description);
            imageRectangle = view.findViewById(R.id.rectangle);
            dot = view.findViewById(R.id.dot);
        }

        public void bind(Level.LevelItem levelItem, Context context) {
            titleLevel.setText(levelItem.getTitle());
            desc.setText(levelItem.getDescription());
            // Bonuses are formatted through the R.string.bonuses resource only when present; when
            // they are null, the view is left untouched.
            if (levelItem.getBonuses() != null)
                bonuses.setText(context.getString(R.string.bonuses, levelItem.getBonuses()));

            // The enabled flag picks the color of both the dot and the connector beneath it.
            if (levelItem.isEnabled()) {
                dot.setImageResource(R.drawable.ic_circle_blue);
                imageRectangle.setImageResource(R.drawable.ic_rectangle_blue);
            }
            else {
                dot.setImageResource(R.drawable.ic_circle_grey);
                imageRectangle.setImageResource(R.drawable.ic_rectangle_grey);
            }
        }
    }
}
