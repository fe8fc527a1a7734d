/*
 * Feeds a RecyclerView from the same model: an optional first row, an optional last row, rows
 * pinned at positions, and a required default factory for the rest. getItemViewType assigns each
 * row a type and, for pinned rows, records which factory owns that type so onCreateViewHolder can
 * find it. RecyclerView asks for a type before creating a holder, and that order is relied on.
 * onBindViewHolder gives each factory a local index that counts only earlier rows served by that
 * same factory.
 */
package today.traveler.guide.app.ui.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.RecyclerViewHolder> {

    /**
     * Sorted by key, because getItemCount and getGlobalItemPointer depend on ascending iteration.
     */
    protected Map<Integer, ItemFactory> mPositionFactories = new TreeMap<>();
    protected ItemFactory mDefaultFactory = null;
    protected ItemFactory mFirstFactory = null;
    protected ItemFactory mLastFactory = null;
    /**
     * Next dynamic view type for pinned factories. It starts at 0 and grows by one for each new
     * factory class.
     */
    protected int mTypeIncrementable;
    /**
     * Maps a factory's simple class name to its view type, so all pinned factories of one class
     * share a type.
     */
    protected Map<String, Integer> mPositionTypeMap = new HashMap<>();
    /**
     * Filled by getPositionFactoryItemViewType. It holds the most recently seen factory for each
     * dynamic type.
     */
    protected Map<Integer, ItemFactory> mViewTypeFactoryMap = new HashMap<>();

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mDefaultFactory == null) {
            throw new IllegalStateException("Default item factory must be set!");
        }

        // FIRST_ITEM and LAST_ITEM use fixed numbers from Type. A dynamic type is found only if
        // getItemViewType has already returned it for some position.
        if (viewType == Type.FIRST_ITEM.getViewType() && mFirstFactory != null) {
            return createRecyclerViewHolder(mFirstFactory.onCreateViewHolder(parent, viewType));
        } else if (viewType == Type.LAST_ITEM.getViewType() && mLastFactory != null) {
            return createRecyclerViewHolder(mLastFactory.onCreateViewHolder(parent, viewType));
        } else if (mViewTypeFactoryMap.get(viewType) != null) {
            return createRecyclerViewHolder(mViewTypeFactoryMap.get(viewType).onCreateViewHolder(parent, viewType));
        } else if (viewType == Type.DEFAULT_ITEM.getViewType()) {
            return createRecyclerViewHolder(mDefaultFactory.onCreateViewHolder(parent, viewType));
        }

        // Reached for a first or last type whose factory has since been cleared, or for a dynamic
        // type never registered.
        throw new IllegalArgumentException("Unknown view type in adapter: " + viewType);
    }

    private RecyclerViewHolder createRecyclerViewHolder(ItemFactory.ViewHolder viewHolder) {
        return new RecyclerViewHolder(viewHolder.itemView, viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        if (mDefaultFactory == null) {
            throw new IllegalStateException("Default item factory must be set!");
        }

        // Pinned positions are checked before the last row, here and in getItemViewType, so a
        // pinned key on the final position wins over the last factory.
        if (position == 0 && mFirstFactory != null) {
            mFirstFactory.onBindViewHolder(holder.getViewHolder(), 0);
        } else if (mPositionFactories.get(position) != null) {
            mPositionFactories.get(position).onBindViewHolder(holder.getViewHolder(), getLocalItemPointer(position, mPositionFactories.get(position)));
        } else if (position == getItemCount() - 1 && mLastFactory != null) {
            mLastFactory.onBindViewHolder(holder.getViewHolder(), getLocalItemPointer(position, mLastFactory));
        } else {
            // Example: with a first row and a pinned key 2, position 4 is preceded by default rows
            // 1 and 3, so it is bound with index 2.
            mDefaultFactory.onBindViewHolder(holder.getViewHolder(), getLocalItemPointer(position, mDefaultFactory));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && mFirstFactory != null) {
            return Type.FIRST_ITEM.getViewType();
        } else if (mPositionFactories.get(position) != null) {
            return getPositionFactoryItemViewType(position);
        } else if (position == getItemCount() - 1 && mLastFactory != null) {
            return Type.LAST_ITEM.getViewType();
        }

        return Type.DEFAULT_ITEM.getViewType();
    }

    private int getPositionFactoryItemViewType(int position) {
        // Types are keyed by class, not instance. A second instance of the same class reuses the
        // type and replaces the entry in mViewTypeFactoryMap.
        String factoryName = mPositionFactories.get(position).getClass().getSimpleName();
        if (mPositionTypeMap.get(factoryName) == null) {
            mPositionTypeMap.put(factoryName, mTypeIncrementable);
            mTypeIncrementable++;
        }
        Integer positionFactoryType = mPositionTypeMap.get(factoryName);
        mViewTypeFactoryMap.put(positionFactoryType, mPositionFactories.get(position));

        return positionFactoryType;
    }

    @Override
    public int getItemCount() {
        // Fixed rows and default items are counted first, then each pinned key at or below the
        // running total adds one row. Example: first and last rows plus 3 default items give 5.
        // Keys 2 and 6 then give 6 and 7, and key 6 counts only because key 2 raised the total
        // first.
        int count = 0;

        if (mFirstFactory != null) {
            count++;
        }

        if (mLastFactory != null) {
            count++;
        }

        // A missing default factory counts as zero rows here, while onCreateViewHolder and
        // onBindViewHolder throw.
        if (mDefaultFactory != null) {
            count += mDefaultFactory.getItemCount();
        }

        if (mPositionFactories.isEmpty()) {
            return count;
        }

        for (Map.Entry<Integer, ItemFactory> factory : mPositionFactories.entrySet()) {
            if (count >= factory.getKey()) {
                count++;
            }
        }

        return count;
    }

    //region getters/setters

    public void setDefaultItemFactory(ItemFactory defaultFactory) {
        mDefaultFactory = defaultFactory;
    }

    public ItemFactory getDefaultItemFactory() {
        return mDefaultFactory;
    }

    public Map<Integer, ItemFactory> getPositionFactories() {
        return mPositionFactories;
    }

    public void setPositionFactories(Map<Integer, ItemFactory> positionFactories) {
        // Copied into a new TreeMap so iteration stays sorted whatever map type is passed in.
        mPositionFactories = new TreeMap<>(positionFactories);
    }

    public void clearPositionFactories() {
        mPositionFactories = new TreeMap<>();
    }

    public void setItemFactoryByPosition(Integer position, ItemFactory factory) {
        mPositionFactories.put(position, factory);
    }

    public void removeItemFactoryByPosition(Integer position) {
        mPositionFactories.remove(position);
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

    public void setLastItemFactory(ItemFactory lastItemFactory) {
        mLastFactory = lastItemFactory;
    }

    /**
     * Example: with a first row and a pinned key 2, global 5 becomes 4, then 3.
     */
    public int getLocalItemPointer(int globalPosition) {
        int localPosition = globalPosition;

        if (mFirstFactory != null) {
            localPosition--;
        }

        if (!mPositionFactories.isEmpty()) {
            for (Map.Entry<Integer, ItemFactory> factory : mPositionFactories.entrySet()) {
                if (factory.getKey() < globalPosition) {
                    localPosition--;
                }
            }
        }

        return localPosition;
    }

    /**
     * Keys are visited in ascending order, so each shift can push the position past later keys.
     * Example: with a first row and keys 2 and 3, local 1 becomes 2, then 3 for key 2, then 4 for
     * key 3.
     */
    public int getGlobalItemPointer(int localPosition) {
        int globalPosition = localPosition;

        if (mFirstFactory != null) {
            globalPosition++;
        }

        if (!mPositionFactories.isEmpty()) {
            for (Map.Entry<Integer, ItemFactory> factory : mPositionFactories.entrySet()) {
                if (factory.getKey() <= globalPosition) {
                    globalPosition++;
                }
            }
        }

        return globalPosition;
    }

    /**
     * Counts the rows before globalPosition that use targetFactory, sorting each row into a
     * factory in the same order as onBindViewHolder. Factories are compared by reference. Example:
     * with a first row and a pinned key 2, global 4 for the default factory skips rows 0 and 2 and
     * counts rows 1 and 3, giving 2.
     */
    public int getLocalItemPointer(int globalPosition, ItemFactory targetFactory) {
        int localPosition = 0;

        for (int i = 0; i < globalPosition; i++) {

            if (i == 0 && mFirstFactory != null) {

                if (mFirstFactory != targetFactory) {
                    continue;
                }

            } else if (mPositionFactories.get(i) != null) {

                if (mPositionFactories.get(i) != targetFactory) {
                    continue;
                }

            } else if (i == getItemCount() - 1 && mLastFactory != null) {

                if (mLastFactory != targetFactory) {
                    continue;
                }

            } else {

                if (mDefaultFactory != targetFactory) {
                    continue;
                }

            }

            localPosition++;

        }
        return localPosition;

    }
    //endregion

    protected enum Type {
        FIRST_ITEM(100500), DEFAULT_ITEM(100501), LAST_ITEM(100502), POSITION_ITEM(100503);

        private final int mViewType;

        Type(int viewType) {
            mViewType = viewType;
        }

        public int getViewType() {
            return mViewType;
        }
    }

    /**
     * Wraps the factory's holder: RecyclerView recycles the factory's itemView, while binding
     * reaches the factory holder through getViewHolder.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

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
