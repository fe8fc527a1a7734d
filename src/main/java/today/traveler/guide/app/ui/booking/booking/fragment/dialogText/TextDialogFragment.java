/*
 * Alert dialog with one edit field for typing a booking value. createInstance packs field, title,
 * type and value into arguments, and restoreState reads them back, preferring saved state.
 * setupBuilder applies the title and layout, and onStart finds the edit view and configures it.
 * The type and field strings choose the keyboard and limits, and the click listener hands the
 * field name and typed text to the registered listener. mValue carries the text across stop/start
 * and saved-state cycles.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogText;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import today.traveler.guide.R;
import today.traveler.guide.app.di.module.DialogFragmentModule;
import today.traveler.guide.app.ui.booking.di.component.BookingDialogFragmentComponent;
import today.traveler.guide.app.ui.booking.di.component.BookingFragmentComponent;
import today.traveler.guide.app.ui.booking.di.component.DaggerBookingDialogFragmentComponent;
import today.traveler.guide.app.ui.booking.widget.PhoneTextChangeListener;
import today.traveler.guide.app.ui.common.dialog.BaseDialogFragment;

/**
 * Диалоговое окно для ввода числа, текста
 */
public class TextDialogFragment extends BaseDialogFragment{

    private Listener mListener;
    public interface Listener {
        void onDataTextSet(String field, String text);
    }
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Arguments are the only input on first creation; restoreState reads them back under the same
     * PARAM_ keys when no saved state exists.
     */
    public static TextDialogFragment createInstance(String field, String title, String type, String value) {
        Bundle arg = new Bundle();
        arg.putString(PARAM_TITLE, title);
        arg.putString(PARAM_FIELD, field);
        arg.putString(PARAM_TYPE, type);
        arg.putString(PARAM_VALUE, value);
        TextDialogFragment dialog = new TextDialogFragment();
        dialog.setArguments(arg);
        return dialog;
    }

    @Override
    protected DialogInterface.OnClickListener setupDialogClickListener() {
        // With no listener registered the click is dropped; otherwise the current text is sent,
        // even when it is empty.
        return (dialog, id) -> {
            if (mListener != null) {
                mListener.onDataTextSet(mField, mEditText.getText().toString());
            }
        };
    }

    // Представление диалога
    EditText mEditText;

    @Override
    public void onStart() {
        super.onStart();
        // When the view already exists, as on a restart after onStop, its text is copied into
        // mValue first so edits survive re-finding and refilling the view.
        if (mEditText != null) {
            mValue = mEditText.getText().toString();
        }
        mEditText = getDialog().findViewById(R.id.sub_title);
        // A null value shows as an empty field.
        mEditText.setText(mValue == null ? "" : mValue);
        // A null type returns here and a null field returns at the later check; both skip the
        // full-width resize at the end.
        if (mType == null) {
            return;
        }
        // Field checks run after type checks, so a field-specific input type wins; for example,
        // type "number" with field "email" ends with the email keyboard.
        if (mType.equals("number")) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mEditText.setMaxLines(1);
        }
        if (mType.equals("text")) {
            mEditText.setMaxLines(1);
        }
        if (mField == null) {
            return;
        }
        if (mField.equals("email")) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        if (mField.equals("telephone")) {
            // Telephone input gets the formatting watcher, a 12-character cap that replaces any
            // earlier filters, and the phone keyboard.
            mEditText.addTextChangedListener(new PhoneTextChangeListener(mEditText));
            InputFilter[] filters = {new InputFilter.LengthFilter(12)};
            mEditText.setFilters(filters);
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // The current window attributes are copied before width and height change, so the other
        // attributes stay as they were.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getDialog().getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
    }


    // Заголовок диалоговое окно
    private String mTitle;
    // Поле бронирования
    private String mField;
    // Тип данных
    private String mType;
    // Выбранное значение
    private String mValue;

    @Override
    public String getTitle() {
        return mTitle;
    }

    // Тэг ключей передачи парамметров
    private static final String PARAM_TITLE = "param.title";
    private static final String PARAM_FIELD = "param.field";
    private static final String PARAM_TYPE = "param.type";
    private static final String PARAM_VALUE = "param.value";

    // Тэг ключей сохранения состояния
    private static final String STATE_TITLE = "state.title";
    private static final String STATE_FIELD = "state.field";
    private static final String STATE_TYPE = "state.type";
    private static final String STATE_VALUE = "state.value";
    // Уникальный код диалога
    public static final int REQUEST_DIALOG = 67;

    @Override
    public AlertDialog.Builder setupBuilder(Bundle savedInstanceData) {
        AlertDialog.Builder builder = super.setupBuilder(savedInstanceData);
        builder.setTitle(getTitle());
        builder.setView(R.layout.view_booking_text_block);
        return builder;
    }

    @Override
    protected void injectDependencies(Bundle savedInstanceState, Bundle args) {
        // The component is built from the parent fragment's BookingFragmentComponent plus a module
        // bound to this dialog, then injects this instance.
        mComponent = buildComponent(savedInstanceState, args);
        mComponent.inject(this);
    }
    BookingDialogFragmentComponent mComponent;
    private BookingDialogFragmentComponent buildComponent(Bundle savedInstanceState, Bundle args) {
        return DaggerBookingDialogFragmentComponent.builder()
                .bookingFragmentComponent(getFragmentComponent(BookingFragmentComponent.class))
                .dialogFragmentModule(new DialogFragmentModule(this))
                .build();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pulling the live text into mValue first makes the saved value reflect unsaved edits
        // rather than the value the dialog opened with.
        if (mEditText != null) {
            mValue = mEditText.getText().toString();
        }
        outState.putString(STATE_TITLE, mTitle);
        outState.putString(STATE_FIELD, mField);
        outState.putString(STATE_TYPE, mType);
        outState.putString(STATE_VALUE, mValue);
    }

    @Override
    protected void restoreState(Bundle savedState, Bundle arg) {
        // Saved state wins over arguments, so after recreation the edited text, not the original
        // value, is shown.
        if (savedState != null) {
            // Восстановление сохранённого состояния
            mTitle = savedState.getString(STATE_TITLE);
            mField = savedState.getString(STATE_FIELD);
            mType = savedState.getString(STATE_TYPE);
            mValue = savedState.getString(STATE_VALUE);
        } else if (arg != null) {
            // Диалоговое окно вызывается в первый раз
            mTitle = arg.getString(PARAM_TITLE);
            mField = arg.getString(PARAM_FIELD);
            mType = arg.getString(PARAM_TYPE);
            mValue = arg.getString(PARAM_VALUE);
        }
    }
    private void validateEmail(String mail) {
        if (!mail.contains("@"))
            mEditText.setError("ошибка!");
        else if (mListener != null) {
            mListener.onDataTextSet(mField, mEditText.getText().toString());
        }
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
