/*
 * Declares the fragment-scoped injector for VideoListFragment; it depends on the list activity
 * component, so every outside object reaches the fragment through that activity.
 */
package today.traveler.guide.app.ui.video.di.component;

import dagger.Component;

import today.traveler.guide.app.di.module.FragmentModule;
import today.traveler.guide.app.di.scope.PerFragment;
import today.traveler.guide.app.ui.video.fragment.list.VideoListFragment;

@PerFragment
@Component(dependencies = VideoListActivityComponent.class, modules = FragmentModule.class)
public interface VideoListFragmentComponent{

    void inject(VideoListFragment videoListFragment);
}
