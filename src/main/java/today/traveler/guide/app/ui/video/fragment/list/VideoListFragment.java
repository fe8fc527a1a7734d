/*
 * Shows a list of videos and leaves the loading to an injected presenter, which works with an
 * adapter, a list view holder and a navigation helper. injectDependencies builds a component from
 * the hosting activity's component and fills the @Inject fields. onActivityCreated then links the
 * presenter and the adapter back to this fragment, and onStart asks the presenter to load. Loaded
 * videos go both into the adapter and into a local list, and the map menu item passes that list to
 * MapActivity.
 */
package today.traveler.guide.app.ui.video.fragment.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.di.module.FragmentModule;
import today.traveler.guide.app.objects.domain.Video;
import today.traveler.guide.app.ui.activity.map.MapActivity;
import today.traveler.guide.app.ui.common.fragment.LazyLoadFragment;
import today.traveler.guide.app.ui.common.view_holder.content.ListViewViewHolder;
import today.traveler.guide.app.ui.utils.UtilsNavigation;
import today.traveler.guide.app.ui.video.adapter.VideoListAdapter;
import today.traveler.guide.app.ui.video.di.component.DaggerVideoListFragmentComponent;
import today.traveler.guide.app.ui.video.di.component.VideoListActivityComponent;
import today.traveler.guide.app.ui.video.di.component.VideoListFragmentComponent;

public class VideoListFragment extends LazyLoadFragment implements VideoListFragmentView,
        VideoListAdapter.Listener {

    @Inject
    VideoListFragmentPresenter mPresenter;

    @Inject
    UtilsNavigation mNavigation;

    @Inject
    ListViewViewHolder mContentViewHolder;

    @Inject
    VideoListAdapter mAdapter;

    /**
     * Holds a copy of every video passed to setVideos so the map menu action can hand them over as
     * a parcelable list; nothing here ever removes items from it.
     */
    private ArrayList<Video> list = new ArrayList<>();

    /**
     * The arguments bundle is empty, but because it is set, getArguments() later returns this
     * bundle rather than null.
     */
    public static VideoListFragment createInstance() {
        Bundle args = new Bundle();

        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public interface Listener {
    }

    /**
     * Returns the host activity only when it implements Listener and null otherwise, so callers
     * must check for null.
     */
    public Listener getListener() {
        if (getActivity() instanceof Listener) {
            return (Listener) getActivity();
        }

        return null;
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        // The presenter must get its view here, before onStart calls mPresenter.onStart(), because
        // the presenter calls showProgress and setVideos on that view.
        mPresenter.setView(this);
        mAdapter.setListener(this);
        mContentViewHolder.setup(linearLayoutManager, mAdapter);
        // Without this the fragment is not offered the menu_location item in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start asks the presenter to load, but the presenter returns at once after a
        // non-empty list has been shown.
        mPresenter.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the running load so that a result arriving late does not reach this
        // destroyed view.
        mPresenter.onDestroy();
    }

    @Override
    public void setVideos(List<Video> list) {
        // Appends rather than replaces, so each call adds to what the adapter and the local list
        // already hold.
        mAdapter.addAll(list);
        this.list.addAll(list);
    }

    @Override
    public void onClickVideo(Video video) {
        mNavigation.startVideoCardActivity(getActivity(), video);
    }

    @Override
    public void onClickRetry() {
        // After an error nothing is loaded yet, so the presenter starts the load again.
        mPresenter.onStart();
    }

    @Override
    protected Object getContentViewsContainer() {
        return mContentViewHolder;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_location) {
            Intent intent = new Intent(requireContext(), MapActivity.class);
            Bundle bundle = new Bundle();
            // This needs Video to be Parcelable; the videos travel to MapActivity as an extra
            // under this key.
            bundle.putParcelableArrayList("param.init.point.list", list);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {

    }

    @Override
    protected void injectDependencies(Bundle savedInstanceState, Bundle arguments) {
        // Builds the component from the activity's component and injects every @Inject field,
        // which must happen before onActivityCreated uses them.
        buildComponent(savedInstanceState, getArguments()).inject(this);
    }

    private VideoListFragmentComponent buildComponent(Bundle savedInstanceState, Bundle arguments) {
        return DaggerVideoListFragmentComponent.builder()
                .videoListActivityComponent(getComponent(VideoListActivityComponent.class))
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    @Override
    protected int getContentLayoutResId() {
        // Layout whose views mContentViewHolder wraps and which it returns as the content
        // container.
        return R.layout.include_content_list_view;
    }

}
