/*
 * Fills the holder's container field from a view tree when constructed and clears it again in
 * unbind, which works only once per binding.
 */
package today.traveler.guide.app.ui.common.view_holder.content;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class FragmentFullPageViewHolder_ViewBinding implements Unbinder {
  private FragmentFullPageViewHolder target;

  public FragmentFullPageViewHolder_ViewBinding(FragmentFullPageViewHolder target, View source) {
    this.target = target;

    // If R.id.fragment is missing or is not a FrameLayout, construction fails here instead of
    // leaving a null field.
    target.fragmentContainerView = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragmentContainerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FragmentFullPageViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainerView = null;
  }
}
