/*
 * Plays and deletes audio guides downloaded to local files. The guide list and its removal go
 * through DownloadedGuideComponent, and each file is located with DownloadFileAsync.getOutputFile
 * from its remote URL. initPlayer must run first, since every playback method uses mPlayer
 * directly. isPlaying and audioKey are package-visible state that the bottom sheet reads to choose
 * between resuming and starting a track.
 */
package today.traveler.guide.app.ui.activity.card.dowloaded_files;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import today.traveler.guide.R;
import today.traveler.guide.app.component.DownloadedGuideComponent;
import today.traveler.guide.app.objects.db.AudioDB;
import today.traveler.guide.app.ui.common.presenter.Presenter;
import today.traveler.guide.app.ui.activity.card.DownloadFileAsync;
import today.traveler.guide.app.ui.utils.PlayerHelper;

public class DownloadedGuidePresenter extends Presenter<DownloadedView> {
    /**
     * isPlaying becomes true when startPlayer gets past URL parsing. It returns to false on
     * stopPlayer or a playback error; pausing leaves it true. audioKey holds the key of the last
     * started track and is empty before any.
     */
    Boolean isPlaying = false;
    String audioKey = "";
    private SimpleExoPlayer mPlayer;
    /**
     * Kept so startPlayer can remove the current error listener before adding a new one.
     */
    private Player.EventListener errorListener;
    private DownloadedGuideComponent downloadedGuideComponent;
    private Context mContext;

    public DownloadedGuidePresenter(Context mContext) {
        downloadedGuideComponent = new DownloadedGuideComponent();
        this.mContext = mContext;
    }

    public ArrayList<AudioDB> getDownloadGuide() {
        // The component's list is returned by a cast, which requires it to be an ArrayList.
        return (ArrayList<AudioDB>) downloadedGuideComponent.getDownloadedGuide();
    }

    public void initPlayer() {
        // Builds the player with an adaptive track selector, the default load control and a
        // bandwidth meter. The error listener shows a toast, stops play-when-ready and clears
        // isPlaying.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory trackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(mContext, trackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        mPlayer = new SimpleExoPlayer.Builder(mContext, new DefaultRenderersFactory(mContext)).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
        mPlayer.addListener(errorListener = new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Toast.makeText(mContext, mContext.getString(R.string.player_error), Toast.LENGTH_LONG).show();
                mPlayer.setPlayWhenReady(false);
                isPlaying = false;

            }
        });
    }

    /**
     * The stored entry is removed first, then the local file derived from the URL is deleted. A
     * malformed URL is only logged, after the entry has already been removed.
     */
    public void deleteAudio(String key, String url) {
        try {
            downloadedGuideComponent.onUnsetDownloadedGuide(key);
            URL audioUrl = new URL(url);
            DownloadFileAsync.getOutputFile(audioUrl).delete();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        mPlayer.setPlayWhenReady(true);
    }

    public void pausePlayer() {
        mPlayer.setPlayWhenReady(false);

    }

    /**
     * Unlike pausePlayer, this clears isPlaying, so the next play tap starts the track afresh.
     */
    public void stopPlayer() {
        isPlaying = false;
        mPlayer.stop();
    }

    /**
     * After release the player must not be used again unless initPlayer runs anew.
     */
    public void releasePlayer() {
        mPlayer.release();
    }

    /**
     * The URL serves only to locate the downloaded file, which is played from a file Uri.
     */
    public void startPlayer(String fileUrl, String key) {
        try {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .build();
            // Passing true lets the player manage audio focus.
            mPlayer.setAudioAttributes(audioAttributes, true);
            URL audioUrl = new URL(fileUrl);
            MediaSource audioSource = extractMediaSourceFromUri(Uri.fromFile(DownloadFileAsync.getOutputFile(audioUrl)));
            // When no media source could be built, prepare is skipped and the rest of the method
            // still runs.
            if (audioSource != null)
                mPlayer.prepare(audioSource);
            // The old error listener is removed before a new one is added, so only one is
            // registered at a time.
            mPlayer.removeListener(errorListener);
            mPlayer.addListener(errorListener = new Player.EventListener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Toast.makeText(mContext, mContext.getString(R.string.player_error), Toast.LENGTH_LONG).show();
                    mPlayer.setPlayWhenReady(false);
                    isPlaying = false;
                }
            });
            // A malformed URL skips all of this, leaving isPlaying and audioKey unchanged.
            mPlayer.setPlayWhenReady(true);
            isPlaying = true;
            audioKey = key;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private MediaSource extractMediaSourceFromUri(Uri mediaUri) {
        try {
            // The data source factory gets the app's version name from the package manager. If the
            // package lookup fails, null is returned and nothing is prepared.
            DataSource.Factory dataSourceFactory = PlayerHelper.createDataSourceFactory(mContext, mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName, null);
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The default extractors let the progressive source detect the file's container
            // format.
            factory.setExtractorsFactory(extractorsFactory);
            return factory.createMediaSource(mediaUri);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
