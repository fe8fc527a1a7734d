/*
 * Carries one downloaded audio guide between storage and the rest of the app as a plain mutable
 * record, with a getter and setter for each value and no logic of its own.
 */
package today.traveler.guide.app.objects.db;

/**
 * A downloaded audio guide: the object key, the file's download url, its description, title and
 * image.
 */
public class AudioDB {

    /**
     * _id is public and boxed, so it stays null until something assigns a row id.
     */
    public Long _id;
    private String mKey;
    private String mUrl;
    private String mDesc;
    private String mTitle;
    private String mImage;

    public AudioDB() {
    }

    /**
     * Leaves _id null and stores each of the five values as given, null included.
     */
    public AudioDB(String key, String url, String desc, String title, String image) {
        mKey = key;
        mUrl = url;
        mDesc = desc;
        mTitle = title;
        mImage = image;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }
}
