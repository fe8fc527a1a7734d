/*
 * Keeps one factory's items in an ordered map keyed by the string from getItemId, so ids are
 * unique and order is insertion order. Two hash maps index position to key and key to position.
 * syncState rebuilds both after each add or remove, so position lookups match the current order.
 * Position-based inserts copy the entries into a new map. The item count reported to the list is
 * the number of entries.
 */
package today.traveler.guide.app.ui.adapter.itemFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseItemFactory<DataT> extends ItemFactory {

    /**
     * Putting an existing key replaces its value but keeps its original place in the order.
     */
    protected Map<String, DataT> mItems       = new LinkedHashMap<>();
    protected Map<Integer, String> mPos2KeyMap = new HashMap<>();
    protected Map<String, Integer> mKey2PosMap = new HashMap<>();

    /**
     * Building a temporary map first removes duplicate ids within the list, where the last one
     * wins; ids already stored keep their old place.
     */
    public void addAll(List<DataT> objects) {
        Map<String, DataT> temp = new LinkedHashMap<>();
        for (DataT object : objects) {
            temp.put(this.getItemId(object), object);
        }

        this.mItems.putAll(temp);
        this.syncState();
    }

    /**
     * At the target index all new objects go in before the existing entry there, and existing
     * entries whose id was just inserted are skipped: keys a, b, c with x at position 1 give a, x,
     * b, c.
     */
    public void addAll(int position, List<DataT> objects) {

        if (this.mItems.size() == position) {
            this.addAll(objects);
            return;
        }

        int                i    = 0;
        Map<String, DataT> temp = new LinkedHashMap<>();
        for (Map.Entry<String, DataT> entry : this.mItems.entrySet()) {

            if (i == position) {
                for (DataT object : objects) {
                    String id = this.getItemId(object);
                    temp.put(id, object);
                }
            }

            if (!temp.containsKey(entry.getKey())) {
                temp.put(entry.getKey(), entry.getValue());
            }
            i++;
        }

        this.mItems = temp;
        this.syncState();
    }

    public void clear() {
        this.mItems.clear();
        this.syncState();
    }

    /**
     * The iterator keeps running after the limit is reached without removing, so offset 2 and
     * limit 3 on six items remove indices 2, 3 and 4.
     */
    public void removeItems(int offset, int limit) {
        int count = 0;

        Iterator<Map.Entry<String, DataT>> iterator = this.mItems.entrySet().iterator();
        for (int it = 0; iterator.hasNext(); it++) {
            iterator.next();

            if (it < offset) {
                continue;
            }

            if (count >= limit) {
                continue;
            }

            iterator.remove();

            count++;
        }

        this.syncState();
    }

    public ArrayList<DataT> getItems() {
        return new ArrayList<>(this.mItems.values());
    }

    public void add(DataT item) {
        String id = this.getItemId(item);
        this.mItems.put(id, item);
        this.syncState();
    }

    /**
     * The old position is read before removal; if the removed item was last, that position now
     * equals the size and the new item is appended, which is the same place.
     */
    public void replace(String oldId, DataT newItem) {
        Integer pos = this.mKey2PosMap.get(oldId);
        if (pos == null) {
            return;
        }

        this.removeByKey(oldId);
        if (pos < this.mItems.size()) {
            this.addToPosition(pos, newItem);
        } else {
            this.add(newItem);
        }
    }

    /**
     * Example: keys a, b, c with x at position 1 give a, x, b, c; a position equal to the size
     * appends directly.
     */
    public void addToPosition(int position, DataT item) {

        if (this.mItems.size() == position) {
            String id = this.getItemId(item);
            this.mItems.put(id, item);
            this.syncState();
            return;
        }

        int                i    = 0;
        Map<String, DataT> temp = new LinkedHashMap<>();
        for (Map.Entry<String, DataT> entry : this.mItems.entrySet()) {

            if (i == position) {
                String id = this.getItemId(item);
                temp.put(id, item);
            }

            temp.put(entry.getKey(), entry.getValue());
            i++;
        }

        this.mItems = temp;
        this.syncState();
    }

    /**
     * The indexes are rebuilt only when an entry was actually removed.
     */
    public void remove(DataT object) {
        String id = this.getItemId(object);
        if (this.mItems.remove(id) != null) {
            this.syncState();
        }
    }

    /**
     * Goes from position to key to stored item, then back to its id through getItemId.
     */
    public void removeByPosition(int position) {
        this.remove(this.getItemByPosition(position));
    }

    public void removeByKey(String id) {
        this.mItems.remove(id);
        this.syncState();
    }

    public DataT getItemByKey(String key) {
        return this.mItems.get(key);
    }

    public abstract String getItemId(DataT item);

    public abstract long getId(DataT item);

    public Integer getItemPosition(DataT item) {
        String key = this.getItemId(item);
        return this.mKey2PosMap.get(key);
    }

    public Integer getItemPositionById(String id) {
        return this.mKey2PosMap.get(id);
    }

    public DataT getItemByPosition(int position) {
        return this.mItems.get(this.mPos2KeyMap.get(position));
    }

    /**
     * Stores under the existing key without calling syncState: the key and the order are
     * unchanged, so both indexes stay valid.
     */
    public void setItemByPosition(int position, DataT item) {
        this.mItems.put(this.mPos2KeyMap.get(position), item);
    }

    /**
     * Fresh maps are built on each call: for keys a, b the result is 0 to a, 1 to b and the
     * reverse.
     */
    protected void syncState() {
        this.mPos2KeyMap = new HashMap<>(this.mItems.size());
        this.mKey2PosMap = new HashMap<>(this.mItems.size());

        Integer i = 0;
        for (Map.Entry<String, DataT> entry : this.mItems.entrySet()) {
            this.mPos2KeyMap.put(i, entry.getKey());
            this.mKey2PosMap.put(entry.getKey(), i);
            i++;
        }
    }

    @Override
    public int getItemCount() {
        return this.mItems.size();
    }

    public interface ClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }
}
