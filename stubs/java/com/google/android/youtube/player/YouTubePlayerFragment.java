/*
 * The player view receives the id that onCreate read from the saved bundle, which is null on a
 * first start; onSaveInstanceState stores an id only while the view holds a non-null one.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerFragment: shows a stand-in
 * YouTubePlayerView and keeps the loaded video's id across a re-creation.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private static final String KEY_VIDEO_ID = "youtube_player_video_id";

    private YouTubePlayerView mPlayerView;
    private String mRestoredVideoId;
    private String mDeveloperKey;
    private YouTubePlayer.OnInitializedListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mRestoredVideoId = savedInstanceState.getString(KEY_VIDEO_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPlayerView = new YouTubePlayerView(getActivity());
        if (mListener != null) {
            mPlayerView.initialize(mDeveloperKey, mListener, mRestoredVideoId);
        }
        return mPlayerView;
    }

    /** Starts the player now if the view exists, else once it is made. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        mDeveloperKey = developerKey;
        mListener = listener;
        if (mPlayerView != null) {
            mPlayerView.initialize(developerKey, listener, mRestoredVideoId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPlayerView != null && mPlayerView.getVideoId() != null) {
            outState.putString(KEY_VIDEO_ID, mPlayerView.getVideoId());
        }
    }
}
