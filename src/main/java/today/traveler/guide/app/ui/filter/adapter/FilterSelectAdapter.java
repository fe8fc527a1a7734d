/*
 * Shows each option of one select filter as a checkable row and mirrors the rows' checks into a
 * list of ObjectFilter entries that the caller passes in and keeps using. The options come from
 * splitting the filter's options string on ";". A row is drawn as checked when the list holds an
 * entry with this filter's id and that option as its value. Each tap adds or removes such an
 * entry. clearChecked only forces rows to draw unchecked until the next tap.
 */
package today.traveler.guide.app.ui.filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Filter;
import today.traveler.guide.app.objects.ObjectFilter;

public class FilterSelectAdapter extends RecyclerView.Adapter<FilterSelectAdapter.ViewHolder> {
    private final ArrayList<String> options = new ArrayList<>();
    private final Filter filter;
    private List<ObjectFilter> objectFilters;
    private Boolean clearChecked = false;

    public FilterSelectAdapter(Filter filter,  List<ObjectFilter> objectFilters) {
        this.filter = filter;
        this.objectFilters = objectFilters;
        // String.split drops trailing empty strings, so "Sea;Hills;" gives the two options "Sea"
        // and "Hills". The order here is the row order.
        Collections.addAll(options, filter.getOptions().split(";"));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_checkbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos) {
        holder.bind(options.get(pos));
        // Once clearChecked has been called, every later bind unchecks the row after bind may have
        // checked it, until the next tap on a row.
        if (clearChecked){
            holder.checkBox.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
            @Override
            public void onClick(View view) {
                clearChecked = false;
                // The new state comes from the row's current check mark, not from the list, so a
                // row forced unchecked by clearChecked adds an entry on its next tap.
                boolean isChecked = !holder.checkBox.isChecked();
                holder.checkBox.setChecked(isChecked);
                if (objectFilters != null) {
                    if(isChecked) {
                        // The entry's value is the option text, the same string that bind compares
                        // when it restores the check.
                        objectFilters.add(new ObjectFilter(filter.getId(), options.get(pos)));
                    } else {
                        // Drops entries whose id is this filter's and whose value is the tapped
                        // option, leaving other filters' entries in the shared list untouched.
                        for (int i = 0; i < objectFilters.size(); i++) {
                            ObjectFilter objectFilter = objectFilters.get(i);
                            if (objectFilter.getId().equals(filter.getId())) {
                                if (objectFilter.getValue().equals(options.get(pos))){
                                    objectFilters.remove(objectFilter);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public void clearChecked(){
        clearChecked = true;
        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final CheckedTextView checkBox;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

        /**
         * Unchecks first because the holder may be reused from another option. It then checks the
         * row if any entry in the list matches this filter's id and the given option text.
         */
        public void bind(String str){
            checkBox.setText(str);
            checkBox.setChecked(false);

            for (int i = 0; i < objectFilters.size(); i++) {
                ObjectFilter objectFilter = objectFilters.get(i);
                if (objectFilter.getId().equals(filter.getId())) {
                    if (objectFilter.getValue().equals(str)){
                        checkBox.setChecked(true);
                    }
                }
            }
        }
    }
}
