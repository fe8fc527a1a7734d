/*
 * Defines how a factory creates holders and reports its item count. The base bind step records the
 * position on the holder, whose helpers hide or show its view and read strings from its context.
 */
package today.traveler.guide.app.ui.common.item_factory;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

/**
 * Common functionality for all item factories. onCreateViewHolder, onBindViewHolder, getItemCount
 * - default implementation matches with RecyclerView.Adapter abstract methods
 */
@SuppressWarnings("unused")
public abstract class ItemFactory {

    public abstract ViewHolder onCreateViewHolder(ViewGroup parentView, int itemType);

    public abstract int getItemCount();

    /**
     * Subclasses that override this should call super so getPosition reflects the last bound
     * position.
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
    }

    public static class ViewHolder {
        public View itemView;
        public int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView() {
            return itemView;
        }

        public int getPosition() {
            return position;
        }

        public void collapse() {
            // GONE removes the view from layout space, and expand makes it VISIBLE again.
            itemView.setVisibility(View.GONE);
        }

        public void expand() {
            itemView.setVisibility(View.VISIBLE);
        }

        protected String getString(@StringRes int resId) {
            return itemView.getContext().getString(resId);
        }

        protected String getString(@StringRes int resId, Object... formatArgs) {
            return itemView.getContext().getString(resId, formatArgs);
        }

        /**
         * Uses the view's context, so strings follow that context's resources. quantity selects
         * the plural form and formatArgs fill its placeholders.
         */
        protected String getQuantityString(@PluralsRes int id, int quantity, Object... formatArgs) {
            return itemView.getContext().getResources().getQuantityString(id, quantity, formatArgs);
        }

        protected String getQuantityString(@PluralsRes int id, int quantity) {
            return itemView.getContext().getResources().getQuantityString(id, quantity);
        }
    }

}
