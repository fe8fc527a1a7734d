/*
 * Fills and clears FormBookingView's layout field. The constructor finds the view by id in the
 * source view and assigns it, and unbind sets it back to null, which may happen only once.
 */
package today.traveler.guide.app.ui.booking.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class FormBookingView_ViewBinding implements Unbinder {
  private FormBookingView target;

  public FormBookingView_ViewBinding(FormBookingView target) {
    this(target, target);
  }

  public FormBookingView_ViewBinding(FormBookingView target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.widget_form_booking, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FormBookingView target = this.target;
    // The target is nulled before the field is cleared, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
  }
}
