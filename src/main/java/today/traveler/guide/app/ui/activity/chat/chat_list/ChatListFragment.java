/*
 * Shows the signed-in user's chats as a scrolling list, asking ChatListPresenter for rows from
 * offset 0 whenever a Firestore listener on that user's "Chat" documents fires, and for more rows
 * once the last row scrolls into view. The presenter calls back into setDataToRecyclerView or
 * showErrorToast as this fragment's ChatListContract.View. The listener is registered in
 * onViewCreated and removed in onDestroyView. Tapping a row passes its ChatListModel to the chat
 * screen through navigation arguments.
 */
package today.traveler.guide.app.ui.activity.chat.chat_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.ui.activity.chat.ChatListContract;
import today.traveler.guide.app.ui.activity.chat.ChatListPresenter;
import today.traveler.guide.app.ui.activity.chat.adapter.ChatListAdapter;
import today.traveler.guide.app.ui.activity.chat.interfaces.IOnItemClick;

public class ChatListFragment extends Fragment implements IOnItemClick,
        ChatListContract.View {

    /**
     * Firestore collection that is queried, filtered by each document's "userId" field.
     */
    private static final String CHAT_PATH = "Chat";
    /**
     * Bundle key under which itemClick passes the tapped chat to nav_chat_fragment.
     */
    public static String USER_KEY = "user";
    private ChatListAdapter adapter;
    private ChatListPresenter presenter;
    private ProgressBar paginationLoad;
    private ProgressBar loading;
    /**
     * Kept so onDestroyView can detach the snapshot listener; it stays null when no user was
     * signed in.
     */
    private ListenerRegistration chatsRegistration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_all_chats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter and both progress bars are assigned before updateChatList registers the
        // listener, because that callback and the scroll callback both use them.
        presenter = new ChatListPresenter(getContext());
        presenter.setView(this);

        initRecView(view);
        loading = view.findViewById(R.id.loading);
        paginationLoad = view.findViewById(R.id.loading_pagination);
        updateChatList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops snapshot callbacks from reaching the presenter after the
        // view is gone.
        if (chatsRegistration != null) {
            chatsRegistration.remove();
        }
    }

    private void updateChatList() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        FirebaseUser firebaseUser = mAuth.getCurrentUser();

        // Without a signed-in user nothing is queried, so the list gets no data from this path.
        if (firebaseUser != null) {
            CollectionReference collectionReference = firebaseFirestore.collection(CHAT_PATH);

            // Firestore delivers an initial snapshot right after registering and another on each
            // change; every one asks the presenter for offset 0, reloading from the top, and the
            // snapshot value and error themselves are not read.
            chatsRegistration = collectionReference.whereEqualTo("userId",
                    firebaseUser.getUid()).addSnapshotListener((value, error) -> presenter.updateChatList(0));
        }

    }

    private void initRecView(@NonNull View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        RecyclerView recyclerView = view.findViewById(R.id.rec_view_all_message);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ChatListAdapter(this, requireActivity());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // True when the last row is on screen: with 20 items, last visible index 19 plus 1
                // equals 20, so rows from offset 20 are requested.
                if (linearLayoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    paginationLoad.setVisibility(View.VISIBLE);
                    presenter.updateChatList(adapter.getItemCount());
                }

                // A negative dy means the user scrolled back up, so the pagination spinner is
                // hidden.
                if (dy < 0) {
                    paginationLoad.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void itemClick(ChatListModel model) {
        Bundle bundle = new Bundle();
        // The model is stored as a Parcelable under USER_KEY, where the destination reads it.
        bundle.putParcelable(USER_KEY, model);

        @NonNull NavController navController = Navigation.findNavController(requireView());

        navController.navigate(R.id.nav_chat_fragment, bundle);
    }

    @Override
    public void setDataToRecyclerView(List<ChatListModel> previousChatsList) {
        // Both spinners are hidden on every result, and a null list leaves the adapter's current
        // rows unchanged.
        paginationLoad.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);

        if (previousChatsList != null) {
            adapter.setItems((ArrayList<ChatListModel>) previousChatsList);
        }
    }

    @Override
    public void showErrorToast() {
        // Only the main spinner is hidden here; the pagination spinner keeps its current state.
        loading.setVisibility(View.GONE);
        Toast.makeText(requireContext(), R.string.chat_error_message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponseFailure(Throwable throwable) {
    }
}
