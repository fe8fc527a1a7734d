/*
 * Screen that lists offline map regions. onCreate reads the map config from the app settings and
 * builds a repository and a presenter from it. It binds itself as the presenter's view and sets up
 * a RecyclerView whose download and cancel buttons pass the clicked entry to the presenter, which
 * sends entries back through showList. When the setting or its map config is missing, none of
 * these objects are created, so the list stays empty.
 */
package today.traveler.guide.app.ui.offline_maps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.component.SettingComponent;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.ui.activity.BaseActivity;
import today.traveler.guide.app.ui.offline_maps.adapter.OfflineItemsAdapter;
import today.traveler.guide.app.ui.offline_maps.entity.OfflineMapListEntry;
import today.traveler.guide.app.ui.offline_maps.impl.OfflineMapsPresenterImpl;

public class OfflineMapsActivity extends BaseActivity
        implements OfflineMapsView, SettingComponent.SettingComponentListener {

    /**
     * Builds the explicit intent that starts this screen; it carries no extras because everything
     * is read from settings.
     */
    public static Intent getCallerIntent(Context context) {
        return new Intent(context, OfflineMapsActivity.class);
    }

    @BindView(R.id.offline_maps_list)
    RecyclerView mOfflineMapsList;

    OfflineMapsPresenter mPresenter;
    OfflineMapsRepository mOfflineMapsRepository;
    OfflineItemsAdapter mItemsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The component gets this activity as both context and listener. Its update callbacks
        // below are empty, so only the setting read here at creation affects the screen.
        SettingComponent settingComponent = new SettingComponent(this, this);

        setSupportActionBar((Toolbar) findViewById(R.id.widget_toolbar));
        // getSupportActionBar is non-null here because the toolbar was installed on the previous
        // line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.offline_map_activity);

        Setting setting = settingComponent.getSetting();
        if(setting != null && setting.getMapConfig() != null) {
            Setting.MapConfig mapConfig = setting.getMapConfig();
            // The offline config list, style URL and access token go to the repository unchanged.
            // The repository needs them for every download and listing.
            List<Setting.OfflineMapConfig> offlineConfig = mapConfig.getOfflineConfig();

            mOfflineMapsRepository = new OfflineMapsRepository(getApplicationContext(), offlineConfig,
                    mapConfig.getStyleURL(), mapConfig.getAccessToken(), getResources().getDisplayMetrics().density);
            mPresenter = new OfflineMapsPresenterImpl(mOfflineMapsRepository);
            mPresenter.bind(this);

            // Initialize RecyclerView (List)
            mItemsAdapter = new OfflineItemsAdapter(this);
            // The adapter is attached before any entries arrive; it starts empty until the
            // presenter calls showList.
            mOfflineMapsList.setLayoutManager(new LinearLayoutManager(this));
            mOfflineMapsList.setAdapter(mItemsAdapter);
            mItemsAdapter.setDownloadButtonListener(new OfflineItemsAdapter.DownloadClickListener() {
                @Override
                public void onDownloadClicked(OfflineMapListEntry entry) {
                    mPresenter.manageRegionDownloadClicked(entry);
                }

                @Override
                public void onCancelClicked(OfflineMapListEntry entry) {
                    mPresenter.cancelRegionDownloadClicked(entry);
                }
            });
        }
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.offline_maps_manager_caption);
    }

    @Override
    protected void onDestroy() {
        // mPresenter stays null when onCreate found no map config, so the unbind is skipped in
        // that case.
        if (mPresenter != null) {
            mPresenter.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void showList(@NonNull final List<OfflineMapListEntry> entries) {
        // The adapter is created only when the map config exists, and showList is reached through
        // the presenter bound in that same branch.
        mItemsAdapter.setItems(entries);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.app_activity_offline_maps;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * The loading callbacks and the setting-update callbacks below are empty, so this screen shows
     * no progress indicator and ignores later setting changes.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onFailureSettingUpdate(@Nullable Failure failure) {

    }

    @Override
    public void onSuccessSettingUpdated() {

    }
}
