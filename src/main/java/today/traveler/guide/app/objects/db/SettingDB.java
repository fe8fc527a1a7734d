package today.traveler.guide.app.objects.db;

import today.traveler.guide.app.objects.Setting;

/**
 * One cached setting row: its key and the setting as JSON.
 */
public class SettingDB {

    public Long _id;
    private String mKey;
    private Setting mSetting;

    public SettingDB() {
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public Setting getSetting() {
        return mSetting;
    }

    public void setSetting(Setting setting) {
        mSetting = setting;
    }
}
