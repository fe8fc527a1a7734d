/*
 * ButterKnife binding for ObjectItemViewList: the constructor looks up twelve child views by id
 * under source and stores them in the widget's fields, and unbind sets them back to null.
 * ButterKnife.bind passes the widget as both target and source, which is also what the
 * single-argument constructor does.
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

public class ObjectItemViewList_ViewBinding implements Unbinder {
  private ObjectItemViewList target;

  public ObjectItemViewList_ViewBinding(ObjectItemViewList target) {
    this(target, target);
  }

  /**
   * Each lookup throws with the field name in the message if the id is absent from source or the
   * view is of another type, so layout ids and field types must stay in step; the twelve include
   * the rating and review views that ObjectItemView_ViewBinding lacks.
   */
  public ObjectItemViewList_ViewBinding(ObjectItemViewList target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.widget_icon, "field 'mImageView'", ImageView.class);
    target.imageMaterialView = Utils.findRequiredViewAsType(source, R.id.widget_material_icon, "field 'imageMaterialView'", MaterialCardView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.widget_title, "field 'mTitleView'", TextView.class);
    target.mSubTitleView = Utils.findRequiredViewAsType(source, R.id.widget_sub_title, "field 'mSubTitleView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.widget_price, "field 'mPriceView'", TextView.class);
    target.mEventDateView = Utils.findRequiredViewAsType(source, R.id.widget_event_date, "field 'mEventDateView'", TextView.class);
    target.mDistanceView = Utils.findRequiredViewAsType(source, R.id.widget_distance, "field 'mDistanceView'", TextView.class);
    target.mDistanceContainerView = Utils.findRequiredViewAsType(source, R.id.widget_distance_container, "field 'mDistanceContainerView'", LinearLayout.class);
    target.mLayoutReviews = Utils.findRequiredViewAsType(source, R.id.layout_reviews, "field 'mLayoutReviews'", LinearLayout.class);
    target.mIvRating = Utils.findRequiredViewAsType(source, R.id.iv_rating, "field 'mIvRating'", ImageView.class);
    target.mRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mRating'", TextView.class);
    target.mReviewCount = Utils.findRequiredViewAsType(source, R.id.tv_review_count, "field 'mReviewCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ObjectItemViewList target = this.target;
    // A second unbind throws; target is cleared first so this binding stops holding the widget.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any setObject call with a non-null item fails with a NullPointerException on the
    // nulled image card.
    target.mImageView = null;
    target.imageMaterialView = null;
    target.mTitleView = null;
    target.mSubTitleView = null;
    target.mPriceView = null;
    target.mEventDateView = null;
    target.mDistanceView = null;
    target.mDistanceContainerView = null;
    target.mLayoutReviews = null;
    target.mIvRating = null;
    target.mRating = null;
    target.mReviewCount = null;
  }
}
