/*
 * Shows a list of skill levels in which at most one row is expanded at a time. Tapping a row
 * expands its nested list of level items, and tapping the expanded row collapses it again. The
 * expanded row is held in clickedPosition, and each click rebinds every row through
 * notifyDataSetChanged so that onBindViewHolder can re-apply the expanded or collapsed look to
 * each one. Each row's bind builds a fresh LevelItemAdapter over that level's items and attaches
 * it to the row's inner RecyclerView.
 */
package today.traveler.guide.app.ui.activity.profile.skill.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import today.traveler.guide.R;
import today.traveler.guide.app.rest.response.profile.Level;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {
    private ArrayList<Level> levels = new ArrayList<>();
    /**
     * Adapter position of the single expanded row, or RecyclerView.NO_POSITION when every row is
     * collapsed, which is the starting state.
     */
    private int clickedPosition = RecyclerView.NO_POSITION;
    private Context context;

    public LevelAdapter(ArrayList<Level> levels, Context context ) {
        this.levels = levels;
        this.context = context;
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new  LevelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skill_level, parent, false));
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        holder.bind(levels.get(position), context);
        // Both branches set visibility, arrow and title color, so a recycled holder never keeps
        // the expanded look of the row it showed before.
        if (clickedPosition == position) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.drawable.ic_arrow_up);
            holder.titleLevel.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        else {
            holder.arrow.setImageResource(R.drawable.ic_drop);
            holder.recyclerView.setVisibility(View.GONE);
            holder.titleLevel.setTextColor(ContextCompat.getColor(context, R.color.black_54));
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a different row moves the expansion to it, and the old row collapses
                // because only one position is stored; tapping the expanded row clears the stored
                // position.
                if (clickedPosition != position) {
                    // getAdapterPosition returns NO_POSITION (-1) while the holder is detached or
                    // an update is pending, and in that case the refresh is skipped.
                    clickedPosition = holder.getAdapterPosition();
                    if (clickedPosition >= 0)
                        notifyDataSetChanged();
                }
                else {
                    clickedPosition = RecyclerView.NO_POSITION;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    static class LevelViewHolder extends RecyclerView.ViewHolder {
        private TextView titleLevel;
        private ImageView ivLevel;
        private ImageView arrow;
        private ConstraintLayout item;
        private RecyclerView recyclerView;
        private LevelItemAdapter adapter;

        public LevelViewHolder(View view) {
            super(view);

            titleLevel = view.findViewById(R.id.title);
            ivLevel = view.findViewById(R.id.iv_level);
            item = view.findViewById(R.id.item);
            arrow = view.findViewById(R.id.iv_arrow);
            recyclerView = view.findViewById(R.id.recycler);
        }

        public void bind(Level level, Context context) {
            titleLevel.setText(level.getTitle());

            // A level without a color clears any filter a recycled view kept from an earlier
            // level; a non-null color must be a string Color.parseColor accepts, such as #RRGGBB,
            // or it throws.
            if (level.getColor() != null)
                ivLevel.setColorFilter(Color.parseColor(level.getColor()));
            else
                ivLevel.clearColorFilter();
            // A new nested adapter on every bind, so the inner list always shows the items of the
            // level now bound to this holder.
            adapter = new LevelItemAdapter((ArrayList<Level.LevelItem>)level.getItems() , context);
            recyclerView.setAdapter(adapter);
        }
    }
}
