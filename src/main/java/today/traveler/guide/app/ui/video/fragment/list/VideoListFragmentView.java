/*
 * Lets the presenter push a loaded video list to the screen, in addition to the inherited
 * lazy-load states.
 */
package today.traveler.guide.app.ui.video.fragment.list;

import java.util.List;

import today.traveler.guide.app.objects.domain.Video;
import today.traveler.guide.app.ui.common.view.LazyLoadView;

public interface VideoListFragmentView extends LazyLoadView {
    void setVideos(List<Video> list);
}
