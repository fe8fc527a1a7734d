/*
 * Builds the action Retrofit on demand by pulling an OkHttpClient and a Gson from their providers
 * and passing them to NetModule.getActionRetrofit. The static helper can also be called directly,
 * and it turns a null result into a NullPointerException carrying the message shown, so a broken
 * provider fails at once.
 */
package today.traveler.guide.app.di.module.net;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_GetActionRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetModule_GetActionRetrofitFactory(
      NetModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The factory holds no instance of its own, so each call resolves both providers and runs the
    // module method again.
    return getActionRetrofit(module, httpClientProvider.get(), gsonProvider.get());
  }

  public static NetModule_GetActionRetrofitFactory create(
      NetModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Gson> gsonProvider) {
    return new NetModule_GetActionRetrofitFactory(module, httpClientProvider, gsonProvider);
  }

  public static Retrofit getActionRetrofit(
      NetModule instance, OkHttpClient client, Gson gson) {
    return Preconditions.checkNotNull(instance.getActionRetrofit(client, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
