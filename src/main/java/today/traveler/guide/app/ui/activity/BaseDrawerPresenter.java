package today.traveler.guide.app.ui.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.component.CategoryComponent;
import today.traveler.guide.app.component.SettingComponent;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.db.CategoryDB;
import today.traveler.guide.app.ui.adapter.itemFactory.drawer.EventItemFactory;

/**
 * Reads the stored categories and settings for the drawer screens: the category tabs and whether
 * the web-cam entry and the chats are shown.
 */
public class BaseDrawerPresenter {

    private static final String WEB_CAM_KEY = "webcams";

    private final Context mContext;
    private final CategoryComponent mCategoryComponent;
    private final SettingComponent mSettingComponent;

    public BaseDrawerPresenter(Context context) {
        mContext = context;
        mCategoryComponent = new CategoryComponent(context, null);
        mSettingComponent = new SettingComponent(context, null);
    }

    /**
     * The events entry (when shown) first, then the stored categories, then the web cams when the
     * settings hold any. Events and web cams are recognised later by their localized titles.
     */
    public List<Category> getListCategory(boolean showEvents) {
        List<Category> categories = new ArrayList<>();
        if (showEvents) {
            categories.add(new Category(EventItemFactory.EVENT_KEY, mContext.getString(R.string.item_events)));
        }
        for (CategoryDB category : mCategoryComponent.getCategory()) {
            categories.add(category.getCategory());
        }
        if (isWebCamStarted()) {
            categories.add(new Category(WEB_CAM_KEY, mContext.getString(R.string.item_web_cam)));
        }
        return categories;
    }

    public boolean isWebCamStarted() {
        Setting setting = mSettingComponent.getSetting();
        return setting != null && setting.getWebCamConfig() != null && !setting.getWebCamConfig().isEmpty();
    }

    public boolean isChatVisible() {
        Setting setting = mSettingComponent.getSetting();
        return setting != null && setting.getChatConfig() != null && Boolean.TRUE.equals(setting.getChatConfig().getVisible());
    }
}
