/*
 * Turns VideoModule.getVideo() into a Factory: get() and the static getVideo both call the module,
 * and a null video throws NullPointerException with the given message. create() only wraps the
 * module without calling it.
 */
package today.traveler.guide.app.ui.video.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import today.traveler.guide.app.objects.domain.Video;

public final class VideoModule_GetVideoFactory implements Factory<Video> {
  private final VideoModule module;

  public VideoModule_GetVideoFactory(VideoModule module) {
    this.module = module;
  }

  @Override
  public Video get() {
    return getVideo(module);
  }

  public static VideoModule_GetVideoFactory create(VideoModule module) {
    return new VideoModule_GetVideoFactory(module);
  }

  public static Video getVideo(VideoModule instance) {
    return Preconditions.checkNotNull(instance.getVideo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
