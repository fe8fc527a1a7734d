/*
 * Declares the activity-level Dagger graph, which depends on ApplicationComponent for shared
 * objects and on ActivityModule for the current activity. Dagger lets a dependent component reach
 * only a dependency's provision methods, so these getters are what fragment components can obtain.
 */
package today.traveler.guide.app.di.component;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.Component;

import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.di.scope.PerActivity;
import today.traveler.guide.app.provider.net.mapper.VideoMapper;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.service.parser.VideoUrlsParser;
import today.traveler.guide.app.ui.booking.booking.PaymentWebActivity;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

/**
 * A base component upon which fragment's components may depend.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    //Exposed to sub-graphs.
    ThreadExecutor getThreadExecutor();
    PostExecutionThread getPostExecutionThread();
    HttpLogSolution getHttpLogSolution();
    UtilsNavigation getUtilsNavigation();
    Context getContext();
    /**
     * Bound through ActivityModule, unlike the other getters, which forward to
     * ApplicationComponent.
     */
    AppCompatActivity getActivity();

    VideoMapper getVideoMapper();
    VideoUrlsParser getValidateVideoMapper();

    RxRestApiAction getRxApiAction();

    /**
     * Fills PaymentWebActivity's injected fields; the activity must call it before it uses them.
     */
    void inject(PaymentWebActivity paymentWebActivity);

}
