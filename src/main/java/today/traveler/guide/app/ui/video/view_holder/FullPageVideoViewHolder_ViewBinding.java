/*
 * ButterKnife binding for FullPageVideoViewHolder: the constructor fills videoView from the source
 * view, and unbind clears both the field and the target.
 */
package today.traveler.guide.app.ui.video.view_holder;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class FullPageVideoViewHolder_ViewBinding implements Unbinder {
  private FullPageVideoViewHolder target;

  public FullPageVideoViewHolder_ViewBinding(FullPageVideoViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming field 'videoView', when the id is absent or the view
    // is not a VideoView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    FullPageVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
