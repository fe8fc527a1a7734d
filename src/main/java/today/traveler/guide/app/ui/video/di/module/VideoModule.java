/*
 * Supplies the activity-scoped video named "video" from the constructor argument; with the
 * no-argument constructor the field stays null, and its factory then throws on it.
 */
package today.traveler.guide.app.ui.video.di.module;

import dagger.Provides;

import javax.inject.Named;

import today.traveler.guide.app.di.scope.PerActivity;
import today.traveler.guide.app.objects.domain.Video;

@dagger.Module
public class VideoModule {
    private Video mVideo;

    public VideoModule() {
    }

    public VideoModule(Video mVideo) {
        this.mVideo = mVideo;
    }

    @Provides @PerActivity @Named("video") public Video getVideo() { return mVideo; }
}
