/*
 * Exposes ActivityModule's fragment manager binding as a Factory; get passes the held module to a
 * static helper that can also be called directly.
 */
package today.traveler.guide.app.di.module;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_GetFragmentManagerFactory implements Factory<FragmentManager> {
  private final ActivityModule module;

  public ActivityModule_GetFragmentManagerFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    return getFragmentManager(module);
  }

  public static ActivityModule_GetFragmentManagerFactory create(ActivityModule module) {
    return new ActivityModule_GetFragmentManagerFactory(module);
  }

  /**
   * If the activity hands back a null manager, this fails with a NullPointerException instead of
   * injecting null.
   */
  public static FragmentManager getFragmentManager(ActivityModule instance) {
    return Preconditions.checkNotNull(instance.getFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
