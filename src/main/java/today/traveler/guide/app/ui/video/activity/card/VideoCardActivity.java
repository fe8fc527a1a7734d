/*
 * Shows a single Video full page inside the shared toolbar layout, playing it through
 * FullPageVideoViewHolder with an Android MediaController. The Video comes from the launch intent
 * or saved state in restoreState. buildComponent hands it to VideoModule at injection time, so
 * whatever mVideo holds then is what the component sees. onPrepared starts playback and installs
 * an error handler that stops the media and offers to leave; taps on the video toggle the toolbar.
 */
package today.traveler.guide.app.ui.video.activity.card;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;

import androidx.appcompat.app.AlertDialog;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.objects.domain.Video;
import today.traveler.guide.app.ui.common.activity.ToolbarActivity;
import today.traveler.guide.app.ui.utils.UtilsNavigation;
import today.traveler.guide.app.ui.video.di.component.DaggerVideoCardActivityComponent;
import today.traveler.guide.app.ui.video.di.component.VideoCardActivityComponent;
import today.traveler.guide.app.ui.video.di.module.VideoModule;
import today.traveler.guide.app.ui.video.view_holder.FullPageVideoViewHolder;

public class VideoCardActivity extends ToolbarActivity implements VideoCardActivityView,
        MediaPlayer.OnPreparedListener, FullPageVideoViewHolder.Listener {
    /**
     * Bundle key for the Video across recreation, kept apart from the launch extra key below.
     */
    private static final String STATE_VIDEO = "state.video";
    private static final String PARAM_VIDEO = "param.video";

    @Inject FullPageVideoViewHolder mFullPageVideoViewHolder;
    @Inject VideoCardActivityPresenter mPresenter;
    @Inject UtilsNavigation mNavigation;
    private VideoCardActivityComponent mComponent;
    private MediaController mMediaController;

    private Video mVideo;


    /**
     * The Video travels as a Parcelable extra, which restoreState reads back with
     * getParcelableExtra.
     */
    public static Intent getCallingIntent(Context context, Video video) {
        return new Intent()
                .putExtra(PARAM_VIDEO, video)
                .setClass(context, VideoCardActivity.class);
    }


    @Override
    public void onClickVideoView() {
        toggleWithAnimToolbar();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPresenter, the view holder and mVideo must be ready once super.onCreate returns,
        // because the lines below use them.
        super.onCreate(savedInstanceState);

        mPresenter.setView(this);
        setupHeader();

        initVideoCotroller();
    }


    private void initVideoCotroller() {
        // Kept in a field so the error handler set in onPrepared can hide the controller.
        MediaController mediaController = new MediaController(VideoCardActivity.this);
        mMediaController = mediaController;

        mFullPageVideoViewHolder.setupMediaController(mediaController, mVideo);
        mFullPageVideoViewHolder.setListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();

        mPresenter.onStart();
        // Hands this activity, which implements MediaPlayer.OnPreparedListener, to the view holder
        // on every start, so onPrepared receives the prepared player.
        mFullPageVideoViewHolder.setPlayerListener(this);
    }


    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onPrepared(MediaPlayer mp) {

        final MediaPlayer mediaPlayer = mp;

        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener. The handler stops playback and shows a dialog whose OK button
        // leaves through onBackPressed.
        mp.setOnErrorListener((mp1, what, extra) -> {
            stopMedia(mediaPlayer, mMediaController);
            showError();
            return true;
        });
        mp.start();
    }


    private void showError() {
        new AlertDialog.Builder(VideoCardActivity.this)
                .setTitle(R.string.error_video_title)
                .setMessage(R.string.error_video_play_title)
                .setPositiveButton(R.string.dialog_about_ok,
                        (dialog, which) -> onBackPressed())
                .create()
                .show();
    }


    private void stopMedia(MediaPlayer mediaPlayer, MediaController mediaController) {
        // A failure in any step is swallowed so the error dialog still appears; steps after the
        // failing one are skipped.
        try {
            mFullPageVideoViewHolder.stop();
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaController.hide();
        } catch (Throwable ignored) {
        }
    }


    @Override
    protected Object getContentViewsContainer() {
        return null;
    }


    @Override
    protected Object getFooterViewsContainer() {
        // Pairs with getFooterLayoutResId: the video layout fills the footer, and this holder
        // serves as its views container.
        return mFullPageVideoViewHolder;
    }


    @Override
    protected int getContentLayoutResId() {
        return 0;
    }


    @Override
    protected int getFooterLayoutResId() {
        return R.layout.include_content_video;
    }


    @Override
    protected void injectDependencies() {
        mComponent = buildComponent();
        mComponent.inject(this);
    }


    @Override
    protected String getAppBarTitle() {
        // Falls back to the video list title when no Video was passed or restored.
        return mVideo != null
                ? mVideo.getDescription()
                : getString(R.string.activity_list_video);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the Video so that after recreation restoreState takes it from the bundle instead
        // of the intent.
        outState.putParcelable(STATE_VIDEO, mVideo);

        super.onSaveInstanceState(outState);
    }


    @Override
    protected void restoreState(Bundle state, Intent intent) {
        // A null state means a fresh launch, so the video comes from the intent extra; otherwise
        // it comes from saved state. Either source yields null when its key is missing.
        if (state == null) {
            mVideo = intent.getParcelableExtra(PARAM_VIDEO);
        } else {
            mVideo = state.getParcelable(STATE_VIDEO);
        }
    }


    private void setupHeader() {
        // The title comes from getAppBarTitle, so mVideo must already be restored. The toolbar is
        // transparent over a black background with a translucent black app bar.
        mHeaderToolbarViewHolder.setup(this, getAppBarTitle());
        mHeaderToolbarViewHolder.setColorToolBar(this, R.color.transparent);
        setBackgroundColor(android.R.color.black);
        setAppbarColor(R.color.black_54);
        mHeaderToolbarViewHolder.setColorStatusBar(this, android.R.color.black);
    }


    private VideoCardActivityComponent buildComponent() {
        // VideoModule captures mVideo as it is at this moment.
        return DaggerVideoCardActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .videoModule(new VideoModule(mVideo))
                .applicationComponent(getApplicationComponent())
                .build();
    }
}
