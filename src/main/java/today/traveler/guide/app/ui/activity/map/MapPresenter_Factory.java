/*
 * Dagger factory that builds a MapPresenter from a provided Context.
 */
package today.traveler.guide.app.ui.activity.map;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapPresenter_Factory implements Factory<MapPresenter> {
  private final Provider<Context> contextProvider;

  public MapPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MapPresenter get() {
    // No instance is cached, so each get() returns a new presenter built with the provider's
    // current Context.
    return newInstance(contextProvider.get());
  }

  public static MapPresenter_Factory create(Provider<Context> contextProvider) {
    return new MapPresenter_Factory(contextProvider);
  }

  public static MapPresenter newInstance(Context context) {
    return new MapPresenter(context);
  }
}
