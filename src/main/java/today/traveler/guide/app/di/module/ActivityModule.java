/*
 * Holds the activity given at construction and exposes it, along with its support fragment
 * manager, to Dagger as PerActivity-scoped bindings.
 */
package today.traveler.guide.app.di.module;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import dagger.Module;
import dagger.Provides;

import today.traveler.guide.app.di.scope.PerActivity;

/**
 * Dagger module for activity scope.
 */
@Module
public class ActivityModule {

  AppCompatActivity mActivity;

  public ActivityModule(AppCompatActivity activity) {
    mActivity = activity;
  }

  @Provides
  @PerActivity
  public AppCompatActivity getActivity() {
    return mActivity;
  }

  /**
   * Read from the stored activity at call time rather than kept in a field of its own.
   */
  @Provides
  @PerActivity
  public FragmentManager getFragmentManager(){ return mActivity.getSupportFragmentManager(); }
}
