/*
 * Shows the cards of one multi field as one text row each. setData copies the given cards into the
 * adapter's own list without notifying; in ActionFormAdapter it is called before the adapter is
 * attached, so the first layout reads the data. A row whose label is non-empty becomes read-only
 * and reports taps through OnDataEdit. A row with an empty label stays editable.
 */
package today.traveler.guide.app.ui.adapter.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.ActionTemplate;

public class ActionMultiCardAdapter extends RecyclerView.Adapter<ActionMultiCardAdapter.MultiCardViewHolder> {

    /**
     * The adapter owns this list; setData clears it and copies in the caller's cards, so later
     * changes to the caller's list do not reach the rows.
     */
    private ArrayList<ActionTemplate.MultipleField> multipleFields = new ArrayList<>();

    interface OnDataEdit {
        void onDataEdit(ActionTemplate.MultipleField field);
    }

    private OnDataEdit onDataEditListener;

    public ActionMultiCardAdapter(OnDataEdit onDataEditListener) {
        this.onDataEditListener = onDataEditListener;
    }

    public void setData(ArrayList<ActionTemplate.MultipleField> multipleFields) {
        this.multipleFields.clear();
        this.multipleFields.addAll(multipleFields);
    }

    @NonNull
    @Override
    public MultiCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MultiCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MultiCardViewHolder holder, int position) {
        holder.bind(multipleFields.get(position));
        // The choice depends on the text after bind. A card labelled "" stays editable, and any
        // non-empty label makes the row tap-to-edit.
        if (!holder.editText.getText().toString().isEmpty()) {
            holder.editText.setFocusable(false);
            holder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind is used to look up the card when the row is
                    // tapped.
                    onDataEditListener.onDataEdit(multipleFields.get(position));
                }
            });
        } else {
            // setFocusableInTouchMode(true) also makes the view focusable again, undoing the
            // non-focusable state a recycled row may carry.
            holder.editText.setFocusableInTouchMode(true);
            holder.editText.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return multipleFields.size();
    }

    static class MultiCardViewHolder extends RecyclerView.ViewHolder {
        private final EditText editText;

        public MultiCardViewHolder(@NonNull View itemView) {
            super(itemView);
            this.editText = itemView.findViewById(R.id.editText);
        }

        public void bind(ActionTemplate.MultipleField field) {
            // A null card leaves the text as it was.
            if (field != null) {
                editText.setText(field.getLabel());
            }
        }
    }
}
