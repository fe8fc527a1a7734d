/*
 * Provides per-activity networking bindings: the REST client is exposed as the TravelerDataStore,
 * and TravelerProviderImpl as a TravelerProvider qualified with the name action. Neither method
 * builds anything; each returns its injected argument.
 */
package today.traveler.guide.app.di.module.action;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import today.traveler.guide.app.di.scope.PerActivity;
import today.traveler.guide.app.provider.net.traveler.TravelerDataStore;
import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.provider.net.traveler.provider.TravelerProviderImpl;
import today.traveler.guide.app.provider.net.traveler.rest_client.TravelerRestClient;

/**
 * Dagger module for activity scope.
 */
@Module
public class ActionModule  {

  @Provides
  @PerActivity
  public TravelerDataStore getDataStore(TravelerRestClient restClient){
    return restClient;
  }

  /**
   * Injection sites must carry the same Named qualifier to receive this binding.
   */
  @Provides
  @PerActivity
  @Named("action")
  public TravelerProvider getTravelerProvider(TravelerProviderImpl travelerProvider){
    return travelerProvider;
  }
}
