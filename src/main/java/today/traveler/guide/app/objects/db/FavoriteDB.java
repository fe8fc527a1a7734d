package today.traveler.guide.app.objects.db;

/**
 * A favorite object: its key and the time it was added, in epoch milliseconds.
 */
public class FavoriteDB {

    public Long _id;
    private String mKey;
    private long mDate;

    public FavoriteDB() {
    }

    public FavoriteDB(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    public void setDate(long date) {
        mDate = date;
    }
}
