/*
 * Loads the user's chat list through RestClientActivity and reports the outcome to a listener.
 * onStartUpdate sends a load request with the limit and, when someone is signed in, the Firebase
 * user id. The answer comes back in onRestResponseReceived, which hands the list straight to
 * onSuccess. A response for REQUEST_PUT_CHAT_LIST falls through the switch with no effect.
 */
package today.traveler.guide.app.component;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.rest.RestClient;
import today.traveler.guide.app.rest.client.RestClientActivity;
import today.traveler.guide.app.rest.loader.ChatListLoaderFactory;
import today.traveler.guide.app.rest.response.ApiErrorResponse;

public class ChatComponent implements RestClient.Callback {

    private static final int REQUEST_CHAT = 200;
    private static final int REQUEST_PUT_CHAT_LIST = 1012;

    private final RestClientActivity mRestClient;
    private final ChatComponentListener mListener;
    /**
     * Only onSaveList adds to this list; responses handled in onRestResponseReceived do not.
     */
    private final ArrayList<ChatListModel> list = new ArrayList<>();

    public interface ChatComponentListener {

        void onFailure(Failure failure);

        void onSuccess(List<ChatListModel> object);
    }

    public ChatComponent(@Nullable Context context, @Nullable ChatComponentListener listener) {
        // A non-null context that is not an AppCompatActivity makes this cast throw
        // ClassCastException.
        mRestClient = new RestClientActivity((AppCompatActivity) context, this);
        mRestClient.registerApiRequest(REQUEST_CHAT, new ChatListLoaderFactory());
        mRestClient.registerApiRequest(REQUEST_PUT_CHAT_LIST, new ChatListLoaderFactory());
        mListener = listener;
    }

    @Override
    public void onRestResponseReceived(int requestId, Object data, ApiErrorResponse
            error) {

        switch (requestId) {
            case REQUEST_CHAT:
                // An error or missing data goes to onFailure; otherwise the list goes to onSuccess.
                if (error != null) {
                    // The error is checked before the data, so a response carrying both counts as
                    // a server error.
                    mListener.onFailure(Failure.SERVER_ERROR);
                    break;
                }
                if (data == null) {
                    mListener.onFailure(Failure.LOST_CONNECTION);
                    break;
                }
                // Unchecked cast: the loader registered for REQUEST_CHAT must deliver a
                // List<ChatListModel>. This local variable shadows the list field.
                List<ChatListModel> list = (List<ChatListModel>) data;
                mListener.onSuccess(list);

        }
    }

    public ArrayList<ChatListModel> getList() {
        return list;
    }

    private void onRestResponseChat(List<ChatListModel> list, ApiErrorResponse error) {
        if (list == null && error == null) {
            mListener.onFailure(Failure.LOST_CONNECTION);
        }
        if (error != null) {
            mListener.onFailure(Failure.SERVER_ERROR);
        }
        if (list != null && list.isEmpty()) {
            mListener.onFailure(Failure.NOTHING_FOUND);
        }

        onSaveList(list);
    }

    private void onSaveList(List<ChatListModel> list) {
        this.list.addAll(list);
        Bundle args = new Bundle();
        args.putString("param.action", "action.put");
        args.putParcelableArrayList("param.data", this.list);
        mRestClient.run(REQUEST_PUT_CHAT_LIST, args);

    }

    public void onStartUpdate(int limit) {
        Bundle args = new Bundle();
        args.putString("param.action", "action.load");
        // The limit travels in the bundle under limit.key for the loader to read. Without a
        // signed-in user the request still goes out, just with no user id.
        args.putInt("limit.key", limit);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            args.putString("param.user.id", user.getUid());
        }
        mRestClient.run(REQUEST_CHAT, args);

    }
}
