/*
 * Callback with a numeric state setter and show flags for load and save.
 */
package today.traveler.guide.app.ui.activity.profile.utils;

public interface AuthListener {
    void setState(int state);
    void load(boolean show);
    void save(boolean show);
}
