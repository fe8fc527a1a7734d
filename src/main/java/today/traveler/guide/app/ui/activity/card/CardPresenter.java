/*
 * Sits between the card screen and its data and audio. It reads setting, category, object,
 * favourite and downloaded-guide state from component objects and hands the results to the view.
 * It builds share links through Branch and drives an ExoPlayer instance. An item's audio either
 * plays from the file a DownloadFileAsync task saved, or streams from a server URL built with the
 * signed-in Firebase user's id; downloads use the same URL. Download and favourite events call
 * back into this class, which forwards each one to the view, and initPlayer must run before any
 * player method because mPlayer stays null until then.
 */
package today.traveler.guide.app.ui.activity.card;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import today.traveler.guide.app.component.CategoryComponent;
import today.traveler.guide.app.component.DownloadedGuideComponent;
import today.traveler.guide.app.component.FavoriteComponent;
import today.traveler.guide.app.component.ObjectsComponent;
import today.traveler.guide.app.component.SettingComponent;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.rest.net.GuideServer;
import today.traveler.guide.app.rest.request.PaymentVerifyBody;
import today.traveler.guide.app.ui.common.presenter.Presenter;
import today.traveler.guide.app.ui.booking.use_case.RxRequestHandler;
import today.traveler.guide.app.ui.utils.PlayerHelper;

