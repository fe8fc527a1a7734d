/*
 * Supplies ProfileApi by drawing a Retrofit from its provider and calling
 * NetModule.provideProfileApi with it. The static method accepts a module and Retrofit directly,
 * bypassing providers; either way a null result raises a NullPointerException with the message
 * shown.
 */
package today.traveler.guide.app.di.module.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import today.traveler.guide.app.ui.activity.profile.utils.ProfileApi;

public final class NetModule_ProvideProfileApiFactory implements Factory<ProfileApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideProfileApiFactory(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileApi get() {
    // Nothing is cached here; each call creates the service again.
    return provideProfileApi(module, retrofitProvider.get());
  }

  public static NetModule_ProvideProfileApiFactory create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideProfileApiFactory(module, retrofitProvider);
  }

  public static ProfileApi provideProfileApi(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideProfileApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
