/*
 * Shows a chat's messages in a RecyclerView, choosing one of six row layouts for each message: the
 * signed-in user's messages go right, other users' go left, and each side has text, image and file
 * variants. getItemViewType picks the type from the author id, the attachment type or an <img src=
 * text. onCreateViewHolder inflates the matching layout, and ViewHolder.bind fills whichever views
 * that layout has, so any view lookup may be null. The message list grows through setData,
 * setInfoModel supplies the chat's users for avatars, and taps on image or file rows go back
 * through OnImageClick.
 */
package today.traveler.guide.app.ui.activity.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.model.MessageListModel;
import today.traveler.guide.app.model.Users;
import today.traveler.guide.app.rest.request.Attachment;
import today.traveler.guide.app.ui.activity.chat.interfaces.OnImageClick;
import today.traveler.guide.app.ui.utils.TimeFormatUtils;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * Row kinds used by getItemViewType, onCreateViewHolder and the holder: LEFT types are
     * messages by other users, RIGHT types are messages by the signed-in user.
     */
    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;
    public static final int MSG_TYPE_IMAGE_RIGHT = 2;
    public static final int MSG_TYPE_IMAGE_LEFT = 3;
    public static final int MSG_TYPE_FILE_RIGHT = 4;
    public static final int MSG_TYPE_FILE_LEFT = 5;

    private final OnImageClick onImageClick;
    /**
     * Held by reference, so setData appends to the very list passed to the constructor.
     */
    private final List<MessageListModel> mChat;
    private final Context mContext;
    /**
     * Chat info whose users supply the avatars; it stays null until setInfoModel is called.
     */
    private ChatListModel listModel;

    public MessageAdapter(Context mContext, List<MessageListModel> mChat, OnImageClick onImageClick) {
        this.onImageClick = onImageClick;
        this.mChat = mChat;
        this.mContext = mContext;
    }

    /**
     * Appends one message at the end and redraws every row. There is no duplicate check, so adding
     * the same message twice shows it twice.
     */
    public void setData(MessageListModel listModel) {
        mChat.add(listModel);
        notifyDataSetChanged();
    }

    /**
     * Replaces the chat info and rebinds all rows so their avatars are looked up again in the new
     * user list.
     */
    public void setInfoModel(ChatListModel listModel) {
        this.listModel = listModel;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type not matched by the earlier branches, including MSG_TYPE_FILE_LEFT, ends in the
        // last branch and gets the received-file layout.
        if (viewType == MSG_TYPE_RIGHT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sender_message, parent, false);
            return new ViewHolder(view);
        } else if (viewType == MSG_TYPE_LEFT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_received_message, parent, false);
            return new ViewHolder(view);
        } else if (viewType == MSG_TYPE_IMAGE_RIGHT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sender_image, parent, false);
            return new ViewHolder(view);
        } else if (viewType == MSG_TYPE_IMAGE_LEFT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_received_image, parent, false);
            return new ViewHolder(view);
        } else if (viewType == MSG_TYPE_FILE_RIGHT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sender_file, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_received_file, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mChat.get(position), mContext);
    }

    @Override
    public int getItemCount() {
        return mChat.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A message is the user's own when its author id equals the signed-in user's uid. matches
        // needs the whole text to fit the pattern, so only text that starts with <img src= becomes
        // an image row. For example, a null attachment with text "hi" gives MSG_TYPE_RIGHT, and an
        // attachment of type "pdf" gives MSG_TYPE_FILE_RIGHT.
        if (mChat.get(position).getUserId().equals(FirebaseAuth.getInstance().getCurrentUser().getUid())) {

            if (mChat.get(position).getAttachment() == null) {

                // check if message type is link to the image. Sometimes message sent as an html link to
                // the photo
                if (mChat.get(position).getText() != null && mChat.get(position).getText().matches("<img src=(.*)")) {
                    return MSG_TYPE_IMAGE_RIGHT;
                } else {
                    return MSG_TYPE_RIGHT;
                }

            } else {

                // checking type of attachment
                if (mChat.get(position).getAttachment().getType().matches("jpg|jpeg|png|raw|bmp")) {
                    return MSG_TYPE_IMAGE_RIGHT;
                } else {
                    return MSG_TYPE_FILE_RIGHT;
                }
            }

        } else {

            if (mChat.get(position).getAttachment() == null) {

                // check if message type is link to the image. Sometimes message sent as an html link to
                // the photo
                if (mChat.get(position).getText() != null && mChat.get(position).getText().matches("<img src=(.*)")) {
                    return MSG_TYPE_IMAGE_LEFT;
                } else {
                    return MSG_TYPE_LEFT;
                }

            } else {
                // checking type of attachment
                if (mChat.get(position).getAttachment().getType().matches("jpg|jpeg|png|raw|bmp")) {
                    return MSG_TYPE_IMAGE_LEFT;
                } else {
                    return MSG_TYPE_FILE_LEFT;
                }
            }

        }
    }

    /**
     * Looks up every view that any of the six layouts might have. A view missing from the inflated
     * layout stays null, which is why later code checks for null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView show_message;
        public TextView time;
        public TextView file_size;
        public TextView message_hyperlinks;
        public TextView author;
        CircleImageView image;
        ImageView file_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            show_message = itemView.findViewById(R.id.chat_user_message);
            time = itemView.findViewById(R.id.chat_user_message_time);
            image = itemView.findViewById(R.id.message_image_author);
            file_icon = itemView.findViewById(R.id.file_icon);
            file_size = itemView.findViewById(R.id.file_size_tv);
            message_hyperlinks = itemView.findViewById(R.id.chat_user_message_html_hyperlinks);
        }

        public void bind(MessageListModel messageListModel, Context context) {
            // Text that is an <img src= link is not shown as text, because the image path renders
            // it instead. With null text the text views keep whatever they showed before.
            if (messageListModel.getText() != null && !messageListModel.getText().matches("<img src=(.*)")) {
                bindMessage(messageListModel);
            }
            // The "HH:mm" pattern gives 24-hour time, such as "14:05".
            time.setText(TimeFormatUtils.getDate(messageListModel.getCreatedAt(), "HH:mm"));
            bindMessageIcon(messageListModel, context);
            // Besides loading images, getFileOrImage sets the row click listener and the file
            // size. Text rows get neither.
            if (getItemViewType() != MSG_TYPE_LEFT && getItemViewType() != MSG_TYPE_RIGHT) {
                getFileOrImage(messageListModel, context);
            }
        }

        /**
         * Runs only when the layout has an avatar view. listModel must be set through setInfoModel
         * before such rows bind. If no user matches the author, the row shows the default photo.
         */
        private void bindMessageIcon(MessageListModel messageListModel, Context context) {
            if (image != null) {
                // Clearing and resetting to the default first keeps a recycled row from showing
                // the previous author's photo while the new one loads.
                Glide.clear(image);
                image.setImageResource(R.drawable.ic_default_photo);
                // Each user whose id matches the author starts a Glide load. If several users
                // match, the last load is the one that shows.
                for (Users users : listModel.getUsers()) {
                    if (messageListModel.getUserId().equals(users.getUserId())) {
                        Glide.with(context)
                                .load(users.getImageUrl())
                                .error(R.drawable.ic_default_photo)
                                .into(image);
                    }
                }
            }
        }

        private void bindMessage(MessageListModel messageListModel) {
            if (messageListModel.getText() != null) {
                // (?s) lets . span newlines, so any text that contains "href" anywhere, even
                // across lines, goes to the hyperlink view. There LinkMovementMethod makes the
                // links tappable.
                if (messageListModel.getText().matches("(?s)<a href(.*)|(.*)href(.*)")) {
                    show_message.setVisibility(View.GONE);
                    message_hyperlinks.setVisibility(View.VISIBLE);
                    message_hyperlinks.setText(Html.fromHtml(messageListModel.getText()));
                    message_hyperlinks.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // Some layouts lack the hyperlink view, so it is hidden only when it exists.
                    if (message_hyperlinks != null) {
                        message_hyperlinks.setVisibility(View.GONE);
                    }
                    show_message.setVisibility(View.VISIBLE);
                    show_message.setText(Html.fromHtml(messageListModel.getText()));
                }
            }
        }

        /**
         * Takes one of two paths: an <img src text in a layout that has file_icon, or the
         * message's attachment. Either way it then shows or hides the size label.
         */
        private void getFileOrImage(MessageListModel chatMessageModel, Context context) {
            if (file_icon != null && chatMessageModel.getText() != null && chatMessageModel.getText().matches("<img src(.*)")) {
                // fromHtml is used here only for its ImageGetter, and its parsed result is
                // dropped. The getter receives the src of each img tag, sets the row's click
                // listener and starts a Picasso load into file_icon. Returning null leaves the
                // parsed text without a drawable.
                Html.fromHtml(chatMessageModel.getText(), new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Attachment attachment = new Attachment();
                                // The src becomes a new Attachment that holds only a url, and it
                                // is opened as an image (true).
                                attachment.setUrl(source);
                                onImageClick.onImageItemClick(attachment, true);
                            }
                        });

                        Picasso.get()
                                .load(source)
                                .into(file_icon, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // file_icon becomes visible only after a successful load.
                                        // On error it stays as the layout set it.
                                        file_icon.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                    }
                                });
                        return null;
                    }
                }, null);
            } else {
                // On the attachment path a tap passes the message's attachment and whether the row
                // is an image type, so file rows are opened as non-images.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageClick.onImageItemClick(chatMessageModel.getAttachment(), (getItemViewType() == MSG_TYPE_IMAGE_LEFT || getItemViewType() == MSG_TYPE_IMAGE_RIGHT));
                    }
                });

                if ((file_icon != null && getItemViewType() == MSG_TYPE_IMAGE_LEFT) || getItemViewType() == MSG_TYPE_IMAGE_RIGHT) {
                    // Image rows load the attachment's url into file_icon, while file rows keep
                    // the icon from their layout.
                    Picasso.get()
                            .load(chatMessageModel.getAttachment().getUrl())
                            .into(file_icon, new Callback() {
                                @Override
                                public void onSuccess() {
                                    file_icon.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onError(Exception e) {
                                }
                            });
                }
            }

            // The size text is shown as given. Rows without a size, or without the size view, hide
            // it.
            if (chatMessageModel.getSize() != null && file_size != null) {
                file_size.setVisibility(View.VISIBLE);
                file_size.setText(chatMessageModel.getSize());
            } else {
                if (file_size != null) {
                    file_size.setVisibility(View.GONE);
                }
            }
        }
    }

}
