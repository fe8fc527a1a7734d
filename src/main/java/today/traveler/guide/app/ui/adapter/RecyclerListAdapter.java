/*
 * Composes a RecyclerView list from item factories: optional first and last rows, factories pinned
 * to positions, and a required default factory for the rest. getItemViewType returns fixed codes
 * for first, last and default rows and the position itself for pinned rows. onCreateViewHolder
 * turns that code back into a factory and wraps the factory's holder in RecyclerViewHolder.
 * onBindViewHolder picks the factory by position again and gives each factory an index that counts
 * the earlier rows served by that same factory.
 */
package today.traveler.guide.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.TreeMap;

import today.traveler.guide.app.ui.adapter.itemFactory.ItemFactory;

public class RecyclerListAdapter extends RecyclerView.Adapter {

    /**
     * A TreeMap keeps keys sorted, so the loops below visit pinned positions from lowest to
     * highest.
     */
    protected Map<Integer, ItemFactory> mPositionFactories = new TreeMap<>();
    protected ItemFactory mDefaultFactory = null;
    protected ItemFactory mFirstFactory = null;
    protected ItemFactory mLastFactory = null;

    protected enum Type {
        FIRST_ITEM(100500),
        DEFAULT_ITEM(100501),
        LAST_ITEM(100502),
        POSITION_ITEM(100503);

        private final int mViewType;

        Type(int viewType) {
            mViewType = viewType;
        }

        public int getViewType() {
            return mViewType;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create and bind both throw without a default factory, while getItemCount simply counts
        // it as zero items.
        if (mDefaultFactory == null) {
            throw new IllegalStateException ("Default item factory must be set!");
        }
        if (viewType == Type.FIRST_ITEM.getViewType() && mFirstFactory != null) {
            return createRecyclerViewHolder(mFirstFactory.onCreateViewHolder(parent, viewType));
        }
        if (viewType == Type.LAST_ITEM.getViewType() && mLastFactory != null) {
            return createRecyclerViewHolder(mLastFactory.onCreateViewHolder(parent, viewType));
        }
        // This runs after the first and last checks, so those codes win if a pinned position
        // equals one of the Type values.
        if (mPositionFactories.get(viewType) != null) {
            return createRecyclerViewHolder(mPositionFactories.get(viewType).onCreateViewHolder(parent, viewType));
        }
        if (viewType == Type.DEFAULT_ITEM.getViewType()) {
            return createRecyclerViewHolder(mDefaultFactory.onCreateViewHolder(parent, viewType));
        }
        throw new IllegalArgumentException("Unknown view type in adapter: " + viewType);
    }

