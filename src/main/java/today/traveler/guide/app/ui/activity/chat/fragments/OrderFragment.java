/*
 * Shows the action text of a ChatListModel, passed in the fragment's arguments under
 * ChatFragment.ORDER_KEY, in the order_info TextView once the view is created.
 */
package today.traveler.guide.app.ui.activity.chat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import today.traveler.guide.R;
import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.ui.activity.chat.chat.ChatFragment;

public class OrderFragment extends Fragment {

    /**
     * Read from the arguments in onViewCreated, so the arguments must be set before the view is
     * created.
     */
    private ChatListModel messageModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Uses ChatFragment's key, so the caller must store the model under that same key.
            messageModel = bundle.getParcelable(ChatFragment.ORDER_KEY);
        }

        TextView textView = view.findViewById(R.id.order_info);
        textView.setText(messageModel.getAction());
    }
}
