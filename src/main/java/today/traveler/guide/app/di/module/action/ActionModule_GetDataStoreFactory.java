/*
 * Produces the TravelerDataStore binding by taking a TravelerRestClient from its provider and
 * handing it to ActionModule, which returns the same client typed as the store interface.
 */
package today.traveler.guide.app.di.module.action;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.provider.net.traveler.TravelerDataStore;
import today.traveler.guide.app.provider.net.traveler.rest_client.TravelerRestClient;

public final class ActionModule_GetDataStoreFactory implements Factory<TravelerDataStore> {
  private final ActionModule module;

  /**
   * Read once per get, before the module is consulted.
   */
  private final Provider<TravelerRestClient> restClientProvider;

  public ActionModule_GetDataStoreFactory(ActionModule module, Provider<TravelerRestClient> restClientProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public TravelerDataStore get() {
    return getDataStore(module, restClientProvider.get());
  }

  public static ActionModule_GetDataStoreFactory create(ActionModule module, Provider<TravelerRestClient> restClientProvider) {
    return new ActionModule_GetDataStoreFactory(module, restClientProvider);
  }

  /**
   * Null results are refused with a NullPointerException, so this path never hands out a null
   * store.
   */
  public static TravelerDataStore getDataStore(ActionModule instance, TravelerRestClient restClient) {
    return Preconditions.checkNotNull(instance.getDataStore(restClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