    private RecyclerView.ViewHolder createRecyclerViewHolder(ItemFactory.ViewHolder viewHolder) {
        return new RecyclerViewHolder(viewHolder.itemView, viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemFactory.ViewHolder viewHolder = ((RecyclerViewHolder) holder).getViewHolder();
        if (mDefaultFactory == null) {
            throw new IllegalStateException("Default item factory must be set!");
        }
        // Pinned positions are checked before the last row, so a pinned factory at the final
        // position takes that row.
        if (position == 0 && mFirstFactory != null) {
            mFirstFactory.onBindViewHolder(viewHolder, 0);
        } else if (mPositionFactories.get(position) != null) {
            ItemFactory factory = mPositionFactories.get(position);
            // Example: with a first factory and factory F pinned at 2 and 4, binding position 4
            // counts only position 2 as F's, so F binds index 1.
            factory.onBindViewHolder(viewHolder, getLocalItemPointer(position, mPositionFactories.get(position)));
        } else if (position == getItemCount() - 1 && mLastFactory != null) {
            mLastFactory.onBindViewHolder(viewHolder, getLocalItemPointer(position, mLastFactory));
        } else {
            // Example: with a first factory and a pinned row at 2, binding position 3 finds one
            // default row before it (position 1), so the default factory binds index 1.
            mDefaultFactory.onBindViewHolder(viewHolder, getLocalItemPointer(position, mDefaultFactory));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && mFirstFactory != null) {
            return Type.FIRST_ITEM.getViewType();
        }
        // position factories use the position itself as their view type
        if (mPositionFactories.get(position) != null) {
            return position;
        }
        if (position == getItemCount() - 1 && mLastFactory != null) {
            return Type.LAST_ITEM.getViewType();
        }
        return Type.DEFAULT_ITEM.getViewType();
    }

    @Override
    public int getItemCount() {
        // Unlike ListAdapter, each pinned key adds one row regardless of its factory's item count.
        int count = (mFirstFactory != null) ? 1 : 0;
        count += (mLastFactory != null) ? 1 : 0;
        if (mDefaultFactory != null) {
            count += mDefaultFactory.getItemCount();
        }

        if (mPositionFactories.isEmpty()) {
            return count;
        }
        // A key adds a row only when it is no greater than the running count. Keys are checked in
        // ascending order, so an earlier row can bring a later key into range. Example: first and
        // last factories with 3 default items give 5, and pinned keys 5 and 6 then give 6 and 7.
        for (Map.Entry<Integer, ItemFactory> item : mPositionFactories.entrySet()) {
            if (count >= item.getKey()) {
                ++count;
            }
        }
        return count;
    }

    public void setDefaultItemFactory(ItemFactory defaultItemFactory) {
        mDefaultFactory = defaultItemFactory;
    }

    public ItemFactory getDefaultItemFactory() {
        return mDefaultFactory;
    }

    public Map<Integer, ItemFactory> getPositionFactories() {
        return mPositionFactories;
    }

    public ItemFactory getFactoryByPosition(Integer pos) {
        return mPositionFactories.get(pos);
    }

    public void setItemFactoryByPosition(Integer pos, ItemFactory factory) {
        mPositionFactories.put(pos, factory);
    }

    public void removeItemFactoryByPosition(Integer pos) {
        mPositionFactories.remove(pos);
    }

    public void setFirstItemFactory(ItemFactory firstFactory) {
        mFirstFactory = firstFactory;
    }

    public ItemFactory getFirstItemFactory() {
        return mFirstFactory;
    }

    public ItemFactory getLastItemFactory() {
        return mLastFactory;
    }

    public void setLastItemFactory(ItemFactory lastFactory) {
        mLastFactory = lastFactory;
    }

    /**
     * Subtracts one for a first row and one for each pinned key below the position. Example:
     * position 4 with a first row and a pinned key 2 gives 4 - 1 - 1 = 2.
     */
    public int getLocalItemPointer(int position) {
        int local = (mFirstFactory != null) ? position - 1 : position;
        if (mPositionFactories.isEmpty()) {
            return local;
        }
        for (Map.Entry<Integer, ItemFactory> item : mPositionFactories.entrySet()) {
            if (item.getKey() < position) {
                --local;
            }
        }
        return local;
    }

    /**
     * Adds one for a first row, then each ascending pinned key at or before the running value
     * pushes it one further. Example: local 2 with a first row gives 3, and pinned keys 1 and 3
     * give 4, then 5.
     */
    public int getGlobalItemPointer(int position) {
        int global = (mFirstFactory != null) ? position + 1 : position;
        if (mPositionFactories.isEmpty()) {
            return global;
        }
        for (Map.Entry<Integer, ItemFactory> item : mPositionFactories.entrySet()) {
            if (item.getKey() <= global) {
                ++global;
            }
        }
        return global;
    }

    // Counts how many positions before the given one are served by the same factory
    public int getLocalItemPointer(int position, ItemFactory factory) {
        int local = 0;
        // Repeats the factory choice of onBindViewHolder for each earlier position and compares
        // factories by reference. One factory object pinned at several positions counts all of
        // them.
        for (int i = 0; i < position; i++) {
            boolean matches;
            if (i == 0 && mFirstFactory != null) {
                matches = mFirstFactory == factory;
            } else if (mPositionFactories.get(i) != null) {
                matches = mPositionFactories.get(i) == factory;
            } else if (i == getItemCount() - 1 && mLastFactory != null) {
                matches = mLastFactory == factory;
            } else {
                matches = mDefaultFactory == factory;
            }
            if (matches) {
                ++local;
            }
        }
        return local;
    }

    /**
     * Adapts a factory holder for RecyclerView: the item view goes to the base holder, and the
     * factory holder is kept for binding.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        ItemFactory.ViewHolder mViewHolder;


        public RecyclerViewHolder(@NonNull View itemView, ItemFactory.ViewHolder viewHolder) {
            super(itemView);
            mViewHolder = viewHolder;
        }

        public ItemFactory.ViewHolder getViewHolder() {
            return mViewHolder;
        }

        public void setViewHolder(ItemFactory.ViewHolder viewHolder) {
            mViewHolder = viewHolder;
        }
    }

}
