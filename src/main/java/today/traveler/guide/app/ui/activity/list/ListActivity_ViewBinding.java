/*
 * Fills ListActivity's view fields by looking up each one by id in a source view, and hooks up the
 * action-card and content-area clicks. Each lookup fails when a required view is missing. unbind
 * reverses this: it nulls the fields, detaches both listeners and then lets the base class clear
 * its own bindings.
 */
package today.traveler.guide.app.ui.activity.list;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.activity.BaseDrawerActivity_ViewBinding;
import today.traveler.guide.app.ui.common.widget.ViewAnimator;

public class ListActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private ListActivity target;

  /**
   * The two views with listeners are kept so unbind can detach them.
   */
  private View view7f0a0490;

  private View view7f0a0135;

  public ListActivity_ViewBinding(ListActivity target) {
    // The window's decor view is the search root, so views anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  public ListActivity_ViewBinding(final ListActivity target, View source) {
    // The base drawer bindings are set up before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.widget_coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.btnSort = Utils.findRequiredViewAsType(source, R.id.btn_sort, "field 'btnSort'", LinearLayout.class);
    target.layoutTabs = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'layoutTabs'", LinearLayout.class);
    target.btnFilter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btnFilter'", LinearLayout.class);
    target.btnMap = Utils.findRequiredViewAsType(source, R.id.btn_map, "field 'btnMap'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.widget_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.widget_view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.widget_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.widget_action_template, "field 'mActionButton' and method 'onActionClicked'");
    target.mActionButton = Utils.castView(view, R.id.widget_action_template, "field 'mActionButton'", CardView.class);
    view7f0a0490 = view;
    // The debouncing listener merges rapid repeat taps into one call to onActionClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClicked();
      }
    });
    target.mFavoritesHelper = Utils.findRequiredView(source, R.id.favorites_helper_text, "field 'mFavoritesHelper'");
    target.mEventsHelper = Utils.findRequiredView(source, R.id.events_helper_text, "field 'mEventsHelper'");
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mSearchEdit'", EditText.class);
    // The content area is looked up only for its click handler; no field keeps it.
    view = Utils.findRequiredView(source, R.id.content, "method 'windowClicked'");
    view7f0a0135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.windowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Fields are nulled and listeners removed before super.unbind, so the target stops holding
    // this layout's views.
    ListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mSearchView = null;
    target.btnSort = null;
    target.layoutTabs = null;
    target.btnFilter = null;
    target.btnMap = null;
    target.mSwipeRefreshLayout = null;
    target.mViewAnimator = null;
    target.mRecyclerView = null;
    target.mActionButton = null;
    target.mFavoritesHelper = null;
    target.mEventsHelper = null;
    target.mSearchEdit = null;

    view7f0a0490.setOnClickListener(null);
    view7f0a0490 = null;
    view7f0a0135.setOnClickListener(null);
    view7f0a0135 = null;

    super.unbind();
  }
}