public class CardPresenter extends Presenter<CardActivityView> implements
        SettingComponent.SettingComponentListener, FavoriteComponent.FavoriteComponentListener, Branch.BranchLinkCreateListener, DownloadFileAsync.DownloadListener, CategoryComponent.CategoryComponentListener, ObjectsComponent.ObjectsComponentListener {

    private SettingComponent mSettingComponent;
    private CategoryComponent mCategoryComponent;
    private ObjectsComponent mObjectsComponent;
    private FavoriteComponent mFavoriteComponent;
    /**
     * Records which items have their audio saved locally. It is checked before playing,
     * downloading or showing download state, and downloadEnd updates it.
     */
    private DownloadedGuideComponent mGuideComponent;

    private Context mContext;
    private SimpleExoPlayer mPlayer;
    /**
     * The error listener attached by the latest startPlayer call, kept so that the next call can
     * remove it before adding a fresh one.
     */
    private Player.EventListener mPlayerErrorListener;

    private RxRequestHandler mRxHandler;

    /**
     * Set true when startPlayer begins playback and false on a player error; pausePlayer and
     * stopPlayer leave it unchanged.
     */
    Boolean isPlaying = false;
    /**
     * Filled as base URL, item id, then Firebase user id; for example base B, id 42 and user u1
     * give B/api/audio/42/u1. Both streaming and downloading use it.
     */
    private static final String AUDIO_URL = "%s/api/audio/%s/%s";
    private static final String BASE_URL = GuideServer.url("https://audioguide.example");

    /**
     * Each component that takes a listener gets this presenter, so its results arrive through the
     * callback methods below.
     */
    CardPresenter(Context context) {
        mContext = context;
        mSettingComponent = new SettingComponent(mContext, this);
        mCategoryComponent = new CategoryComponent(mContext, this);
        mObjectsComponent = new ObjectsComponent(mContext, this);
        mFavoriteComponent = new FavoriteComponent(this);
        mGuideComponent = new DownloadedGuideComponent();
        mRxHandler = new RxRequestHandler(mContext);
    }

    public void onLoadSetting() {
        mView.onLoadSetting(mSettingComponent.getSetting());
    }

    public void onIsFavorite(String id) {
        mView.isFavorite(mFavoriteComponent.isFavorite(id));
    }

    public void onLoadObjectFromService(String id) {
        Objects result = mObjectsComponent.getItem(id);
        mView.onLoadObject(result);
    }

    /**
     * isFavorite is the state to move to: true adds the id and false removes it. The outcome comes
     * back through onSuccessSetFavorite or onSuccessUnsetFavorite.
     */
    public void onClickFab(boolean isFavorite, String id) {
        if (isFavorite) {
            mFavoriteComponent.onSetFavorite(id);
        } else {
            mFavoriteComponent.onUnsetFavorite(id);
        }
    }

    /**
     * Maps a speed index to a playback rate: 0 gives 1x, 1 gives 1.5x, and every other value,
     * negatives included, gives 2x.
     */
    public float getSpeed(int index) {
        if (index == 0)
            return 1f;
        if (index == 1)
            return 1.5f;
        return 2f;
    }

    /**
     * Builds the player with adaptive track selection and the default load control and bandwidth
     * meter. The error listener added here is not stored in mPlayerErrorListener, so startPlayer
     * never removes it.
     */
    public void initPlayer() {
        ExoTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(mContext, trackSelectionFactory);
        mPlayer = new SimpleExoPlayer.Builder(mContext, new DefaultRenderersFactory(mContext)).setTrackSelector(trackSelector)
                .setLoadControl(new DefaultLoadControl()).setBandwidthMeter(new DefaultBandwidthMeter()).build();
        mPlayer.addListener(new Player.EventListener() {

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                mView.playerError();
                mPlayer.setPlayWhenReady(false);
                isPlaying = false;
            }
        });
    }

    /**
     * Builds a Branch object for the item and requests a short link asynchronously; the result
     * arrives in onLinkCreate. The canonical id is object/ followed by the item id, so id 17 gives
     * object/17.
     */
    public void onClickShare(Objects objects) {
        BranchUniversalObject branchUniversalObject = null;
        String canonicalIdentifier = "object/" + objects.getIdItem();
        ContentMetadata metadata = new ContentMetadata();
        metadata.addCustomMetadata("path", "object");
        metadata.addCustomMetadata("path_id", objects.getIdItem());
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // user_id is added only when someone is signed in, so a link shared by a signed-out user
        // carries just path and path_id.
        if (firebaseUser != null)
            metadata.addCustomMetadata("user_id", firebaseUser.getUid());
        branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier(canonicalIdentifier)
                .setTitle(objects.getTitle())
                .setContentDescription(objects.getDescription())
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(metadata);
        // Only the first image is used; with a null or empty image list the link has no preview
        // image.
        if (objects.getImages() != null && !objects.getImages().isEmpty())
            branchUniversalObject.setContentImageUrl(objects.getImages().get(0).getUrl());

        LinkProperties linkProperties = new LinkProperties();
        branchUniversalObject.generateShortUrl(mContext, linkProperties, this);
    }

    /**
     * An item that is already saved only triggers showDownloadedGuide, and nothing is deleted in
     * this method; otherwise a background task fetches the audio.
     */
    public void onClickDownloadOrDelete(String idItem, String desc, String title, String image) {
        if (mGuideComponent.getDownloadedGuideByKey(idItem) != null) {
            mView.showDownloadedGuide();
        } else {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            // Without a signed-in user there is no id for the URL, so the tap is logged and
            // dropped with no view callback.
            if (firebaseUser == null) {
                FirebaseCrashlytics.getInstance().log("Empty firebase user");
                return;
            }
            // The task reports back to this presenter. desc, title and image pass through it
            // unchanged and are stored with the guide in downloadEnd.
            DownloadFileAsync async = new DownloadFileAsync(this, idItem, desc, title, image);
            async.execute(String.format(AUDIO_URL, BASE_URL, idItem, firebaseUser.getUid()));
        }
    }

    public void setDownload(String idItem) {
        if (mGuideComponent.getDownloadedGuideByKey(idItem) != null) {
            mView.onDownloadedAudio();
        } else {
            mView.onUnloadedAudio();
        }
    }

    public Boolean isPlayWhenReady() {
        return mPlayer.getPlayWhenReady();
    }

    public void play() {
        mPlayer.setPlayWhenReady(true);
    }

    public void pausePlayer() {
        mPlayer.setPlayWhenReady(false);
    }

    public void stopPlayer() {
        mPlayer.stop();
    }

    /**
     * A released ExoPlayer cannot be prepared again, so initPlayer has to run again before any
     * further playback.
     */
    public void releasePlayer() {
        mPlayer.release();
    }

    /**
     * path is the item id used as the downloaded-guide key, not a file path. A saved item plays
     * from the file DownloadFileAsync wrote, found again from the stored URL's last segment; any
     * other item streams from AUDIO_URL. Playback starts as soon as the source is prepared.
     */
    public void startPlayer(String path) {
        try {

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .build();
            // Passing true lets ExoPlayer manage audio focus, so playback pauses when another app
            // takes focus.
            mPlayer.setAudioAttributes(audioAttributes, true);
            if (mGuideComponent.getDownloadedGuideByKey(path) != null) {
                // getOutputFile rebuilds the file name the download task used, so the stored URL
                // maps back to the written file. A malformed stored URL lands in the catch below.
                File output = DownloadFileAsync.getOutputFile(new URL(mGuideComponent.getDownloadedGuideByKey(path).getUrl()));
                MediaSource mediaSource = extractMediaSourceFromUri(Uri.fromFile(output));
                if (mediaSource != null) {
                    mPlayer.prepare(mediaSource);
                }
            } else {
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                // Without a user the method returns before touching the listeners or isPlaying, so
                // the player keeps its previous state.
                if (firebaseUser == null) {
                    FirebaseCrashlytics.getInstance().log("Empty firebase user");
                    return;
                }
                MediaSource mediaSource = extractMediaSourceFromUri(Uri.parse(String.format(AUDIO_URL, BASE_URL, path, firebaseUser.getUid())));
                if (mediaSource != null) {
                    mPlayer.prepare(mediaSource);
                } else {
                    FirebaseCrashlytics.getInstance().log("MEDIA SOURCE NULL");
                }
            }
            // Removing the previous listener keeps repeated calls from stacking one listener for
            // every item started.
            if (mPlayerErrorListener != null) {
                mPlayer.removeListener(mPlayerErrorListener);
            }
            mPlayerErrorListener = new Player.EventListener() {

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    mView.playerError();
                    mPlayer.setPlayWhenReady(false);
                    isPlaying = false;
                }
            };
            mPlayer.addListener(mPlayerErrorListener);
            mPlayer.setPlayWhenReady(true);
            isPlaying = true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            mView.playerError();
            mPlayer.setPlayWhenReady(false);
            isPlaying = false;
        }
    }

    /**
     * Only speed is set; a rate from getSpeed such as 1.5 plays 50% faster.
     */
    public void setSpeedUp(float speed) {
        PlaybackParameters playbackParameters = new PlaybackParameters(speed);
        mPlayer.setPlaybackParameters(playbackParameters);
    }

    /**
     * Wraps the URI, whether a file or an http address, in a progressive source built from
     * PlayerHelper's data source factory, which receives the app's version name. It returns null
     * only when the app's own package info can't be read.
     */
    private MediaSource extractMediaSourceFromUri(Uri uri) {
        try {
            String versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            DataSource.Factory mediaDataSourceFactory = PlayerHelper.createDataSourceFactory(mContext, versionName, null);
            return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                    .setExtractorsFactory(new DefaultExtractorsFactory())
                    .createMediaSource(uri);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * In milliseconds, or C.TIME_UNSET while the duration is unknown.
     */
    public long getDuration() {
        return mPlayer.getDuration();
    }

    /**
     * Returns the buffered position in milliseconds.
     */
    public long getBufferedPosition() {
        return mPlayer.getBufferedPosition();
    }

    /**
     * Current position in milliseconds, widened from long to float.
     */
    public float getPlayerPosition() {
        return mPlayer.getCurrentPosition();
    }

    public void seekTo(long position) {
        mPlayer.seekTo(position);
    }

    /**
     * On API 23 and later, the active network counts as connected when it has a Wi-Fi, cellular,
     * Ethernet or Bluetooth transport; older versions fall back to NetworkInfo.isConnected. Both
     * paths return false when there is no active network.
     */
    public Boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null)
                return false;
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            return networkCapabilities != null
                    && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }

    }

    /**
     * Branch callback for generateShortUrl. On error nothing reaches the view, and the title
     * passed on is always empty.
     */
    @Override
    public void onLinkCreate(String url, BranchError error) {
        if (error == null) {
            Log.i("card", url);
            mView.onClickShare("", url);
        }
    }

    /* SETTING INTERFACE */
    @Override
    public void onSuccessSettingUpdated() {

    }

    @Override
    public void onFailureSettingUpdate(Failure result) {

    }

    /* CATEGORY */
    @Override
    public void onSuccessCategoryUpdated() {
    }

    @Override
    public void onFailureCategoryUpdate(Failure result) {
    }

    /* OBJECTS SERVICE LISTENER */
    @Override
    public void onSuccessObjectsUpdated() {
    }

    @Override
    public void onFailureObjectsUpdate(Failure result) {
    }

    @Override
    public void onSuccessGetObjects(List<Objects> objects) {
    }

    @Override
    public void onSuccessGetSingleObject(Objects objects) {
    }

    /**
     * A null object or a missing category yields onLoadCategory(null) instead of a lookup, so the
     * view receives null in that case.
     */
    public void onLoadServiceType(Objects objects) {
        if (objects == null || objects.getCategory() == null) {
            mView.onLoadCategory(null);
            return;
        }
        mView.onLoadCategory(mCategoryComponent.getCategory(objects.getCategory().getId()));
    }

    /* FAVORITE */
    @Override
    public void onFailureFavorite() {
    }

    @Override
    public void onSuccessSetFavorite() {
        mView.onSuccessSetFavorite();
    }

    @Override
    public void onSuccessUnsetFavorite() {
        mView.onSuccessUnsetFavorite();
    }

    @Override
    public void downloadStart() {
        mView.downloadProgressStart();
    }

    /**
     * The guide is recorded before the view hears of the end, so a setDownload call made in
     * response already reports the item as downloaded.
     */
    @Override
    public void downloadEnd(String guideIdItem, String url, String desc, String title, String image) {
        mGuideComponent.onSetDownloadedGuide(guideIdItem, url, desc, title, image);
        mView.downloadProgressEnd();
    }

    @Override
    public void downloadError() {
        mView.downloadError();
    }

    @Override
    public void paymentError() {
        mView.paymentError();
    }

    /**
     * current is the percentage DownloadFileAsync computes from bytes read and content length.
     */
    @Override
    public void downloadProgress(int current) {
        mView.setDownloadProgress(current);
    }

    /**
     * msg and errorMsg go into the request body with the user's id. The view, which declares
     * paymentVerifySuccess and paymentVerifyError, is handed to the handler to receive the result.
     * Without a signed-in user only a log line is written.
     */
    public void checkPaymentVerify(String msg, String errorMsg) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            FirebaseCrashlytics.getInstance().log("Empty firebase user");
            return;
        }
        PaymentVerifyBody o = new PaymentVerifyBody(firebaseUser.getUid(), msg, errorMsg);
        mRxHandler.checkPaymentVerify(o, mView);
    }

    /**
     * With no signed-in user the profile callback is never invoked; the case is only logged.
     */
    public void getProfile(RxRequestHandler.onProfile profile) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            mRxHandler.getProfile(firebaseUser.getUid(), profile);
        } else {
            FirebaseCrashlytics.getInstance().log("Empty firebase user");
        }
    }

    /**
     * Maps 3 to 0 and returns every other value unchanged, so 3 becomes the index that getSpeed
     * reads as 1x while 0, 1 and 2 stay as they are.
     */
    public int speed(int i) {
        switch (i) {
            case 3:
                return 0;
            default:
                return i;
        }
    }
}
