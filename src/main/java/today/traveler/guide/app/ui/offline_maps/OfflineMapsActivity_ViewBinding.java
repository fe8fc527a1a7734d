/*
 * ButterKnife binding that first runs the base activity binding and then looks up the RecyclerView
 * with id offline_maps_list in the given root view, or in the window's decor view. It assigns that
 * view to the activity's field, and Utils.findRequiredViewAsType throws if the view is absent.
 * unbind clears the field before the base fields, and a second unbind throws IllegalStateException
 * because the target was already nulled.
 */
package today.traveler.guide.app.ui.offline_maps;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.activity.BaseActivity_ViewBinding;

public class OfflineMapsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OfflineMapsActivity target;

  @UiThread
  public OfflineMapsActivity_ViewBinding(OfflineMapsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineMapsActivity_ViewBinding(OfflineMapsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mOfflineMapsList = Utils.findRequiredViewAsType(source, R.id.offline_maps_list, "field 'mOfflineMapsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OfflineMapsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOfflineMapsList = null;

    super.unbind();
  }
}
