/*
 * Creates RxRestApiAction on request: get draws a Retrofit from the provider and hands it to
 * ActionModule.getActionApi through the static helper, which throws a NullPointerException with
 * the given message if the module returns null.
 */
package today.traveler.guide.app.di.module.net.api.traveler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import today.traveler.guide.app.api.traveler.RxRestApiAction;

public final class ActionModule_GetActionApiFactory implements Factory<RxRestApiAction> {
  private final ActionModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ActionModule_GetActionApiFactory(
      ActionModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RxRestApiAction get() {
    return getActionApi(module, retrofitProvider.get());
  }

  /**
   * Does the same as the constructor; both only store the module and provider, and no work happens
   * until get is called.
   */
  public static ActionModule_GetActionApiFactory create(
      ActionModule module, Provider<Retrofit> retrofitProvider) {
    return new ActionModule_GetActionApiFactory(module, retrofitProvider);
  }

  public static RxRestApiAction getActionApi(
      ActionModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getActionApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
