/*
 * Binds the single inner platform video view of the wrapper by id and clears it on `unbind`.
 * Lookup fails if the view is missing or has the wrong type.
 */
package today.traveler.guide.app.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class VideoView_ViewBinding implements Unbinder {
    private VideoView target;

    public VideoView_ViewBinding(VideoView target) {
        this(target, target);
    }

    public VideoView_ViewBinding(VideoView target, View source) {
        this.target = target;

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.widget_video_view, "field 'mVideoView'", android.widget.VideoView.class);
    }

    @Override
    public void unbind() {
        VideoView target = this.target;
        // Unbinding twice throws, since the target is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
    }
}
