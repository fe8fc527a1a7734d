/*
 * Restricts selection through onSelect to a single item: clearing all keys before selecting means
 * that selecting position 3 after position 1 leaves only position 3 selected.
 */
package today.traveler.guide.app.ui.adapter.itemFactory;

import today.traveler.guide.app.objects.domain.Entity;

public abstract class SingleChoiceItemFactory<DataT extends Entity> extends ChoiceItemFactory<DataT> implements ChoiceItemFactory.SelectListener {

    @Override
    public void onSelect(int position) {
        this.unselectAll();
        this.selectItemByPosition(position);
    }
}
