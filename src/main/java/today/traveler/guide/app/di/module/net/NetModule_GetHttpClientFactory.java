/*
 * Produces the OkHttpClient by taking a Context from its provider and passing it to
 * NetModule.getHttpClient, with a null check on the result that throws a NullPointerException.
 */
package today.traveler.guide.app.di.module.net;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetModule_GetHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Context> contextProvider;

  public NetModule_GetHttpClientFactory(
      NetModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Context is fetched on each call rather than kept in a field, and a new client is built
    // every time this factory is asked directly.
    return getHttpClient(module, contextProvider.get());
  }

  public static NetModule_GetHttpClientFactory create(
      NetModule module, Provider<Context> contextProvider) {
    return new NetModule_GetHttpClientFactory(module, contextProvider);
  }

  public static OkHttpClient getHttpClient(NetModule instance, Context context) {
    return Preconditions.checkNotNull(instance.getHttpClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
