/*
 * Wraps a platform `VideoView`, inflated from a layout and bound by ButterKnife. `onStart`
 * attaches a media controller, points the player at a fixed stream path and starts playback once
 * it is prepared. It must be called after construction, because it uses the bound view.
 */
package today.traveler.guide.app.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import butterknife.BindView;
import butterknife.ButterKnife;

import today.traveler.guide.R;

public class VideoView extends FrameLayout {

    @BindView(R.id.widget_video_view) android.widget.VideoView mVideoView;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View contentView = inflater.inflate(R.layout.app_view_video_view, this, true);
        ButterKnife.bind(contentView);
    }

    public void onStart(MediaController mediaController) {
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoPath("http://stream.example:45125/green/index.m3u8");
        mVideoView.requestFocus();
        // Playback starts only when the player reports it is prepared, not at the time the path is
        // set.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
    }
}
