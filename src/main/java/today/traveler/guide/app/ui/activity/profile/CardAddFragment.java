/*
 * Dialog for adding or editing one titled value card (an ActionTemplate.MultipleField) belonging
 * to a field identified by id. Editing passes an existing card and pre-fills the two inputs, and
 * only then is Delete shown. Adding passes no card. Save requires both inputs to be non-empty and
 * then reports to the OnSaveClick callback before closing. Otherwise it flags the missing input
 * with an error and a toast. Focus on either input forces the soft keyboard.
 */
package today.traveler.guide.app.ui.activity.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.ActionTemplate;

public class CardAddFragment extends AlertDialog {
    private OnSaveClick saveClick;
    private ImageView back;
    private Button save;
    private Button delete;
    private EditText editTitle;
    private EditText editValue;
    private Context context;

    private String id;
    /**
     * Null means the dialog adds a new card; non-null means it edits this card in place.
     */
    private ActionTemplate.MultipleField data;

    /**
     * Edit mode: the given card is pre-filled and changed in place on save.
     */
    protected CardAddFragment(Context context, String id, ActionTemplate.MultipleField data, OnSaveClick click) {
        super(context);
        this.context = context;
        this.id = id;
        this.data = data;
        this.saveClick = click;
    }

    /**
     * Add mode: no card, so a new one is built on save.
     */
    protected CardAddFragment(Context context, String id, OnSaveClick click) {
        super(context);
        this.context = context;
        this.id = id;
        this.saveClick = click;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_card_add);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        initListener();
    }

    private void initView() {
        delete = findViewById(R.id.btn_delete);
        back = findViewById(R.id.back);
        save = findViewById(R.id.btn_ok);
        editTitle = findViewById(R.id.edit_title);
        editValue = findViewById(R.id.edit_value);
        if (data != null) {
            editTitle.setText(data.getLabel());
            editValue.setText(data.getValue());
        }
    }

    private void initListener() {
        // Only an existing card can be deleted, so Delete is hidden in add mode.
        if (data==null){
            delete.setVisibility(View.GONE);
        }else{
            delete.setVisibility(View.VISIBLE);
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        editValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs after the focus change is handled. hasFocus is ignored, so both gaining and
                // losing focus toggle the keyboard.
                editValue.post(new Runnable() {
                    @Override
                    public void run() {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        editValue.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                });
            }
        });

        editTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        editTitle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                });
            }
        });

        // Delete removes the edited card from its field, then closes the dialog.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveClick.onDelete(data);
                cancel();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode: the id is written onto the card even when validation then fails.
                if (data != null) {
                    data.setId(id);
                    // The card is changed and saved only when both inputs have text.
                    if (!editTitle.getText().toString().isEmpty() && !editValue.getText().toString().isEmpty()) {
                        data.setLabel(editTitle.getText().toString());
                        data.setValue(editValue.getText().toString());
                        saveClick.onSave(data);
                        cancel();

                    } else {
                        // The value input is checked first, so when both are empty only the value
                        // input is flagged.
                        if (editValue.getText().toString().isEmpty()) {
                            editValue.setError("Заполните номер");
                            Toast.makeText(context, "Заполните номер", Toast.LENGTH_SHORT).show();
                        } else if (editTitle.getText().toString().isEmpty()) {
                            editTitle.setError("Заполните название");
                            Toast.makeText(context, "Заполните название", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    if (!editTitle.getText().toString().isEmpty() && !editValue.getText().toString().isEmpty()) {
                        // The new card is stored in data, so the dialog now holds it as the card
                        // it edits.
                        data = new ActionTemplate.MultipleField(id, editTitle.getText().toString(), editValue.getText().toString());
                        saveClick.onSave(data);
                        cancel();

                    } else {
                        if (editValue.getText().toString().isEmpty()) {
                            editValue.setError("Заполните номер");
                            Toast.makeText(context, "Заполните номер", Toast.LENGTH_SHORT).show();
                        } else if (editTitle.getText().toString().isEmpty()) {
                            editTitle.setError("Заполните название");
                            Toast.makeText(context, "Заполните название", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Closes without calling the callback, so nothing is saved or deleted.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
