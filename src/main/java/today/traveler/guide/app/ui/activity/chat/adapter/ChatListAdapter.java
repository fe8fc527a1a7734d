package today.traveler.guide.app.ui.activity.chat.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;

import today.traveler.guide.R;
import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.ui.activity.chat.interfaces.IOnItemClick;
import today.traveler.guide.app.ui.utils.TimeFormatUtils;

/**
 * Keeps its own list. setItems replaces the contents and setItem appends to them.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatListHolder> {

    private final ArrayList<ChatListModel> items = new ArrayList<>();
    private final IOnItemClick onItemClick;
    private final Context mContext;

    public ChatListAdapter(IOnItemClick onItemClick, Context context) {
        this.onItemClick = onItemClick;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ChatListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat, parent, false);
        return new ChatListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatListHolder holder, int position) {
        holder.bind(items.get(position), mContext);
        // The position is captured at bind time. Every change here calls notifyDataSetChanged, so
        // all rows are rebound with current positions.
        holder.itemView.setOnClickListener(v -> onItemClick.itemClick(items.get(position)));
    }

    /**
     * No duplicate check: appending the same chat twice shows two rows. Each append redraws the
     * whole list.
     */
    public void setItem(ChatListModel item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * The elements are copied, so later changes to the caller's list do not appear until the next
     * call.
     */
    public void setItems(ArrayList<ChatListModel> elements) {
        items.clear();
        items.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    static public class ChatListHolder extends RecyclerView.ViewHolder {
        private final TextView chatTitle;
        private final TextView lastMessageAuthorName;
        private final TextView lastMessageDate;
        private final ImageView imageGroup;
        private final TextView seen;

        public ChatListHolder(@NonNull View view) {
            super(view);
            seen = view.findViewById(R.id.seen_tv);
            chatTitle = view.findViewById(R.id.message_chat_title_tv);
            lastMessageAuthorName = view.findViewById(R.id.message_chat_author_tv);
            TextView lastMessageText = view.findViewById(R.id.message_chat_message_tv);
            lastMessageDate = view.findViewById(R.id.message_chat_date_tv);
            imageGroup = view.findViewById(R.id.message_chat_image);
        }

        public void bind(ChatListModel chatModel, Context context) {
            Calendar calendar = Calendar.getInstance();
            // getLastDate is read as epoch milliseconds.
            calendar.setTimeInMillis(chatModel.getLastDate());
            chatTitle.setText(chatModel.getTitle());
            // Shown as the center-dot string followed by the formatted time.
            String sb = context.getString(R.string.center_dot) + TimeFormatUtils.getTime(calendar, context);
            lastMessageDate.setText(sb);
            if (chatModel.getLastMessage() != null) {
                // The last message is rendered as HTML markup, not as plain text.
                lastMessageAuthorName.setText(Html.fromHtml(chatModel.getLastMessage()));
            }

            // INVISIBLE keeps the badge's space, so the row layout does not shift. Any non-zero
            // count is shown as it is.
            if (chatModel.getUnread() == 0) {
                seen.setVisibility(View.INVISIBLE);
            } else {
                seen.setText(String.valueOf(chatModel.getUnread()));
                seen.setVisibility(View.VISIBLE);
            }
            Glide.with(context).load(chatModel.getImageURL())
                    .error(R.drawable.ic_default_photo).into(imageGroup);
        }
    }
}
