/*
 * Binds ServiceFragment's pager field from an inflated view and clears it. The constructor finds
 * the required ViewPager by id and fails if it is absent. unbind nulls the field and throws if the
 * bindings were already cleared.
 */
package today.traveler.guide.app.ui.activity.card.ServiceFragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.widget.ViewPager;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    target.mPagerServices = Utils.findRequiredViewAsType(source, R.id.view_pager_services, "field 'mPagerServices'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerServices = null;
  }
}
