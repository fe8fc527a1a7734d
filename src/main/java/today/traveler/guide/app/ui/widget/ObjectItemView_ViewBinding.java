/*
 * ButterKnife binding for ObjectItemView: the constructor finds eight child views by id under
 * source and assigns them to the widget's fields, and unbind sets those fields back to null. It
 * uses the same ids as ObjectItemViewList_ViewBinding but has no rating or review views.
 */
package today.traveler.guide.app.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import today.traveler.guide.R;

public class ObjectItemView_ViewBinding implements Unbinder {
  private ObjectItemView target;

  public ObjectItemView_ViewBinding(ObjectItemView target) {
    this(target, target);
  }

  /**
   * Lookups throw when an id is missing or the view has another type, so the widget's layout must
   * contain all eight.
   */
  public ObjectItemView_ViewBinding(ObjectItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.widget_icon, "field 'mImageView'", ImageView.class);
    target.imageMaterialView = Utils.findRequiredViewAsType(source, R.id.widget_material_icon, "field 'imageMaterialView'", MaterialCardView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.widget_title, "field 'mTitleView'", TextView.class);
    target.mSubTitleView = Utils.findRequiredViewAsType(source, R.id.widget_sub_title, "field 'mSubTitleView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.widget_price, "field 'mPriceView'", TextView.class);
    target.mEventDateView = Utils.findRequiredViewAsType(source, R.id.widget_event_date, "field 'mEventDateView'", TextView.class);
    target.mDistanceView = Utils.findRequiredViewAsType(source, R.id.widget_distance, "field 'mDistanceView'", TextView.class);
    target.mDistanceContainerView = Utils.findRequiredViewAsType(source, R.id.widget_distance_container, "field 'mDistanceContainerView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ObjectItemView target = this.target;
    // Calling unbind twice throws; clearing target first drops this binding's reference to the
    // widget.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.imageMaterialView = null;
    target.mTitleView = null;
    target.mSubTitleView = null;
    target.mPriceView = null;
    target.mEventDateView = null;
    target.mDistanceView = null;
    target.mDistanceContainerView = null;
  }
}
