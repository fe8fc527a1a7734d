/*
 * Shows a list of reviews in a RecyclerView: each row is inflated from item_review, and
 * ViewHolder.bind fills it with the review's date, rating number, rating stars and comment. The
 * adapter keeps its own list. setItem appends one review and setItems replaces the whole list, and
 * both redraw every row through notifyDataSetChanged. The context given at construction is used
 * both for inflating rows and for formatting dates in bind.
 */
package today.traveler.guide.app.ui.activity.reviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Review;
import today.traveler.guide.app.ui.utils.TimeFormatUtils;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {

    /**
     * Owned by the adapter: setItems copies the caller's elements into it, so later changes to the
     * caller's list only show after another setItems call.
     */
    private final List<Review> items = new ArrayList<>();
    private final Context mContext;

    public ReviewAdapter(Context context) {
        super();
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_review, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView only asks for positions from 0 to getItemCount() - 1, so get never goes out
        // of range here.
        holder.bind(items.get(position), mContext);
    }

    /**
     * Adds one review at the end without checking for duplicates, so the same review can appear
     * twice.
     */
    public void setItem(Review item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Clears first, so the list afterwards holds exactly the given reviews; a null list would
     * throw in addAll, which is why ReviewListActivity checks for null before calling this.
     */
    public void setItems(List<Review> itemList) {
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvRating;
        private final TextView tvDate;
        private final TextView tvComment;
        private final RatingBar ratingBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvRating = itemView.findViewById(R.id.tv_rating);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvComment = itemView.findViewById(R.id.tv_comment);
            ratingBar = itemView.findViewById(R.id.rating_bar);
        }

        public void bind(Review item, Context context) {

            // getCreatedAt is used as epoch milliseconds, in a Calendar set to the device's
            // default time zone.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(item.getCreatedAt());
            String timeText = TimeFormatUtils.getTime(c, context);

            tvDate.setText(timeText);
            // The rating is shown twice, as rounded text and as stars; a null rating would throw
            // here on floatValue.
            tvRating.setText(TimeFormatUtils.roundDouble(item.getRating().floatValue()));
            tvComment.setText(item.getComment());
            ratingBar.setRating(item.getRating());
        }
    }
}
