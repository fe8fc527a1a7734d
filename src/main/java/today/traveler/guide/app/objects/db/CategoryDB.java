package today.traveler.guide.app.objects.db;

import today.traveler.guide.app.objects.Category;

/**
 * One cached category row: its id and the category as JSON.
 */
public class CategoryDB {

    public Long _id;
    private String mKey;
    private Category mCategory;

    public CategoryDB() {
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public Category getCategory() {
        return mCategory;
    }

    public void setCategory(Category category) {
        mCategory = category;
    }
}
