/*
 * Turns webcam entries from settings into domain Video objects. Each Video takes its position in
 * the input list as its index. The list form drives the single-item form and passes the loop
 * counter as that index.
 */
package today.traveler.guide.app.provider.net.mapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.domain.Video;

/**
 * Maps a {@link Setting.WebCam} to the Domain object {@link today.traveler.guide.app.objects.domain.Video}.
 *
 */
@Singleton
public class VideoMapper {

    @Inject
    public VideoMapper() {
    }

    /**
     * Returns null for a null webcam. Otherwise it copies the title, url, preview url and
     * coordinates together with the given index.
     */
    public Video transform(int index, Setting.WebCam webCam) {
        if (webCam == null)
            return null;

        return new Video(index, webCam.getTitle(), webCam.getUrl(), webCam.getPreviewUrl(), webCam.getCoordinates());
    }

    public List<Video> transform(List<Setting.WebCam> videoList) {
        if (videoList == null || videoList.isEmpty())
            return null;

        List<Video> videos = new ArrayList<>();

        // The index is the position in the source list, so output position and index always match.
        // A null webcam at position 1 adds a null entry, and the next video still gets index 2.
        for (int i = 0; i < videoList.size(); i++) {
            Video video = transform(i, videoList.get(i));
            videos.add(video);
        }

        return videos;
    }
}
