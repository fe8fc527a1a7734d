/*
 * Declares the per-activity injector for VideoListActivity, with the same application dependency
 * and modules as the card screen. Its provision methods, inherited from ActivityComponent, are
 * what the fragment component's delegating providers call.
 */
package today.traveler.guide.app.ui.video.di.component;

import dagger.Component;

import today.traveler.guide.app.di.component.ActivityComponent;
import today.traveler.guide.app.di.component.ApplicationComponent;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.di.scope.PerActivity;
import today.traveler.guide.app.ui.video.activity.list.VideoListActivity;
import today.traveler.guide.app.ui.video.di.module.VideoModule;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, VideoModule.class})
public interface VideoListActivityComponent extends ActivityComponent{

    void inject(VideoListActivity videoListActivity);
}
