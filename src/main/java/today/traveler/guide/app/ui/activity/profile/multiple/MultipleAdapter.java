/*
 * RecyclerView adapter that shows each field's label in a row and reports a tapped row's field to
 * a MultipleClick callback. It keeps a reference to the list it is given rather than a copy.
 * getItemCount and binding therefore read that list each time they run, and the list must not
 * change without the adapter being notified.
 */
package today.traveler.guide.app.ui.activity.profile.multiple;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.ActionTemplate;

public class MultipleAdapter extends RecyclerView.Adapter<MultipleAdapter.MultipleViewHolder> {

    /**
     * This is the caller's list itself, not a copy; changes made to it elsewhere are seen here.
     */
    private ArrayList<ActionTemplate.MultipleField> multipleFields;
    private MultipleClick click;

    public MultipleAdapter(ArrayList<ActionTemplate.MultipleField> list, MultipleClick cl) {
        this.multipleFields = list;
        this.click = cl;
    }

    @NonNull
    @Override
    public MultipleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MultipleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multiple, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleViewHolder holder, int position) {
        holder.bind(multipleFields.get(position));
        // Holders are reused, so the listener is replaced on every bind. The field is looked up
        // again at tap time using the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.clickMultiple(multipleFields.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and no row can be tapped.
        return multipleFields.size();
    }

    /**
     * Holds the single label view, so bind only has to set the text.
     */
    class MultipleViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public MultipleViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.multiple);
        }

        public void bind(ActionTemplate.MultipleField mf) {
            title.setText(mf.getLabel());
        }

    }
}
