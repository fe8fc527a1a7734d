/*
 * Stores the fragment handed to its constructor and returns that same object as a
 * PerFragment-scoped Dagger binding; nothing is created here.
 */
package today.traveler.guide.app.di.module;

import androidx.fragment.app.Fragment;

import dagger.Module;
import dagger.Provides;

import today.traveler.guide.app.di.scope.PerFragment;

/**
 * Dagger module for fragment scope.
 */
@Module
public class FragmentModule {

  Fragment mFragment;
  public FragmentModule(Fragment fragment) {
    this.mFragment = fragment;
  }

  @Provides
  @PerFragment
  public Fragment getFragment(){ return mFragment; }
}
