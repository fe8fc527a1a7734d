/*
 * Adds selection on top of the keyed item store as a set of item keys, kept apart from item order.
 * Single select and unselect calls return whether the set changed, and the toggles use that result
 * to choose between adding and removing. Position-based calls resolve keys through the position
 * index, so they follow the order from the last syncState.
 */
package today.traveler.guide.app.ui.adapter.itemFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import today.traveler.guide.app.objects.domain.Entity;

public abstract class ChoiceItemFactory<DataT extends Entity> extends BaseItemFactory<DataT> {

    protected Set<String> mSelectedKeys = new HashSet<>();

    /**
     * Replaces the whole selection with the keys of the given items.
     */
    public void setSelectedItems(List<DataT> items) {
        this.mSelectedKeys.clear();
        for (DataT item : items) {
            this.mSelectedKeys.add(this.getItemId(item));
        }
    }

    public boolean selectItem(DataT item) {
        String key = this.getItemId(item);

        if (this.mSelectedKeys.contains(key)) {
            return false;
        }

        this.mSelectedKeys.add(key);
        return true;
    }

    public boolean unselectItem(DataT item) {
        String key = this.getItemId(item);

        if (!this.mSelectedKeys.contains(key)) {
            return false;
        }

        this.mSelectedKeys.remove(key);
        return true;
    }

    /**
     * selectItem returns false only when the key is already selected, so the item is unselected in
     * that case.
     */
    public void toggleItemSelection(DataT item) {
        if (this.selectItem(item)) {
            return;
        }

        this.unselectItem(item);
    }

    /**
     * The key comes from the position index, so the position refers to the order after the last
     * change to the items.
     */
    public boolean selectItemByPosition(int pos) {
        String key = this.mPos2KeyMap.get(pos);

        if (this.mSelectedKeys.contains(key)) {
            return false;
        }

        this.mSelectedKeys.add(key);
        return true;
    }

    public boolean unselectItemByPosition(int pos) {
        String key = this.mPos2KeyMap.get(pos);

        if (!this.mSelectedKeys.contains(key)) {
            return false;
        }

        this.mSelectedKeys.remove(key);
        return true;
    }

    public void toggleItemByPosition(int pos) {
        if (this.selectItemByPosition(pos)) {
            return;
        }

        this.unselectItemByPosition(pos);
    }

    public boolean isItemSelected(DataT item) {
        return this.mSelectedKeys.contains(this.getItemId(item));
    }

    public boolean isItemSelectedByPosition(int pos) {
        return this.isItemSelected(this.getItemByPosition(pos));
    }

    /**
     * First means first in HashSet iteration order, not list order, so with several items selected
     * which one comes back is unspecified.
     */
    public DataT getFirstSelectedItem() {
        if (this.mSelectedKeys.isEmpty()) {
            return null;
        }

        List<DataT> items = this.getSelectedItems();
        return items.get(0);
    }

    /**
     * Results follow the set's iteration order, not the items' display order.
     */
    public List<DataT> getSelectedItems() {
        List<DataT> selectedItems = new ArrayList<>();
        for (String key : this.mSelectedKeys) {
            selectedItems.add(this.mItems.get(key));
        }
        return selectedItems;
    }

    public boolean hasSelectedValues() {
        return !this.mSelectedKeys.isEmpty();
    }

    /**
     * Builds a new set holding every current key.
     */
    public void selectAll() {
        this.mSelectedKeys = new HashSet<>();
        for (Map.Entry<String, DataT> entry : this.mItems.entrySet()) {
            this.mSelectedKeys.add(entry.getKey());
        }
    }

    /**
     * Replaces the set with an empty one, dropping every selection.
     */
    public void unselectAll() {
        this.mSelectedKeys = new HashSet<>();
    }

    // Позиция итема
    public interface SelectListener {
        void onSelect(int position);
    }

}
