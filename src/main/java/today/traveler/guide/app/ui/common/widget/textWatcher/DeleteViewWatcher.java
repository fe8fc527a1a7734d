package today.traveler.guide.app.ui.common.widget.textWatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the delete button while the field has text and hides it when the field is empty.
 */
public class DeleteViewWatcher implements TextWatcher {

    private final ImageView mDeleteView;

    public DeleteViewWatcher(ImageView deleteView) {
        mDeleteView = deleteView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mDeleteView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
