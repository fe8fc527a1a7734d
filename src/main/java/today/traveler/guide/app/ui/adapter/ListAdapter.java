/*
 * Builds a ListView-style list from several item factories: an optional first row, an optional
 * last row, factories pinned to chosen list positions, and a default factory that fills every
 * other row from its own data. Count, view type, item, id, create and bind all choose a factory
 * the same way: first row at position 0, then last row at getCount() - 1, then pinned positions,
 * then the default factory. getView creates a holder only for a view that is not recycled and
 * binds on every call. Default rows are addressed by a local index that skips the first row and
 * any pinned positions before it.
 */
package today.traveler.guide.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

import today.traveler.guide.app.ui.adapter.itemFactory.BaseItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.ItemFactory;

public abstract class ListAdapter<DataT> extends BaseAdapter {
    protected BaseItemFactory<DataT> mDefaultItemFactory;
    /**
     * Keyed by list position. Each entry replaces the default row at that position and may add its
     * own item count in getCount.
     */
    protected Map<Integer, ItemFactory> mPositionFactories = new HashMap<>();
    /**
     * When set, this factory takes list position 0 and shifts every default row down by one.
     */
    protected ItemFactory mFirstItemFactory = null;
    /**
     * When set, this factory takes the final position, getCount() - 1.
     */
    protected ItemFactory mLastItemFactory = null;

    public void setDefaultItemFactory(BaseItemFactory<DataT> defaultItemFactory) {
        mDefaultItemFactory = defaultItemFactory;
    }

    public BaseItemFactory<DataT> getDefaultItemFactory() {
        return mDefaultItemFactory;
    }

    public Map<Integer, ItemFactory> getPositionFactories() {
        return mPositionFactories;
    }

    public void setItemFactoryByPosition(Integer pos, ItemFactory factory) {
        mPositionFactories.put(pos, factory);
    }

    public void removeItemFactoryByPosition(int position) {
        if (mPositionFactories.get(position) != null) {
            mPositionFactories.remove(position);
        }
    }

    public void setFirstItemFactory(ItemFactory mFirstItemFactory) {
        this.mFirstItemFactory = mFirstItemFactory;
    }

    public void setLastItemFactory(ItemFactory mLastItemFactory) {
        this.mLastItemFactory = mLastItemFactory;
    }

    @Override
    public int getCount() {
        // Example: 5 default items and a first factory give 6. A pinned factory at key 2 with one
        // item adds 1, since 6 > 2, giving 7. A last factory then makes 8.
        int count = mDefaultItemFactory.getItemCount();
        if(mFirstItemFactory != null) {
            ++count;
        }

        if (!mPositionFactories.isEmpty()) {
            // Entries come in HashMap order, so each key is compared against the running count as
            // it stands at that point.
            for (Map.Entry<Integer, ItemFactory> item : mPositionFactories.entrySet()) {
                if (count > item.getKey()) {
                    count += item.getValue().getItemCount();
                }
            }
        }

        if (mLastItemFactory != null) {
            ++count;
        }
        return count;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        ItemFactory.ViewHolder viewHolder;
        // createViewHolder stores the holder in the view's tag, and a recycled view is read back
        // through that tag.
        if (convertView == null) {
            viewHolder = createViewHolder(position, parent);
        } else {
            viewHolder = (ItemFactory.ViewHolder) convertView.getTag();
        }
        bindViewHolder(position, viewHolder);
        return viewHolder.getView();
    }

    protected void bindViewHolder (int position, ItemFactory.ViewHolder viewHolder) {
        // The first-row check runs before the last-row check, so with a single row and both
        // factories set, position 0 goes to the first factory.
        if (position == 0 && mFirstItemFactory != null) {
            mFirstItemFactory.onBindViewHolder(viewHolder, position);
        } else if (position == getCount() - 1 && mLastItemFactory != null) {
            mLastItemFactory.onBindViewHolder(viewHolder, position);
        } else {
            if (mPositionFactories.get(position) != null) {
                mPositionFactories.get(position).onBindViewHolder(viewHolder, position);
            } else {
                // The default factory receives its own local index rather than the list position.
                mDefaultItemFactory.onBindViewHolder(viewHolder, getLocalDefaultPositionByGlobal(position));
            }
        }
    }

    protected ItemFactory.ViewHolder createViewHolder (int position, ViewGroup parent) {
        ItemFactory.ViewHolder viewHolder;
        if (position == 0 && mFirstItemFactory != null) {
            viewHolder = mFirstItemFactory.onCreateViewHolder(parent, position);
        } else if (position == getCount() - 1 && mLastItemFactory != null) {
            viewHolder = mLastItemFactory.onCreateViewHolder(parent, position);
        } else {
            if (mPositionFactories.get(position) != null) {
                viewHolder = mPositionFactories.get(position).onCreateViewHolder(parent, position);
            } else {
                viewHolder = mDefaultItemFactory.onCreateViewHolder(parent, position);
            }
        }
        // getView relies on this tag to find the holder again when the view is recycled.
        viewHolder.getView().setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0 && mFirstItemFactory != null) {
            // Rows not backed by default data have no item and report id 0.
            return null;
        }
        if (position == getCount() - 1 && mLastItemFactory != null) {
            return null;
        }
        if (mPositionFactories.get(position) != null) {
            return null;
        }
        return mDefaultItemFactory.getItemByPosition(getLocalDefaultPositionByGlobal(position));
    }

    @Override
    public long getItemId(int position) {
        if (position == 0 && mFirstItemFactory != null) {
            return 0;
        }
        if (position == getCount() - 1 && mLastItemFactory != null) {
            return 0;
        }
        if (mPositionFactories.get(position) != null) {
            return 0;
        }
        return mDefaultItemFactory.getId(mDefaultItemFactory.getItemByPosition(getLocalDefaultPositionByGlobal(position)));
    }

    /**
     * Maps a default-factory index to its list position. It adds one for a first row, then steps
     * past every pinned key at or before the running value. Example: local 2 with a first row
     * gives 3, and pinned keys 1 and 3 then raise it to 5.
     */
    protected long getGlobalPositionByDefaultLocal(int position) {
        int pos = position;
        if (mFirstItemFactory != null) {
            ++pos;
        }
        if (!mPositionFactories.isEmpty()) {
            for (Map.Entry<Integer, ItemFactory> item : mPositionFactories.entrySet()) {
                if (item.getKey() <= pos) {
                    ++pos;
                }
            }
        }
        return pos;
    }

    /**
     * Works the other way: it subtracts one for a first row and one for each pinned key strictly
     * below the given position. Example: position 5 with a first row and pinned keys 1 and 3 gives
     * 5 - 1 - 2 = 2.
     */
    public final int getLocalDefaultPositionByGlobal (int position) {
        int pos = position;
        if (mFirstItemFactory != null) {
            --pos;
        }
        if (!mPositionFactories.isEmpty()) {
            for (Map.Entry<Integer, ItemFactory> item : mPositionFactories.entrySet()) {
                if (item.getKey() < position) {
                    --pos;
                }
            }
        }
        return pos;
    }

    @Override
    public int getItemViewType (int position) {
        // Returns 3, 2, 1 or 0 for first, last, pinned and default rows. These stay below the
        // count from getViewTypeCount, as ListView requires.
        if (position == 0 && mFirstItemFactory != null) {
            return 3;
        }
        if (position == getCount() - 1 && mLastItemFactory != null) {
            return 2;
        }
        if (mPositionFactories.get(position) != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Type has four constants, which matches the four values getItemViewType returns.
        return Type.values().length;
    }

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
}
