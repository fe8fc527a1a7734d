/*
 * Finds the icon and text views under the source view and assigns them to the CardBlockTextView
 * fields; unbind clears those fields again.
 */
package today.traveler.guide.app.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class CardBlockTextView_ViewBinding implements Unbinder {
  private CardBlockTextView target;

  public CardBlockTextView_ViewBinding(CardBlockTextView target) {
    this(target, target);
  }

  public CardBlockTextView_ViewBinding(CardBlockTextView target, View source) {
    this.target = target;

    target.mIconView = Utils.findRequiredViewAsType(source, R.id.widget_icon, "field 'mIconView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.widget_text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CardBlockTextView target = this.target;
    // A second unbind throws, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconView = null;
    target.mTextView = null;
  }
}
