/*
 * Keeps items in a LinkedHashMap keyed by getItemId, so insertion order is display order and an
 * item with an existing key replaces that entry in place. Two lookup maps translate positions to
 * keys and keys to positions. Each method that changes the key set or their order calls syncState
 * to rebuild those maps, and position lookups read only them.
 */
package today.traveler.guide.app.ui.common.item_factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Common interactions for item factory base classes
 */
public abstract class BaseItemFactory<DataT> extends ItemFactory {
    protected Map<String, DataT> mItems = new LinkedHashMap<>();
    protected Map<Integer, String> mPos2KeyMap = new HashMap<>();
    protected Map<String, Integer> mKey2PosMap = new HashMap<>();

    public void addAll(List<DataT> items) {
        Map<String, DataT> newItems = new LinkedHashMap<>();
        for (DataT item : items) {
            newItems.put(getItemId(item), item);
        }
        mItems.putAll(newItems);
        syncState();
    }

    /**
     * Inserts the new items before the entry currently at position. An existing entry at or after
     * position whose key matches a new item is skipped, so that item stays where it was inserted.
     * For example, a,b,c with position 1 and [x] gives a,x,b,c.
     */
    public void addAll(int position, List<DataT> items) {
        if (mItems.size() == position) {
            addAll(items);
            return;
        }
        Map<String, DataT> newItems = new LinkedHashMap<>();
        int i = 0;
        for (Map.Entry<String, DataT> entry : mItems.entrySet()) {
            if (i == position) {
                for (DataT item : items) {
                    newItems.put(getItemId(item), item);
                }
            }
            if (!newItems.containsKey(entry.getKey())) {
                newItems.put(entry.getKey(), entry.getValue());
            }
            i++;
        }
        mItems = newItems;
        syncState();
    }

    /**
     * Remove every item from the list
     */
    public void clear() {
        mItems.clear();
        syncState();
    }

    /**
     * Removes up to number entries starting at index start. For example, start 1 and number 2 on
     * a,b,c,d leaves a,d.
     */
    public void removeItems(int start, int number) {
        int i = 0, j = 0;
        Iterator<Map.Entry<String, DataT>> it = mItems.entrySet().iterator();
        while (it.hasNext()) {
            it.next();
            if (i >= start && j < number) {
                it.remove();
                j++;
            }
            i++;
        }
        syncState();
    }

    public ArrayList<DataT> getItems() {
        return new ArrayList<>(mItems.values());
    }

    public void add(DataT item) {
        mItems.put(getItemId(item), item);
        syncState();
    }

    public abstract String getItemId(DataT item);

    public void replace(String key, DataT item) {
        // The old position is read before removal because removeByKey rebuilds the lookup maps.
        Integer position = mKey2PosMap.get(key);
        if (position == null) {
            return;
        }

        removeByKey(key);
        // If the key was last, the shrunk map's size equals position, so the item is appended. For
        // example, replacing c in a,b,c gives position 2 and size 2 after removal, which leads to
        // add. The item is stored under its own id, which may differ from key.
        if (position < mItems.size()) {
            addToPosition(position, item);
        } else {
            add(item);
        }
    }

    public void addToPosition(int position, DataT item) {
        if (mItems.size() == position) {
            mItems.put(getItemId(item), item);
            syncState();
            return;
        }
        Map<String, DataT> newItems = new LinkedHashMap<>();
        int i = 0;
        for (Map.Entry<String, DataT> entry : mItems.entrySet()) {
            if (i == position) {
                newItems.put(getItemId(item), item);
            }
            newItems.put(entry.getKey(), entry.getValue());
            i++;
        }
        mItems = newItems;
        syncState();
    }

    public void remove(DataT item) {
        if (mItems.remove(getItemId(item)) != null) {
            syncState();
        }
    }

    public void removeByPosition(int position) {
        remove(getItemByPosition(position));
    }

    public void removeByKey(String key) {
        mItems.remove(key);
        syncState();
    }

    public DataT getItemByKey(String id) {
        return mItems.get(id);
    }

    public Integer getItemPosition(DataT item) {
        String key = getItemId(item);
        return mKey2PosMap.get(key);
    }

    public Integer getItemPositionById(String key) {
        return mKey2PosMap.get(key);
    }

    public DataT getItemByPosition(int position) {
        return mItems.get(mPos2KeyMap.get(position));
    }

    /**
     * Stores the item under the key already at that position, so the order and lookup maps stay
     * valid and no sync is needed.
     */
    public void setItemByPosition(int position, DataT item) {
        mItems.put(mPos2KeyMap.get(position), item);
    }

    protected void syncState() {
        // Fresh maps are built so no stale position survives a removal. For example, a,b,c yields
        // 0→a, 1→b, 2→c and the reverse a→0, b→1, c→2.
        mPos2KeyMap = new HashMap<>(mItems.size());
        mKey2PosMap = new HashMap<>(mItems.size());
        Integer i = 0;
        for (Map.Entry<String, DataT> entry : mItems.entrySet()) {
            mPos2KeyMap.put(i, entry.getKey());
            mKey2PosMap.put(entry.getKey(), i);
            i++;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public abstract long getId(DataT dataType);

    public interface ClickListener {
        public void onClick(int pos);

        public void onLongClick(int pos);

    }
}
