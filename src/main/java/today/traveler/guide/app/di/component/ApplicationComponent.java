/*
 * Declares the application-wide Dagger graph built from ApplicationModule, NetModule and
 * ActionModule. Its provision methods are the only bindings ActivityComponent can reach through
 * its dependency, and inject fills CityGuideApplication's fields.
 */
package today.traveler.guide.app.di.component;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.di.module.ApplicationModule;
import today.traveler.guide.app.di.module.net.NetModule;
import today.traveler.guide.app.di.module.net.api.traveler.ActionModule;
import today.traveler.guide.app.provider.net.mapper.VideoMapper;
import today.traveler.guide.app.service.LocaleChangeReceiver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.service.parser.VideoUrlsParser;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

/**
 * Scoped bindings live as long as the component instance, so building it once per process gives
 * one executor, one HTTP client and one API client.
 */
@Singleton
@Component(modules = {ApplicationModule.class, NetModule.class, ActionModule.class})
public interface ApplicationComponent {
    //Exposed to sub-graphs.
    Context getContext();
    UtilsNavigation getNavigationUtils();

    HttpLogSolution getHttpLogSolution();

    ThreadExecutor getThreadExecutor();
    PostExecutionThread getPostExecutionThread();

    VideoMapper getVideoMapper();
    VideoUrlsParser getValidateVideoMapper();

    RxRestApiAction getRxApiAction();

    // Also injected into CityGuideApplication, so the application and any caller of this method
    // receive the same receiver instance.
    LocaleChangeReceiver getLocaleChangeReceiver();

    void inject(CityGuideApplication cityGuideApplication);
}
