/*
 * List adapter for videos whose rows come from a VideoBlockItemFactory, set as its default item
 * factory. The adapter registers itself as that factory's listener, so a click goes from the
 * factory to onClickVideo here and then to the listener the screen sets. addAll hands new videos
 * to the factory and then refreshes the whole list.
 */
package today.traveler.guide.app.ui.video.adapter;

import android.content.Context;

import java.util.List;

import javax.inject.Inject;

import today.traveler.guide.app.di.scope.PerFragment;
import today.traveler.guide.app.objects.domain.Video;
import today.traveler.guide.app.ui.common.adapter.RecyclerListAdapter;
import today.traveler.guide.app.ui.video.item_factory.VideoBlockItemFactory;

@PerFragment
public class VideoListAdapter extends RecyclerListAdapter
        implements VideoBlockItemFactory.Listener {

    private Listener mListener;
    private Context mContext;

    @Inject
    public VideoListAdapter(final Context context,
                            final VideoBlockItemFactory factory) {
        mContext = context;
        setDefaultItemFactory(factory);
        // Without this registration, clicks reported by the factory would never reach mListener.
        factory.setListener(this);
    }

    //region Actions
    public void addAll(List<Video> videos) {
        // The cast holds only while the default item factory is still the one set in the
        // constructor.
        VideoBlockItemFactory factory = (VideoBlockItemFactory) getDefaultItemFactory();
        factory.addAll(videos);
        // Rebinds every row, not just the ones that were added.
        notifyDataSetChanged();
    }
    //endregion

    //region Listeners
	@Override
    public void onClickVideo(Video video) {
        // If no listener has been set, the click is dropped.
        if (mListener != null)
            mListener.onClickVideo(video);
    }
    //endregion

    //region Getters And Setters
    public void setListener(Listener listener) {
        mListener = listener;
    }
    //endregion

    public static interface Listener {
        void onClickVideo(Video video);
    }
}
