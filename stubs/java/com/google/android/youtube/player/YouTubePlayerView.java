package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView: no video is played, the view
 * shows the id of the video loaded, and its player keeps the fullscreen state, tells the listener
 * when it changes and, with FULLSCREEN_FLAG_CONTROL_SYSTEM_UI, hides the system bars in fullscreen.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView mVideoText;
    private final Player mPlayer = new Player();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    /**
     * Any Context is accepted here. The real YouTubePlayerView throws unless its context is a
     * YouTubeBaseActivity.
     */
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        mVideoText = new TextView(context);
        mVideoText.setTextColor(0xFFFFFFFF);
        mVideoText.setGravity(Gravity.CENTER);
        addView(mVideoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        initialize(developerKey, listener, null);
    }

    /**
     * Calls back on the main thread. A restored video id is loaded again and reported as restored.
     */
    void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener, String restoredVideoId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only a null or empty key fails here. The real API has other failure results too,
            // such as a missing YouTube service.
            if (TextUtils.isEmpty(developerKey)) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                return;
            }
            if (restoredVideoId != null) {
                mPlayer.loadVideo(restoredVideoId);
            }
            listener.onInitializationSuccess(this, mPlayer, restoredVideoId != null);
        });
    }

    String getVideoId() {
        return mPlayer.mVideoId;
    }

    private class Player implements YouTubePlayer {

        private String mVideoId;
        private boolean mFullscreen;
        private int mFlags;
        private OnFullscreenListener mListener;

        @Override
        public void loadVideo(String videoId) {
            mVideoId = videoId;
            mVideoText.setText(videoId);
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (fullscreen != mFullscreen) {
                mFullscreen = fullscreen;
                if ((mFlags & FULLSCREEN_FLAG_CONTROL_SYSTEM_UI) != 0) {
                    setSystemUiVisibility(fullscreen
                            ? SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION : SYSTEM_UI_FLAG_VISIBLE);
                }
                if (mListener != null) {
                    mListener.onFullscreen(fullscreen);
                }
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            mListener = listener;
        }

        @Override
        public void addFullscreenControlFlag(int flag) {
            mFlags |= flag;
        }
    }
}
