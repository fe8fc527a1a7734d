/*
 * Binds a list of profile achievement items to rows of a RecyclerView, inflating one
 * item_achievement row per entry. onBindViewHolder fills the icon, title, date and count line from
 * the item at the given position, and hides the count and date when the count is zero. A
 * description dialog is attached only to items that carry a description. A static flag shared by
 * every instance allows one description dialog to open until the flag is set back to false.
 */
package today.traveler.guide.app.ui.activity.profile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import today.traveler.guide.R;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.ui.utils.DialogManager;

public class AchievementsAdapter extends RecyclerView.Adapter<AchievementsAdapter.ViewHolder> {

    private List<ProfileModel.Achievement.Item> items;
    private Context context;
    /**
     * Static, so every adapter shares it. This class only ever sets it to true, and while it is
     * true a tap on any achievement opens nothing.
     */
    public static boolean isClicked;

    public AchievementsAdapter(Context context, List<ProfileModel.Achievement.Item> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide loads the icon asynchronously into this row's ImageView.
        Glide.with(context).load(items.get(position).iconUrl).into(holder.ivIcon);
        holder.tvTitle.setText(items.get(position).title);
        holder.tvDate.setText(getDate(items.get(position).date));
        // Stays empty for a zero count, so a recycled row never keeps an old item's count text.
        String count = "";
        if (items.get(position).count == 0) {
            holder.tvCount.setVisibility(View.GONE);
            holder.tvDate.setVisibility(View.GONE);
        } else {
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.VISIBLE);
            // Counts 2 and 3 use their own string resource. For example, count 3 formats
            // achievements_count_2 with 3, while count 1 or 5 formats achievements_count.
            if (items.get(position).count == 2 || items.get(position).count == 3) {
                count = context.getString(R.string.achievements_count_2, items.get(position).count);
            } else {
                count = context.getString(R.string.achievements_count, items.get(position).count);
            }
        }
        holder.tvCount.setText(count);
        // The click listener is set in both branches because rows are recycled. Without clearing
        // it, a row reused for an item with no description would keep the previous item's handler.
        if(items.get(position).description != null) {
            holder.layout.setOnClickListener(v -> {
                if(!isClicked) {
                    DialogManager.showAchievementDescription(context, items.get(position).title, items.get(position).description);
                    isClicked = true;
                }
            });
        } else {
            holder.layout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView tvTitle;
        TextView tvDate;
        TextView tvCount;
        ImageView ivIcon;

        public ViewHolder(View v) {
            super(v);
            layout = v.findViewById(R.id.achievement_layout);
            tvTitle = v.findViewById(R.id.text_title);
            tvDate = v.findViewById(R.id.text_date);
            tvCount = v.findViewById(R.id.text_count);
            ivIcon = v.findViewById(R.id.image_icon);
        }
    }

    /**
     * Formats epoch milliseconds as day, abbreviated month and four-digit year in the device's
     * default time zone. For example, 0 in a UTC zone gives day 01 of January 1970.
     */
    private String getDate(long time) {
        Calendar cal = Calendar.getInstance(Locale.ROOT);
        cal.setTimeInMillis(time);
        String date = DateFormat.format("dd MMM yyyy", cal).toString();
        return date;
    }

}
