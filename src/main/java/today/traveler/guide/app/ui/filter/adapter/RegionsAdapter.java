/*
 * Lists regions as checkboxes and remembers which RegionModel objects the user checked, so the
 * marks survive row recycling. Each bind restores a box from checkedItems and installs a listener
 * that adds or removes its item. clearChecked empties that set and redraws every row unchecked.
 */
package today.traveler.guide.app.ui.filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import today.traveler.guide.R;
import today.traveler.guide.app.model.RegionModel;

public class RegionsAdapter extends RecyclerView.Adapter<RegionsAdapter.RegionViewHolder> {

    private ArrayList<RegionModel> data = new ArrayList<>();
    private Boolean clearChecked = false;
    /**
     * Built on an IdentityHashMap, so membership means the very same object, and RegionModel's
     * equals and hashCode play no part.
     */
    private final Set<RegionModel> checkedItems = Collections.newSetFromMap(new IdentityHashMap<>());

    public RegionsAdapter(ArrayList<RegionModel> data) {
        // Keeps the caller's list itself rather than a copy.
        this.data = data;
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false);
        return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        holder.bind(data.get(position));
        // After clearChecked, every bind unchecks the box until the user checks a region again.
        if (clearChecked){
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void clearChecked(){
        checkedItems.clear();
        clearChecked = true;
        notifyDataSetChanged();

    }

    class RegionViewHolder extends RecyclerView.ViewHolder{
        private CheckBox checkBox;

        public RegionViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.region);
        }

        /**
         * Sets the label and restores the check state kept for this item.
         */
        public void bind(RegionModel item){
            checkBox.setText(item.getRegionName());
            // The old listener belongs to whichever item this holder showed before. Clearing it
            // keeps the next setChecked from adding or removing that item.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checkedItems.contains(item));
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    checkedItems.add(item);
                    // Checking any box ends the forced unchecking, so later binds show the set's
                    // state again.
                    clearChecked = false;
                } else {
                    checkedItems.remove(item);
                }
            });
        }
    }
}
