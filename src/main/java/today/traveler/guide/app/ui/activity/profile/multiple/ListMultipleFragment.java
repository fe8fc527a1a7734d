/*
 * Dialog that lists choices from a copy of the caller's fields and adds one extra "other" entry at
 * the end. When the user taps a row, it passes that field to the caller's callback and then
 * dismisses itself.
 */
package today.traveler.guide.app.ui.activity.profile.multiple;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.ActionTemplate;

public class ListMultipleFragment extends AlertDialog {

    /**
     * Holds a copy of the caller's list, so appending the extra entry never changes the list the
     * caller passed in.
     */
    private final ArrayList<ActionTemplate.MultipleField> multipleFields = new ArrayList<>();
    private RecyclerView recyclerView;
    private MultipleClick click;

    public ListMultipleFragment(@NonNull Context context, ArrayList<ActionTemplate.MultipleField> multipleFields,
                                MultipleClick cl) {
        super(context);
        this.multipleFields.clear();
        this.multipleFields.addAll(multipleFields);
        this.click = cl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_multiple_list);
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recyclerView = findViewById(R.id.rec_view);
        // The extra entry takes "more" as its first value, the localized field_other label and an
        // empty third value. For example, two fields passed in give three rows.
        multipleFields.add(new ActionTemplate.MultipleField("more",
                getContext().getString(R.string.field_other), ""));
        // Wraps the caller's callback so each pick is forwarded first and the dialog closes
        // afterwards.
        MultipleAdapter adapter = new MultipleAdapter(multipleFields, new MultipleClick() {
            @Override
            public void clickMultiple(ActionTemplate.MultipleField mf) {
                click.clickMultiple(mf);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
