/*
 * Turns a list of Video objects into RecyclerView rows through BaseItemFactory. Each row's title
 * shows the video description, and a tap hands that video to the optional Listener. String and
 * numeric ids both come from the video index.
 */
package today.traveler.guide.app.ui.video.item_factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.domain.Video;
import today.traveler.guide.app.ui.common.item_factory.BaseItemFactory;

/**
 * One row per web cam with its title; a tap on the row reports the video to the Listener.
 */
public class VideoBlockItemFactory extends BaseItemFactory<Video> {

    /**
     * May stay null; taps are then ignored.
     */
    private Listener mListener;

    @Inject
    public VideoBlockItemFactory() {
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_block_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base class binds first; getItemByPosition then supplies the Video for this position.
        super.onBindViewHolder(holder, position);
        Video video = getItemByPosition(position);
        TextView titleView = holder.itemView.findViewById(R.id.title);
        titleView.setText(video.getDescription());
        // The lambda captures this row's video, so when a recycled view is bound again, its
        // listener is replaced with one for the current item.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) mListener.onClickVideo(video);
        });
    }

    /**
     * Videos are keyed by their index in the web-cam config.
     */
    @Override
    public String getItemId(Video video) {
        return String.valueOf(video.getIndex());
    }

    @Override
    public long getId(Video video) {
        // Same index as getItemId, so both ids agree; index 3 gives "3" and 3L.
        return video.getIndex();
    }

    public interface Listener {
        void onClickVideo(Video video);
    }
}
