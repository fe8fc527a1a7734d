/*
 * Lays out a ListView-style list as an optional leading row, an optional trailing row, rows pinned
 * at given positions, and the default factory's items filling the rest. Each BaseAdapter callback
 * picks the factory for a global position in the same order: first row, then last row, then a
 * pinned position, then the default factory. Default rows are converted to the default factory's
 * own index with getLocalDefaultPositionByGlobal, so the default factory sees a contiguous range
 * starting at zero. getView creates a holder once per view and keeps it in the view's tag for
 * later rebinding.
 */
package today.traveler.guide.app.ui.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

import today.traveler.guide.app.ui.common.item_factory.BaseItemFactory;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

public abstract class ListAdapter<DataT> extends BaseAdapter {

    protected BaseItemFactory<DataT> mDefaultItemFactory;
    /**
     * Keyed by global position. It is a HashMap, so the loops below visit keys in no set order.
     */
    protected Map<Integer, ItemFactory> mPositionFactories = new HashMap<>();
    protected ItemFactory mFirstItemFactory = null;
    protected ItemFactory mLastItemFactory = null;

    //region getters/setters
    public void setDefaultItemFactory(BaseItemFactory<DataT> defaultItemFactory) {
        mDefaultItemFactory = defaultItemFactory;
    }

    public BaseItemFactory<DataT> getDefaultItemFactory() {
        return mDefaultItemFactory;
    }

    public Map<Integer, ItemFactory> getPositionFactories() {
        return mPositionFactories;
    }

    public void setItemFactoryByPosition(Integer position, ItemFactory factory) {
        mPositionFactories.put(position, factory);
    }

    public void removeItemFactoryByPosition(int position) {
        if (mPositionFactories.get(position) != null) {
            mPositionFactories.remove(position);
        }
    }

    public void setFirstItemFactory(ItemFactory firstItemFactory) {
        mFirstItemFactory = firstItemFactory;
    }

    public void setLastItemFactory(ItemFactory lastItemFactory) {
        mLastItemFactory = lastItemFactory;
    }

    //endregion

    //region Overrides
    @Override
    public int getCount() {
        // The default factory's items form the base, so mDefaultItemFactory must be set before the
        // list asks for its count. Each pinned factory whose key is below the running total adds
        // its own item count. The first and last rows add one each. Example: 5 default items plus
        // a first row give 6, a one-item factory at key 2 gives 7, and a last row gives 8.
        int count = mDefaultItemFactory.getItemCount();
        if (mFirstItemFactory != null) {
            count++;
        }
        for (Map.Entry<Integer, ItemFactory> pair : mPositionFactories.entrySet()) {
            if (count > pair.getKey())
                count += pair.getValue().getItemCount();
        }
        if (mLastItemFactory != null) {
            count++;
        }

        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemFactory.ViewHolder holder;
        // A null convertView means a new view must be built. Otherwise the holder was stored in
        // the view's tag by createViewHolder.
        if (convertView == null) {
            holder = createViewHolder(position, parent);
        } else {
            holder = (ItemFactory.ViewHolder) convertView.getTag();
        }
        bindViewHolder(position, holder);

        return holder.getView();
    }

    protected void bindViewHolder(int position, ItemFactory.ViewHolder holder) {
        // The checks run in the same order as in createViewHolder and getItemViewType, so a row is
        // bound by the same kind of factory that created its view.
        if (position == 0 && mFirstItemFactory != null) {
            mFirstItemFactory.onBindViewHolder(holder, position);
        } else if (position == getCount() - 1 && mLastItemFactory != null) {
            mLastItemFactory.onBindViewHolder(holder, position);
        } else if (mPositionFactories.get(position) != null) {
            mPositionFactories.get(position).onBindViewHolder(holder, position);
        } else {
            // Only default rows are re-indexed. The other factories receive the global position.
            mDefaultItemFactory.onBindViewHolder(holder, getLocalDefaultPositionByGlobal(position));
        }
    }

    protected ItemFactory.ViewHolder createViewHolder(int position, ViewGroup parent) {
        ItemFactory.ViewHolder holder;
        if (position == 0 && mFirstItemFactory != null) {
            holder = mFirstItemFactory.onCreateViewHolder(parent, position);
        } else if (position == getCount() - 1 && mLastItemFactory != null) {
            holder = mLastItemFactory.onCreateViewHolder(parent, position);
        } else if (mPositionFactories.get(position) != null) {
            holder = mPositionFactories.get(position).onCreateViewHolder(parent, position);
        } else {
            holder = mDefaultItemFactory.onCreateViewHolder(parent, position);
        }

        // Storing the holder as the tag is what lets getView recover it from a recycled
        // convertView.
        holder.getView().setTag(holder);
        return holder;
    }

    @Override
    public Object getItem(int position) {
        // Rows not backed by the default factory carry no data object here, and getItemId reports
        // 0 for them.
        if (position == 0 && mFirstItemFactory != null) {
            return null;
        } else if (position == getCount() - 1 && mLastItemFactory != null) {
            return null;
        } else if (mPositionFactories.get(position) != null) {
            return null;
        } else {
            return mDefaultItemFactory.getItemByPosition(getLocalDefaultPositionByGlobal(position));
        }
    }

    @Override
    public long getItemId(int position) {
        if (position == 0 && mFirstItemFactory != null) {
            return 0;
        } else if (position == getCount() - 1 && mLastItemFactory != null) {
            return 0;
        } else if (mPositionFactories.get(position) != null) {
            return 0;
        } else {
            return mDefaultItemFactory.getId(mDefaultItemFactory.getItemByPosition(getLocalDefaultPositionByGlobal(position)));
        }
    }

    /**
     * Applies the reverse of getLocalDefaultPositionByGlobal's adjustments. Example: with a first
     * row and a pinned key 2, local 3 becomes 4, then 5 because key 2 is at or below 4.
     */
    protected long getGlobalPositionByDefaultLocal(int localPosition) {
        int globalPosition = localPosition;

        if (mFirstItemFactory != null) {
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
     * Inverse of getGlobalPositionByDefaultLocal. Example with the same setup: global 5 becomes 4,
     * then 3 because key 2 is below 5.
     */
    public final int getLocalDefaultPositionByGlobal(int globalPosition) {
        int position = globalPosition;

        if (mFirstItemFactory != null) {
            position--;
        }

        if (!mPositionFactories.isEmpty()) {
            for (Map.Entry<Integer, ItemFactory> factory : mPositionFactories.entrySet()) {
                if (factory.getKey() < globalPosition) {
                    position--;
                }
            }
        }

        return position;
    }

    // BaseAdapter expects view types in the range [0, getViewTypeCount())
    @Override
    public int getItemViewType(int position) {
        // Returns 0 to 3, one value per Type constant, which matches the count from
        // getViewTypeCount. The Type constants' own view-type numbers are not read here.
        if (position == 0 && mFirstItemFactory != null) {
            return 3;
        } else if (position == getCount() - 1 && mLastItemFactory != null) {
            return 2;
        } else if (mPositionFactories.get(position) != null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Four constants give four view types, covering the values getItemViewType returns.
        return Type.values().length;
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
}
