/*
 * Declares the per-activity injector for VideoCardActivity, built on the application component
 * with the activity and video modules; scoped bindings such as the named video live once per
 * component instance.
 */
package today.traveler.guide.app.ui.video.di.component;

import dagger.Component;

import today.traveler.guide.app.di.component.ActivityComponent;
import today.traveler.guide.app.di.component.ApplicationComponent;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.di.scope.PerActivity;
import today.traveler.guide.app.ui.video.activity.card.VideoCardActivity;
import today.traveler.guide.app.ui.video.di.module.VideoModule;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, VideoModule.class})
public interface VideoCardActivityComponent extends ActivityComponent{
    void inject(VideoCardActivity videoCardActivity);
}
