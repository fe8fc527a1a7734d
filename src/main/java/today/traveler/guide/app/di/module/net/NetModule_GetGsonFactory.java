/*
 * Hands out the Gson from NetModule.getGson through a null check that throws with the message
 * shown; only the module is stored, so every get builds a fresh Gson.
 */
package today.traveler.guide.app.di.module.net;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_GetGsonFactory implements Factory<Gson> {
  private final NetModule module;

  public NetModule_GetGsonFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return getGson(module);
  }

  public static NetModule_GetGsonFactory create(NetModule module) {
    return new NetModule_GetGsonFactory(module);
  }

  public static Gson getGson(NetModule instance) {
    return Preconditions.checkNotNull(instance.getGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
