/*
 * Wraps a Material text field in a reusable compound view. initialize inflates view_edit_text into
 * this frame and lets ButterKnife fill the four view fields through EditTextView_ViewBinding. The
 * XML constructor then applies etv* attributes for hint placement, single-line mode, decimal input
 * and the delete button. Text access and watchers are forwarded to the inner TextInputEditText,
 * and taps on the delete icon are reported to an optional Listener.
 */
package today.traveler.guide.app.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.common.widget.interfaces.HasId;
import today.traveler.guide.app.ui.common.widget.interfaces.HasName;
import today.traveler.guide.app.ui.common.widget.textWatcher.DeleteViewWatcher;

public class EditTextView<DataT extends HasName & HasId> extends FrameLayout {

    private static final int WATCHER_ALL = 3;
    private static final int WATCHER_DECIMAL = 1;
    private static final int WATCHER_END_CHAR = 2;

    /**
     * Read once from etvDeleteVisible in the XML constructor; it stays false for views built in
     * code, so no delete watcher is added for them.
     */
    private boolean mIsDeleteBtnVisible;

    @BindView(R.id.container)
    RelativeLayout containerView;

    @BindView(R.id.wrapper)
    TextInputLayout textInputLayout;

    @BindView(R.id.edit_text)
    TextInputEditText editTextView;

    @BindView(R.id.delete)
    ImageView deleteBtnView;

    /**
     * Optional and may stay null, in which case a delete tap only moves focus.
     */
    private Listener<DataT> mListener;

    public EditTextView(Context context) {
        super(context);
        initialize();
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the attributes are applied, because the bound views used below are null
        // until ButterKnife binds them.
        initialize();

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EditTextView, 0, 0);
        // Defaults to true, so without the attribute the etvHint text goes to the TextInputLayout.
        boolean isMaterialHint = array.getBoolean(R.styleable.EditTextView_etvTextMaterialHint, true);

        if (isMaterialHint) {
            textInputLayout.setHint(array.getString(R.styleable.EditTextView_etvHint));
        } else {
            // With material hints off, the layout gets a single-space hint and the etvHint text is
            // shown by the inner field instead.
            textInputLayout.setHint(" ");
            editTextView.setHint(array.getString(R.styleable.EditTextView_etvHint));
        }

        boolean isSingleLine = array.getBoolean(R.styleable.EditTextView_etvSingleLine, false);
        editTextView.setSingleLine(isSingleLine);

        mIsDeleteBtnVisible = array.getBoolean(R.styleable.EditTextView_etvDeleteVisible, false);

        setTextWatcher(array.getInt(R.styleable.EditTextView_etvTextWatcher, -1));

        // An etvInputType of 1 switches to decimal number entry. setRawInputType changes the
        // keyboard but keeps the current key listener.
        if(array.getInt(R.styleable.EditTextView_etvInputType,0) == 1){
            editTextView.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // Recycled after the last attribute read; the array must not be read after this point.
        array.recycle();

        // The delete watcher is attached only when etvDeleteVisible is true.
        if (mIsDeleteBtnVisible) {
            addTextChangedListener(new DeleteViewWatcher(deleteBtnView));
        }

    }

    private void setTextWatcher(int textWatcherValue) {
    }

    public final void setText(CharSequence text) {
        editTextView.setText(text);
    }

    public Editable getText() {
        // Returns the inner field's live Editable, so changes made to it change the shown text.
        return editTextView.getText();
    }


    public void removeTextChangedListener(TextWatcher watcher) {
        editTextView.removeTextChangedListener(watcher);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Watchers go on the inner field, so they also see edits made through setText.
        editTextView.addTextChangedListener(watcher);
    }

    public void setListener(Listener<DataT> listener) {
        mListener = listener;
    }

    @OnClick(R.id.delete)
    public void onClickDelete() {
        // Focus is requested on the wrapper layout first, then the field clears its own. The text
        // itself is not changed here, so any clearing belongs to the listener.
        textInputLayout.requestFocus();
        editTextView.clearFocus();

        if (mListener != null) {
            mListener.onDeleteValue();
        }
    }

    private void initialize() {
        // With attachToRoot true, inflate returns this view itself, so binding it uses
        // EditTextView_ViewBinding with this widget as both target and source.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_text, this, true);
        ButterKnife.bind(view);
    }

    public interface Listener<DataT extends HasName> {
        void onDeleteValue();
    }
}
