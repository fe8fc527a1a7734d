/*
 * Holds the FrameLayout bound from R.id.fragment, and the public injectable constructor lets
 * Dagger create it before any binding fills the field.
 */
package today.traveler.guide.app.ui.common.view_holder.content;

import android.widget.FrameLayout;

import butterknife.BindView;

import javax.inject.Inject;

import today.traveler.guide.R;

public class FragmentFullPageViewHolder {

    @BindView(R.id.fragment)
    public FrameLayout fragmentContainerView;

    @Inject
    public FragmentFullPageViewHolder() {
    }
}
