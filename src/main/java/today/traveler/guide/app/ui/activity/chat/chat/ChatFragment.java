/*
 * Shows one chat: it reads the chat passed in the arguments, listens to that chat's Firestore
 * messages ordered by creation time and feeds each new message to a MessageAdapter. Sending text,
 * sending a picked file and marking the chat read go through SendPresenter, which receives this
 * fragment as its FragmentView. Taps on image or file rows come back through onImageItemClick and
 * open a photo viewer or an outside app. The snapshot listener starts in onViewCreated and is
 * removed in onDestroyView, so each view has its own.
 */
package today.traveler.guide.app.ui.activity.chat.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.io.File;
import java.util.ArrayList;

import today.traveler.guide.R;
import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.model.MessageListModel;
import today.traveler.guide.app.model.Users;
import today.traveler.guide.app.rest.request.Attachment;
import today.traveler.guide.app.ui.activity.chat.BottomSheetFiles;
import today.traveler.guide.app.ui.activity.chat.FragmentView;
import today.traveler.guide.app.ui.activity.chat.SendPresenter;
import today.traveler.guide.app.ui.activity.chat.adapter.MessageAdapter;
import today.traveler.guide.app.ui.activity.chat.chat_list.ChatListFragment;
import today.traveler.guide.app.ui.activity.chat.interfaces.OnBottomSheetItemClick;
import today.traveler.guide.app.ui.activity.chat.interfaces.OnImageClick;
import today.traveler.guide.app.ui.activity.photogallery.PhotoActivity;

public class ChatFragment extends Fragment implements OnBottomSheetItemClick, FragmentView, OnImageClick {

    /**
     * Bundle key under which the whole chat is handed to the order screen.
     */
    public static String ORDER_KEY = "order";
    private static final String CHAT_PATH = "Chat";
    private static final String MESSAGE_COLLECTION = "messages";
    private RecyclerView rec_view;
    private MessageAdapter adapter;
    private EditText sendMessage;
    /**
     * Holds the message most recently read from a snapshot and is overwritten for each added
     * change.
     */
    private MessageListModel messageListModel;
    private ChatListModel chatListModel;
    private ImageView btn_send_file, send_message;
    private ProgressBar loading, loadingMessage;
    private ConstraintLayout orderSuccessButton;
    private BottomSheetFiles bottomSheetFiles;
    private SendPresenter presenter;
    private View view;
    private ListenerRegistration messagesRegistration;

