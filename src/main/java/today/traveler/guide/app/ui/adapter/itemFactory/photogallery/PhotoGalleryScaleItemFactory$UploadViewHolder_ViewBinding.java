/*
 * Wires a PhotoGalleryScaleItemFactory.UploadViewHolder to its layout. The image field is cast to
 * SubsamplingScaleImageView and the error panel is looked up. Debouncing listeners route image and
 * retry taps to onClickImage and onClickRetry. Both clicked views are kept so that unbind can
 * detach their listeners. After the first unbind the target is null, so a second call throws.
 */
package today.traveler.guide.app.ui.adapter.itemFactory.photogallery;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import today.traveler.guide.R;

public class PhotoGalleryScaleItemFactory$UploadViewHolder_ViewBinding implements Unbinder {
  private PhotoGalleryScaleItemFactory.UploadViewHolder target;

  private View imageClickView;

  private View retryView;

  public PhotoGalleryScaleItemFactory$UploadViewHolder_ViewBinding(
      final PhotoGalleryScaleItemFactory.UploadViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView, "field 'image' and method 'onClickImage'");
    // castView fails if the view with this id is not a SubsamplingScaleImageView, so the layout
    // must use that widget.
    target.image = Utils.castView(view, R.id.imageView, "field 'image'", SubsamplingScaleImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    // The retry view has no holder field; it is kept only so its listener can be removed in
    // unbind.
    view = Utils.findRequiredView(source, R.id.retry, "method 'onClickRetry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetry();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoGalleryScaleItemFactory.UploadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.error = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // holder.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
