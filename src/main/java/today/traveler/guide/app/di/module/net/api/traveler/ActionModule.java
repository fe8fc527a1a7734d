/*
 * Binds RxRestApiAction for injection by letting the Retrofit qualified as action create an
 * implementation of that interface, kept once per component by @Singleton.
 */
package today.traveler.guide.app.di.module.net.api.traveler;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Retrofit;

import today.traveler.guide.app.api.traveler.RxRestApiAction;

@Module
public class ActionModule {

    @Provides
    @Singleton
    RxRestApiAction getActionApi(@Named("action") Retrofit retrofit) {
        return retrofit.create(RxRestApiAction.class);
    }

}
