/*
 * Shows a list of reward entries in a RecyclerView, one item_reward row per entry. Each row holds
 * the title, the bonus amount as text, and the entry's timestamp split into a date field and a
 * time field. Both formatting helpers read the same epoch-millisecond value and format it in the
 * device's default time zone.
 */
package today.traveler.guide.app.ui.activity.profile.adapter;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import today.traveler.guide.R;
import today.traveler.guide.app.rest.response.profile.RewardModel;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.ViewHolder> {

    private List<RewardModel> items;

    public RewardsAdapter(List<RewardModel> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // No click listeners are set, so rows only display data.
        holder.tvTitle.setText(items.get(position).title);
        holder.tvAmount.setText(String.valueOf(items.get(position).bonuses));
        holder.tvDate.setText(getDate(items.get(position).date));
        holder.tvTime.setText(getTime(items.get(position).date));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAmount;
        TextView tvDate;
        TextView tvTime;

        public ViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.reward_title);
            tvAmount = v.findViewById(R.id.reward_amount);
            tvDate = v.findViewById(R.id.reward_date);
            tvTime = v.findViewById(R.id.reward_time);
        }
    }

    /**
     * Day, month and year separated by dots. For example, 0 ms in a UTC zone gives 01.01.1970.
     */
    private String getDate(long time) {
        Calendar cal = Calendar.getInstance(Locale.ROOT);
        cal.setTimeInMillis(time);
        String date = DateFormat.format("dd.MM.yyyy", cal).toString();
        return date;
    }

    /**
     * Hours and minutes of the same timestamp on a 24-hour clock. For example, 0 ms in a UTC zone
     * gives 00:00, and 90000000 ms (25 hours) gives 01:00.
     */
    private String getTime(long time) {
        Calendar cal = Calendar.getInstance(Locale.ROOT);
        cal.setTimeInMillis(time);
        String date = DateFormat.format("HH:mm", cal).toString();
        return date;
    }
}
