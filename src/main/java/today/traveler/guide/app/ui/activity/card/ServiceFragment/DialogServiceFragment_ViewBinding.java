/*
 * Binds DialogServiceFragment's card view field from an inflated view and clears it again. The
 * constructor finds the required view by id and type and fails if it is missing.
 */
package today.traveler.guide.app.ui.activity.card.ServiceFragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.widget.ServiceCardView;

public class DialogServiceFragment_ViewBinding implements Unbinder {
  private DialogServiceFragment target;

  public DialogServiceFragment_ViewBinding(DialogServiceFragment target, View source) {
    this.target = target;

    target.mServiceCardView = Utils.findRequiredViewAsType(source, R.id.widget_service_card, "field 'mServiceCardView'", ServiceCardView.class);
  }

  @Override
  public void unbind() {
    DialogServiceFragment target = this.target;
    // unbind may run only once; a second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceCardView = null;
  }
}
