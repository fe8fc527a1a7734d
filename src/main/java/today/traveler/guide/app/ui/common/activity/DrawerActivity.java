/*
 * Base activity with a navigation drawer that builds its screen from an outer drawer layout plus
 * optional header, content and footer layouts supplied by subclasses. The parent onCreate sets and
 * binds the outer layout. This class then inflates each part into its slot and binds it to a
 * holder object that the subclass chooses. After that the drawer toggle is built, and it is synced
 * later in onPostCreate. The home button opens the drawer when the subclass enables the home icon
 * and acts as back otherwise.
 */
package today.traveler.guide.app.ui.common.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

/**
 * Abstract activity that encapsulates the initialization of needed views
 * and view bindings.
 * Also abstracts all the logic needed for a proper navigation drawer behaviour.
 */

public abstract class DrawerActivity extends BaseActivity {

    @BindView(R.id.widget_drawer_layout) DrawerLayout drawerLayoutView;
    @BindView(R.id.coordinator_layout) protected CoordinatorLayout coordinatorLayoutView;
    @BindView(R.id.header_layout) protected AppBarLayout appBarLayoutView;
    @BindView(R.id.content_layout) protected FrameLayout contentLayoutView;
    @BindView(R.id.footer_layout) protected FrameLayout footerLayoutView;
    @BindView(R.id.bottom_sheet_layout) protected FrameLayout bottomSheetLayoutView;

    @Inject protected UtilsNavigation mNavigation;

    protected ActionBarDrawerToggle mDrawerToggle;

    /* ---------- NAVIGATION ---------- */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here: it returns false after opening the drawer or going
        // back, and every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isHomeIconEnabled()) {
                    drawerLayoutView.openDrawer(GravityCompat.START);
                } else {
                    onBackPressed();
                }
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract boolean isHomeIconEnabled();


    /* ---------- LIFECYCLE ---------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate has already bound drawerLayoutView, which setupDrawer needs.
        super.onCreate(savedInstanceState);
        setupDrawerViews();
    }

    protected void setupDrawerViews() {
        setupDrawer();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drawer;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Calling super first sets the outer layout and binds appBarLayoutView, contentLayoutView
        // and footerLayoutView, which the part inflaters below use as parents.
        super.initContentView(savedInstanceState);
        initHeaderLayoutView(savedInstanceState);
        initContentLayoutView(savedInstanceState);
        initFooterLayoutView(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // mDrawerToggle is created in onCreate, so it exists by this point; syncing makes the
        // indicator match whether the drawer is open after state is restored.
        mDrawerToggle.syncState();
    }

    /* ---------- VIEWS ---------- */

    private void setupDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayoutView, 0, 0) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Invalidating the options menu on each open and each close lets the menu be
                // rebuilt for the new drawer state.
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                supportInvalidateOptionsMenu();
            }
        };

        drawerLayoutView.addDrawerListener(mDrawerToggle);
        // The drawer icon shows only when the subclass enables the home icon, matching how
        // onOptionsItemSelected treats the home button.
        mDrawerToggle.setDrawerIndicatorEnabled(isHomeIconEnabled());
    }

    /* ---------- HEADER ---------- */

    private void initHeaderLayoutView(Bundle savedInstanceState) {
        int headerLayoutResId = getHeaderLayoutResId();
        // A resource id of 0 means the subclass has no header, so nothing is inflated or bound.
        if (headerLayoutResId == 0) return;

        View headerLayoutView = getLayoutInflater().inflate(headerLayoutResId, appBarLayoutView, true);
        // Binds the fields of the object returned by getHeaderViewsContainer, not the activity,
        // using the inflated header as the view source.
        ButterKnife.bind(getHeaderViewsContainer(), headerLayoutView);
    }

    /* ---------- CONTENT ---------- */

    private void initContentLayoutView(Bundle savedInstanceState) {
        int contentLayoutResId = getContentLayoutResId();
        // Same rule as the header: 0 skips the content part, and otherwise its views are bound
        // into the content container object.
        if (contentLayoutResId == 0) return;

        View contentView = getLayoutInflater().inflate(contentLayoutResId, contentLayoutView, true);
        ButterKnife.bind(getContentViewsContainer(), contentView);
    }

    /* ---------- FOOTER ---------- */

    private void initFooterLayoutView(Bundle savedInstanceState) {
        int footerLayoutResId = getFooterLayoutResId();
        // 0 skips the footer; otherwise it is inflated into footerLayoutView and bound into the
        // footer container object.
        if (footerLayoutResId == 0) return;

        View footerView = getLayoutInflater().inflate(footerLayoutResId, footerLayoutView, true);
        ButterKnife.bind(getFooterViewsContainer(), footerView);
    }

    protected abstract int getHeaderLayoutResId();

    protected abstract Object getHeaderViewsContainer();

    protected abstract int getContentLayoutResId();

    protected abstract Object getContentViewsContainer();

    protected abstract int getFooterLayoutResId();

    protected abstract Object getFooterViewsContainer();
}