    /**
     * True from onViewCreated until onStop. returnUsersInfo sends a read mark only while this is
     * true.
     */
    private Boolean inChat = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        view = inflater.inflate(R.layout.fragment_chat, container, false);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        inChat = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again (back from the order screen) adds its own listener and adapter.
        messagesRegistration.remove();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must hold a ChatListModel under ChatListFragment.USER_KEY, and its id
        // selects the Firestore chat document. The listener's callbacks use adapter and loading,
        // which init sets, and they arrive asynchronously after this method returns.
        chatListModel = getArguments().getParcelable(ChatListFragment.USER_KEY);
        loadMessage(chatListModel.getId());
        init(view);
        inChat = true;
        listener();
        // mark the chat as read when it has unread messages
        if (chatListModel.getUnread() != 0) {
            // Only this single read mark is sent on entry. Later ones come from returnUsersInfo.
            presenter.sendRead(chatListModel.getId());
        }
    }

    /**
     * Messages come oldest first by createdAt. The first snapshot delivers every existing message
     * as added, and later ones deliver only what changed; only added messages are appended.
     */
    private void loadMessage(String chatId) {
        // The registration is kept so that onDestroyView can stop this listener.
        messagesRegistration = FirebaseFirestore
                .getInstance()
                .collection(CHAT_PATH)
                .document(chatId)
                .collection(MESSAGE_COLLECTION)
                .orderBy("createdAt", Query.Direction.ASCENDING)
                .addSnapshotListener((queryDocumentSnapshots, e) -> {
                    if (queryDocumentSnapshots != null) {
                        // Hidden once the first snapshot arrives, also when the chat has no
                        // messages yet.
                        loading.setVisibility(View.GONE);
                        for (DocumentChange documentChanges : queryDocumentSnapshots.getDocumentChanges()) {
                            if (e != null) {
                                return;
                            }
                            // Modified and removed documents are skipped, so edits or deletions
                            // made elsewhere do not show in the open chat.
                            if (documentChanges.getType() != DocumentChange.Type.ADDED) {
                                continue;
                            }
                            messageListModel = documentChanges.getDocument().toObject(MessageListModel.class);
                            // A message is appended only when the chat has a user list; with null
                            // users it is not shown. A user matching the author hands the chat
                            // info to the adapter for avatars, and each non-matching user triggers
                            // a presenter request to update this chat's user information.
                            ArrayList<Users> users = chatListModel.getUsers();
                            if (users != null) {
                                for (Users user : users) {
                                    if (messageListModel.getUserId().equals(user.getUserId())) {
                                        adapter.setInfoModel(chatListModel);
                                    } else {
                                        presenter.updateUserInformation(chatListModel.getId());
                                    }
                                }
                                adapter.setData(messageListModel);
                                // Scrolls toward the row just appended at the end.
                                rec_view.smoothScrollToPosition(adapter.getItemCount());
                            }
                        }
                    }
                });
    }

    private void init(View view) {
        rec_view = view.findViewById(R.id.chat_recycle_view);
        // The presenter receives this fragment as its view before any send or read call can
        // happen.
        presenter = new SendPresenter(requireContext());
        presenter.setView(this);
        btn_send_file = view.findViewById(R.id.chat_btn_send_file);
        sendMessage = view.findViewById(R.id.chat_input_message);
        orderSuccessButton = view.findViewById(R.id.order_success_btn);
        send_message = view.findViewById(R.id.chat_btn_send);
        // The adapter starts with its own empty list, and messages reach it only through the
        // snapshot listener.
        adapter = new MessageAdapter(getContext(), new ArrayList<>(), this);
        rec_view.setAdapter(adapter);
        // The sheet reports the picked file back through omItemClick.
        bottomSheetFiles = new BottomSheetFiles(this);
        loading = view.findViewById(R.id.loading);
        loadingMessage = view.findViewById(R.id.load_message);
    }

    private void listener() {
        btn_send_file.setOnClickListener(v -> bottomSheetFiles.show(getChildFragmentManager(), "bs"));

        orderSuccessButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The whole chat model goes to the order screen under ORDER_KEY.
            bundle.putParcelable(ORDER_KEY, chatListModel);
            Navigation.findNavController(v)
                    .navigate(R.id.nav_order_fragment, bundle);
        });

        send_message.setOnClickListener(v -> {
            String id = chatListModel.getId();
            // The text is trimmed, so an input of only spaces reaches the presenter as an empty
            // string. The field is cleared right after the call, whatever the send outcome.
            String msg = sendMessage.getText().toString().trim();
            presenter.sendMessage(id, msg, getContext());
            sendMessage.setText("");
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Called with the file picked in the bottom sheet. If sendImage returns false its progress is
     * hidden and an error toast appears. The sheet closes either way.
     */
    @Override
    public void omItemClick(File file) {
        if (!presenter.sendImage(chatListModel.getId(), file)) {
            hideImageProgress();
            Toast.makeText(getContext(), getString(R.string.chat_image_error_message), Toast.LENGTH_SHORT).show();
        }
        bottomSheetFiles.dismiss();
    }

    @Override
    public void showImageProgress() {
        loadingMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideImageProgress() {
        loadingMessage.setVisibility(View.GONE);
    }

    @Override
    public void showToast(final String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void returnUsersInfo(ChatListModel chatListModel) {
        adapter.setInfoModel(chatListModel);
        // A read mark is sent only while the chat is on screen and the updated info still shows
        // unread messages.
        if (chatListModel.getUnread() != 0 && inChat) {
            presenter.sendRead(chatListModel.getId());
        }
    }

    @Override
    public void onImageItemClick(Attachment attachment, Boolean isImage) {
        // Nothing opens without a url, and that case is only logged to Crashlytics.
        if (attachment.getUrl() != null) {
            Intent intent;
            // Images open in PhotoActivity as a one-item list starting at position 0. Other files
            // go to any app that handles ACTION_VIEW for the url.
            if (isImage) {
                ArrayList<Attachment> photos = new ArrayList<>();
                photos.add(attachment);
                intent = new Intent(getActivity(), PhotoActivity.class);
                // If a PhotoActivity is already in the task, the activities above it are closed
                // instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("param.position", 0);
                intent.putParcelableArrayListExtra("param.images.chat", photos);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(attachment.getUrl()));
            }
            startActivity(intent);
        } else {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Attachment url null");
        }
    }
}
