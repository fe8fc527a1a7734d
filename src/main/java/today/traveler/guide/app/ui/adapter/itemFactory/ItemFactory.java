/*
 * Base contract for a factory that creates and binds the views of a block of list rows and reports
 * how many rows it holds. Its non-static ViewHolder keeps the item view and the position it was
 * last bound to, and needs an enclosing factory instance to be created.
 */
package today.traveler.guide.app.ui.adapter.itemFactory;

import android.view.View;
import android.view.ViewGroup;

public abstract class ItemFactory {

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int type);

    /**
     * Overrides must call this so that getPosition on the holder reflects the latest bind.
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
    }

    public abstract int getItemCount();

    public class ViewHolder {

        public int  position;
        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView() {
            return this.itemView;
        }

        public int getPosition() {
            return this.position;
        }
    }
}
