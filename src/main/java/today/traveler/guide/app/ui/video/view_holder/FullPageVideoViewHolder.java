package today.traveler.guide.app.ui.video.view_holder;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.domain.Video;

/**
 * Full-screen video view of include_content_video. The stream of the video plays under the given
 * media controller; a tap on the view goes to the Listener.
 */
public class FullPageVideoViewHolder {

    /**
     * Null until ButterKnife binds this holder to a view containing R.id.video_view.
     */
    @BindView(R.id.video_view)
    public VideoView videoView;

    @Inject
    public FullPageVideoViewHolder() {
    }

    /**
     * A null video leaves the view without a source.
     */
    public void setupMediaController(MediaController mediaController, Video video) {
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        if (video != null && video.getUrl() != null) {
            videoView.setVideoURI(Uri.parse(video.getUrl()));
            videoView.requestFocus();
        }
    }

    public void setListener(Listener listener) {
        videoView.setOnClickListener(v -> listener.onClickVideoView());
    }

    public void setPlayerListener(MediaPlayer.OnPreparedListener listener) {
        videoView.setOnPreparedListener(listener);
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public interface Listener {
        void onClickVideoView();
    }
}
