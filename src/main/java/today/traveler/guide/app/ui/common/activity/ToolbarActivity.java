/*
 * Base activity with a toolbar header that builds its screen from an outer toolbar layout and
 * optional content and footer parts. After the parent sets and binds the outer layout, the header
 * is inflated into the app bar and bound into the injected HeaderToolbarViewHolder. The content
 * and footer are inflated and bound to objects the subclass chooses. The home button always acts
 * as back. It can also slide the app bar out of view and back, tracking which state it is in with
 * a flag.
 */
package today.traveler.guide.app.ui.common.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.common.view_holder.header.HeaderToolbarViewHolder;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

public abstract class ToolbarActivity extends BaseActivity {

    @BindView(R.id.coordinator_layout) protected CoordinatorLayout coordinatorLayoutView;
    @BindView(R.id.header_layout) protected AppBarLayout appBarLayoutView;
    @BindView(R.id.content_layout) protected FrameLayout contentLayoutView;
    @BindView(R.id.footer_layout) protected FrameLayout footerLayoutView;
    @BindView(R.id.bottom_sheet_layout) protected FrameLayout bottomSheetLayoutView;

    @Inject protected UtilsNavigation mNavigation;

    /**
     * Must be injected before initContentView runs, because the header views are bound into this
     * holder; BaseActivity's onCreate injects first.
     */
    @Inject public HeaderToolbarViewHolder mHeaderToolbarViewHolder;

    /* ---------- NAVIGATION ---------- */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home always goes back here, unlike in the drawer variant; other items go to the
                // superclass.
                onBackPressed();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /* ---------- LIFECYCLE ---------- */

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_toolbar;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Calling super first binds appBarLayoutView, contentLayoutView and footerLayoutView
        // before any part is inflated into them.
        super.initContentView(savedInstanceState);
        initHeaderLayoutView(savedInstanceState);
        initContentLayoutView(savedInstanceState);
        initFooterLayoutView(savedInstanceState);
    }

    /* ---------- HEADER ---------- */

    protected int getHeaderLayoutResId() {
        // Subclasses may override this to use a different header, or return 0 to skip inflating
        // and binding one.
        return R.layout.include_toolbar_view;
    }

    private void initHeaderLayoutView(Bundle savedInstanceState) {
        int headerLayoutResId = getHeaderLayoutResId();
        if (headerLayoutResId == 0) return;

        View headerLayoutView = getLayoutInflater().inflate(headerLayoutResId, appBarLayoutView, true);
        ButterKnife.bind(getHeaderViewsContainer(), headerLayoutView);
    }

    protected Object getHeaderViewsContainer() {
        return mHeaderToolbarViewHolder;
    }

    /* ---------- CONTENT ---------- */

    protected abstract int getContentLayoutResId();

    private void initContentLayoutView(Bundle savedInstanceState) {
        int contentLayoutResId = getContentLayoutResId();
        if (contentLayoutResId == 0) return;

        View contentView = getLayoutInflater().inflate(contentLayoutResId, contentLayoutView, true);
        ButterKnife.bind(getContentViewsContainer(), contentView);
    }

    protected abstract Object getContentViewsContainer();

    /* ---------- FOOTER ---------- */

    protected abstract int getFooterLayoutResId();

    private void initFooterLayoutView(Bundle savedInstanceState) {
        int footerLayoutResId = getFooterLayoutResId();
        if (footerLayoutResId == 0) return;

        View footerView = getLayoutInflater().inflate(footerLayoutResId, footerLayoutView, true);
        ButterKnife.bind(getFooterViewsContainer(), footerView);
    }

    protected abstract Object getFooterViewsContainer();


    /**
     * Starts true because the app bar sits in place when the screen is shown; it flips as each
     * animation starts, not when it ends.
     */
    private boolean isShowingToolbar = true;

    public void toggleWithAnimToolbar() {
        // Each call reverses the one before, so two calls in a row hide the bar and then show it
        // again.
        if (isShowingToolbar()) {
            hideWithAnimToolbar();
        } else {
            showWithAnimToolbar();
        }
    }
    public void setBackgroundColor(int id){
        // id is a color resource id that is resolved to a color value before use; setAppbarColor
        // works the same way.
        coordinatorLayoutView.setBackgroundColor(getResources().getColor(id));
    }
    public void setAppbarColor(int id){
        appBarLayoutView.setBackgroundColor(getResources().getColor(id));
    }

    public boolean isShowingToolbar() {
        return isShowingToolbar;
    }

    private void hideWithAnimToolbar() {
        // Moves the bar up by the toolbar's bottom edge plus the status bar height; for example, a
        // bottom edge at 168 px with a 72 px status bar gives a translationY of -240.
        int hiddenTopMargin = mHeaderToolbarViewHolder.toolbarView.getBottom() + mHeaderToolbarViewHolder.getStatusBarHeight(this);
        appBarLayoutView.animate().translationY(-hiddenTopMargin).setInterpolator(new AccelerateInterpolator()).start();
        isShowingToolbar = false;
    }

    private void showWithAnimToolbar() {
        // Returns to a translation of 0, the laid-out position, with a decelerating ease so the
        // bar slows as it arrives.
        appBarLayoutView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        isShowingToolbar = true;
    }
}
