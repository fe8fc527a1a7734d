/*
 * Produces the TravelerProvider binding that ActionModule registers under the name action: get
 * obtains a TravelerProviderImpl from the injected provider and passes it to the module, which
 * returns it as the interface.
 */
package today.traveler.guide.app.di.module.action;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.provider.net.traveler.provider.TravelerProviderImpl;

public final class ActionModule_GetTravelerProviderFactory implements Factory<TravelerProvider> {
  private final ActionModule module;

  /**
   * Supplies TravelerProviderImpl instances rather than TravelerProvider; get calls it once per
   * request.
   */
  private final Provider<TravelerProviderImpl> travelerProvider;

  public ActionModule_GetTravelerProviderFactory(ActionModule module, Provider<TravelerProviderImpl> travelerProvider) {
    this.module = module;
    this.travelerProvider = travelerProvider;
  }

  @Override
  public TravelerProvider get() {
    return getTravelerProvider(module, travelerProvider.get());
  }

  public static ActionModule_GetTravelerProviderFactory create(ActionModule module, Provider<TravelerProviderImpl> travelerProvider) {
    return new ActionModule_GetTravelerProviderFactory(module, travelerProvider);
  }

  /**
   * Fails with a NullPointerException if the module returns null.
   */
  public static TravelerProvider getTravelerProvider(ActionModule instance, TravelerProviderImpl travelerProvider) {
    return Preconditions.checkNotNull(instance.getTravelerProvider(travelerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
