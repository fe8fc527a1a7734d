/*
 * Outer list of the profile's achievements: each row shows a category title and a nested vertical
 * RecyclerView of that category's items. A null list shows no rows.
 */
package today.traveler.guide.app.ui.activity.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.rest.response.profile.ProfileModel;

/**
 * Shows one row per achievement category: its title and, below it, the category's items through
 * AchievementsAdapter.
 */
public class AchievementsCategoryAdapter extends RecyclerView.Adapter<AchievementsCategoryAdapter.ViewHolder> {

    private List<ProfileModel.Achievement> items;
    private Context context;

    public AchievementsCategoryAdapter(Context context, List<ProfileModel.Achievement> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ProfileModel.Achievement achievement = items.get(position);
        holder.tvTitle.setText(achievement.title);
        // A new layout manager and adapter are set on every bind because a recycled holder still
        // shows the previous category's items.
        holder.rvItems.setLayoutManager(new LinearLayoutManager(context));
        holder.rvItems.setAdapter(new AchievementsAdapter(context, achievement.items));
    }

    @Override
    public int getItemCount() {
        // The profile has no "achievements" when the server leaves them out.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView rvItems;

        public ViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.title);
            rvItems = v.findViewById(R.id.recycler);
        }
    }
}
