package today.traveler.guide.app.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.adapter.drawer.DrawerListAdapter;
import today.traveler.guide.app.ui.video.activity.list.VideoListActivity;

/**
 * Shows the subclass layout inside the app's navigation drawer, whose rows call the onClick*Item
 * methods. Home opens the drawer while isHomeIconEnabled, otherwise it acts as back. A subclass
 * that sets its content view itself (without initContentView) has no drawer, and the drawer steps
 * are skipped.
 */
public abstract class BaseDrawerActivity extends BaseActivity implements DrawerListAdapter.DrawerListener {

    private static final String PARAM_SECTION = "param.section";

    @BindView(R.id.widget_drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.widget_drawer_list)
    RecyclerView mDrawerListView;

    protected BaseDrawerPresenter mBasePresenter;

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerListAdapter mDrawerListAdapter;

    protected abstract boolean isHomeIconEnabled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasePresenter = new BaseDrawerPresenter(this);
        setupDrawer();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The subclass layout goes into the drawer's content frame, so it needs no drawer itself.
        View drawerView = getLayoutInflater().inflate(R.layout.app_activity_drawer, null);
        getLayoutInflater().inflate(getContentLayout(), (ViewGroup) drawerView.findViewById(R.id.widget_drawer_content), true);
        setContentView(drawerView);

        try {
            ButterKnife.bind(this);
        } catch (Exception ex) {
            Log.e("log", "bind", ex);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A subclass may have built the menu already in onCreate (it needs the presenter there).
        if (mDrawerListAdapter == null) setDrawerMenu();
        if (mDrawerToggle != null) mDrawerToggle.syncState();
    }

    private void setupDrawer() {
        if (mDrawerLayout == null) return;
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, 0, 0) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(isHomeIconEnabled());
        mDrawerListView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Fills the drawer list; the web-cam row is shown only when the settings hold web cams.
     */
    public void setDrawerMenu() {
        if (mDrawerListView == null) return;
        mDrawerListAdapter = new DrawerListAdapter(this, mBasePresenter.isWebCamStarted());
        mDrawerListView.setAdapter(mDrawerListAdapter);
    }

    /**
     * Replaces the drawer indicator with the given icon; home keeps its isHomeIconEnabled action.
     */
    protected void setNavIcon(@DrawableRes int iconRes) {
        if (mDrawerToggle != null) mDrawerToggle.setDrawerIndicatorEnabled(false);
        if (getSupportActionBar() != null) getSupportActionBar().setHomeAsUpIndicator(iconRes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isHomeIconEnabled() && mDrawerLayout != null) {
            mDrawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /* ---------- SECTIONS ---------- */

    /**
     * The section the screen was started for ("favorites", "events", "map", "webcams" or
     * "profile"), or null.
     */
    protected String getSection() {
        return getIntent().getStringExtra(PARAM_SECTION);
    }

    /**
     * Opens the section as if its drawer row was tapped. The extra is dropped first, so a later
     * start does not open it again.
     */
    protected void gotoSection(String section) {
        getIntent().removeExtra(PARAM_SECTION);
        switch (section) {
            case "favorites":
                onClickFavoriteItem();
                break;
            case "events":
                onClickEventItem();
                break;
            case "map":
                onClickMapItem();
                break;
            case "webcams":
                onCLickWebCamItem();
                break;
            case "profile":
                onClickProfileItem();
                break;
        }
    }

    /* ---------- DRAWER ROWS ---------- */

    private void closeDrawer() {
        if (mDrawerLayout != null) mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onClickHomeItem() {
        closeDrawer();
    }

    @Override
    public void onClickFavoriteItem() {
        closeDrawer();
    }

    @Override
    public void onClickEventItem() {
        closeDrawer();
    }

    @Override
    public void onClickMapItem() {
        closeDrawer();
    }

    @Override
    public void onClickProfileItem() {
        closeDrawer();
    }

    @Override
    public void onCLickWebCamItem() {
        closeDrawer();
        startActivity(VideoListActivity.getCallingIntent(this));
    }
}
