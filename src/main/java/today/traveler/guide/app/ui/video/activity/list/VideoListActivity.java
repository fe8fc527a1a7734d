/*
 * Hosts the video list screen: a toolbar activity that builds its own dependency component,
 * injects itself and places a VideoListFragment in the content container. ToolbarActivity lays out
 * the screen using the overridden getters. onCreate then connects the presenter to this view, sets
 * up the header, adds the fragment and logs an analytics event. The presenter follows the activity
 * lifecycle through onStart and onDestroy, and other code can reach the shared component through
 * getComponent.
 */
package today.traveler.guide.app.ui.video.activity.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.ui.common.activity.HasComponent;
import today.traveler.guide.app.ui.common.activity.ToolbarActivity;
import today.traveler.guide.app.ui.common.view_holder.content.FragmentFullPageViewHolder;
import today.traveler.guide.app.ui.utils.UtilsNavigation;
import today.traveler.guide.app.ui.video.di.component.DaggerVideoListActivityComponent;
import today.traveler.guide.app.ui.video.di.component.VideoListActivityComponent;
import today.traveler.guide.app.ui.video.di.module.VideoModule;
import today.traveler.guide.app.ui.video.fragment.list.VideoListFragment;

public class VideoListActivity extends ToolbarActivity
        implements HasComponent<VideoListActivityComponent>, VideoListActivityView {

    /**
     * Tag under which the list fragment is registered, so the fragment manager can find it again
     * later.
     */
    private static final String FRAGMENT_TAG_LIST_VIDEO = "ru.n1.fragment_tag.list_video";

    /**
     * Stays null until injectDependencies runs, and getComponent returns this same instance every
     * time.
     */
    private VideoListActivityComponent mComponent;
    private VideoListFragment mFragment;

    //region Dependency
    @Inject FragmentFullPageViewHolder mFullPageViewHolder;
    @Inject UtilsNavigation mNavigation;
    @Inject VideoListActivityPresenter mPresenter;
    //endregion

    public static Intent getCallingIntent(Context context) {
        // Explicit intent with no extras, which is why restoreState has nothing to read.
        return new Intent().setClass(context, VideoListActivity.class);
    }

    @Override
    public VideoListActivityComponent getComponent() {
        return mComponent;
    }

    @Override
    protected void injectDependencies() {
        // The component must exist before inject is called, so the fields get filled and
        // getComponent stops returning null.
        mComponent = buildComponent();
        mComponent.inject(this);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.include_content_fragment;
    }

    @Override
    protected Object getContentViewsContainer() {
        return mFullPageViewHolder;
    }

    @Override
    protected int getFooterLayoutResId() {
        // Together with the null container below, this supplies no footer layout resource and no
        // footer holder.
        return 0;
    }

    @Override
    protected Object getFooterViewsContainer() {
        return null;
    }

    @Override
    protected String getAppBarTitle() {
        return getString(R.string.activity_list_video);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPresenter, mHeaderToolbarViewHolder and mFirebaseAnalytics are used right after this
        // call, so injection must be finished by the time it returns.
        super.onCreate(savedInstanceState);

        // Внедрение вью в презентер
        mPresenter.setView(this);

        // Соединение вью холдера в вью с данными
        mHeaderToolbarViewHolder.setup(this, getAppBarTitle());

        // Инициализация фрагмента
        setupFragment();

        // Событие в firebase analitics
        Pair event = CityGuideApplication.getWebCamsEvent();
        // The Pair is raw, so its name and parameters have to be cast, and logging is skipped when
        // no analytics instance is available.
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent((String)event.first, (Bundle)event.second);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_location, menu);
        // Returning true lets the inflated menu be shown.
        return (true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Forwarded after the framework's own start handling, so the presenter sees an activity
        // that has already started.
        mPresenter.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The presenter is notified before super.onDestroy, while the activity is still intact.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Uses replace rather than add, so on recreation a fragment restored into the container is
     * swapped for the fresh instance instead of stacked on it. commit runs asynchronously, so the
     * fragment attaches later, and R.id.fragment must be in the view hierarchy by then.
     */
    private void setupFragment() {
        // Инициализация фрагмента для списка видео
        mFragment = VideoListFragment.createInstance();
        // Получение фрагмента и установка его в контейнер
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, mFragment, FRAGMENT_TAG_LIST_VIDEO)
                .commit();
    }

    /**
     * Supplies this activity through ActivityModule, video bindings through VideoModule and
     * app-wide bindings through the application component.
     */
    private VideoListActivityComponent buildComponent() {
        return DaggerVideoListActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .videoModule(new VideoModule())
                .applicationComponent(getApplicationComponent())
                .build();
    }
}
