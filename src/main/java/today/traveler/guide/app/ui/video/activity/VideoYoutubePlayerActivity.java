/*
 * Plays one YouTube video through the YouTube player library, taking a video link and a title from
 * the launching intent. onCreate reduces the link to a video id and starts player initialization.
 * The library then calls back onInitializationSuccess or onInitializationFailure, and only after
 * one of those does the back key act. Once the player exists, the fullscreen callback,
 * configuration changes and the back key share youTubePlayer and isFullSize to keep orientation
 * and fullscreen state in step.
 */
package today.traveler.guide.app.ui.video.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;

import today.traveler.guide.R;

public class VideoYoutubePlayerActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener {

    /**
     * Request code for the recovery dialog shown on a user-recoverable init error;
     * onActivityResult matches it to retry initialization.
     */
    public static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Intent extra keys read in onCreate: the path value may be a link or a bare id, which
     * extractYTId reduces, and the title fills the header text.
     */
    public static final String YOUTUBE_VIDEO_PATH_KEY = "YOUTUBE_VIDEO_PATH_KEY";
    public static final String YOUTUBE_VIDEO_TITLE_KEY = "YOUTUBE_VIDEO_TITLE_KEY";
    private static final String YOUTUBE_DEV_KEY = "YOUR_YOUTUBE_API_KEY";
    private static final int PORTRAIT_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    private static final int LANDSCAPE_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    private String videoId;
    private String title;
    private YouTubePlayer youTubePlayer = null;
    /**
     * Copied from the system auto-rotate setting in onCreate; decides whether landscape also
     * forces the player into fullscreen.
     */
    private boolean isAutoRotation = false;
    /**
     * Mirrors the player's last fullscreen callback, so the back key can leave fullscreen before
     * it leaves the screen.
     */
    private boolean isFullSize;
    /**
     * Set by either init callback; until then onBackPressed ignores the key.
     */
    private boolean isInitializationComplete = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity serves as the inflater's factory; LayoutInflater accepts a factory only
        // once, so this is set before anything else can claim that slot.
        getLayoutInflater().setFactory(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_content_youtube_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);

        // Reads the system auto-rotate switch, falling back to 0 when the setting is absent; only
        // the value 1 turns isAutoRotation on.
        final int isOn =
                Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        if (isOn == 1) {
            isAutoRotation = true;
        }

        // Without an intent, videoId stays null and the activity finishes below.
        if (getIntent() != null) {
            videoId = extractYTId(getIntent().getStringExtra(YOUTUBE_VIDEO_PATH_KEY));
            title = getIntent().getStringExtra(YOUTUBE_VIDEO_TITLE_KEY);
        }

        findViewById(R.id.button_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.text_title)).setText(title);

        final YouTubePlayerFragment myYouTubePlayerFragment =
                (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_player_fragment);


        // A missing link leaves videoId null, so the screen closes at once and no player is
        // created; the header text was still set with whatever title arrived.
        if (videoId != null) {
            myYouTubePlayerFragment.initialize(getResources().getString(R.string.youtube_api_key), this);
        } else {
            finish();
        }
    }


    /**
     * Returns the part of the URL after the first "=" up to the next "&", or the whole trimmed
     * string if there is no "=".
     */
    public static String extractYTId(String ytUrl) {
        if (ytUrl == null) {
            return null;
        }
        // indexOf returns -1 when there is no "=", so the +1 makes the start 0 and keeps the whole
        // string. Example: "watch?v=abc123&t=10" gives "abc123&t=10" here and "abc123" after the
        // cut below.
        String id = ytUrl.substring(ytUrl.indexOf("=") + 1);
        final int end = id.indexOf('&');
        if (end >= 0) {
            id = id.substring(0, end);
        }
        return id.trim();
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        isInitializationComplete = true;
        // A recoverable error shows the library's own dialog, whose outcome returns through
        // onActivityResult, and also tries to open the video in the YouTube app. Any other error
        // only shows its reason in a short toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
            showVideoInBrowser();
        } else {
            Toast.makeText(getApplicationContext(), errorReason.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player,
                                        boolean wasRestored) {
        isInitializationComplete = true;
        // A restored player already holds its video, so loading it again is skipped.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
        // Kept for the fullscreen, configuration and back handlers, which each check it for null
        // before use.
        youTubePlayer = player;
        youTubePlayer.setOnFullscreenListener(this);

        // With auto-rotate on, ALWAYS_FULLSCREEN_IN_LANDSCAPE makes turning the device to
        // landscape enter fullscreen. Both branches let the player manage system UI and
        // orientation, and CUSTOM_LAYOUT leaves the fullscreen layout to this activity.
        if (isAutoRotation) {
            player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI |
                    YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION |
                    YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE |
                    YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        } else {
            player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI |
                    YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION |
                    YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the recovery dialog retries initialization with the same key and this
        // activity as listener.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(getString(R.string.youtube_api_key), this);
        }
    }


    /**
     * Returns the YouTubePlayerView used as the player provider
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_player_fragment);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns fullscreen on and portrait turns it off. Any other orientation, or a
        // change before the player exists, leaves the state as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && youTubePlayer != null) {
            youTubePlayer.setFullscreen(true);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && youTubePlayer != null) {
            youTubePlayer.setFullscreen(false);
        }
    }


    @Override
    public void onFullscreen(boolean isFullscreen) {
        isFullSize = isFullscreen;
        // Requests the sensor-driven landscape or portrait orientation that matches the new state,
        // so the device can still flip between the two sides of that orientation.
        if (isFullscreen) {
            setRequestedOrientation(LANDSCAPE_ORIENTATION);
        } else {
            setRequestedOrientation(PORTRAIT_ORIENTATION);
        }
    }


    @Override
    public void onBackPressed() {
        // Before either init callback the key does nothing, so the screen cannot be left while
        // initialization is pending.
        if (!isInitializationComplete) {
            return;
        }
        // In fullscreen the first back press only exits fullscreen. The next press, after
        // onFullscreen has cleared isFullSize, closes the activity.
        if (isFullSize && youTubePlayer != null) {
            youTubePlayer.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }


    private void showVideoInBrowser() {
        try {
            // The vnd.youtube scheme needs an app that handles it; if none can take the intent,
            // the exception is swallowed and nothing opens.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // YouTube not installed, can't watch
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }
}
