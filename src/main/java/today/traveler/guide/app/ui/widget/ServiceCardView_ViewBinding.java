/*
 * ButterKnife binding for ServiceCardView: the constructor finds seven child views by id under
 * source, and wires the action button and the close view to onClickAction and onClickClose through
 * DebouncingOnClickListener. That listener drops a second click delivered before the main thread
 * re-enables clicks. It keeps the two clicked views so unbind can detach their listeners after
 * nulling the fields.
 */
package today.traveler.guide.app.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class ServiceCardView_ViewBinding implements Unbinder {
  private ServiceCardView target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View actionButtonView;

  private View closeView;

  public ServiceCardView_ViewBinding(ServiceCardView target) {
    this(target, target);
  }

  public ServiceCardView_ViewBinding(final ServiceCardView target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.widget_title, "field 'mTitleView'", TextView.class);
    target.mImageViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mImageViewPager'", ViewPager.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.widget_price, "field 'mPriceView'", TextView.class);
    target.mEventDateView = Utils.findRequiredViewAsType(source, R.id.widget_event_date, "field 'mEventDateView'", TextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.widget_description, "field 'mDescriptionView'", TextView.class);
    // One lookup serves both the field and the click; castView then checks that the view is a
    // Button.
    view = Utils.findRequiredView(source, R.id.widget_action_template, "field 'mActionButton' and method 'onClickAction'");
    target.mActionButton = Utils.castView(view, R.id.widget_action_template, "field 'mActionButton'", Button.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction();
      }
    });
    target.mCurrentImageText = Utils.findRequiredViewAsType(source, R.id.text_current_image, "field 'mCurrentImageText'", TextView.class);
    // The close view has no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.widget_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mImageViewPager = null;
    target.mPriceView = null;
    target.mEventDateView = null;
    target.mDescriptionView = null;
    target.mActionButton = null;
    target.mCurrentImageText = null;

    // Removing the listeners ends the views' references to the anonymous listeners, which capture
    // the target.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
