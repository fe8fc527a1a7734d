/*
 * Dagger component for the booking activity scope, combining the activity, action and booking
 * modules with objects taken from ApplicationComponent. It injects BookingActivity and exposes the
 * executors, HTTP log handler, filter, two type strings and traveler provider, so that dependent
 * components such as BookingFragmentComponent can use them.
 */
package today.traveler.guide.app.ui.booking.di.component;

import dagger.Component;

import javax.inject.Named;

import today.traveler.guide.app.di.component.ActivityComponent;
import today.traveler.guide.app.di.component.ApplicationComponent;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.di.module.action.ActionModule;
import today.traveler.guide.app.di.scope.PerActivity;
import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.ui.booking.booking.BookingActivity;
import today.traveler.guide.app.ui.booking.di.module.BookingModule;
import today.traveler.guide.app.ui.booking.filter.Filter;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;

@PerActivity
@Component(
    modules = {
        ActivityModule.class,
        ActionModule.class,
        BookingModule.class,
    },
    dependencies = ApplicationComponent.class
)
public interface BookingActivityComponent extends ActivityComponent {
    void inject(BookingActivity firstActivity);

    @Override
    HttpLogSolution getHttpLogSolution();

    @Override
    PostExecutionThread getPostExecutionThread();

    @Override
    ThreadExecutor getThreadExecutor();

    // The Named qualifiers keep these bindings apart; getType and getTypeId both return String and
    // would clash on type alone.
    @Named("filter")
    Filter getFilter();

    @Named("type")
    String getType();

    @Named("type_id")
    String getTypeId();

    // The "action" qualifier must match the one on the providing binding, or the lookup fails when
    // the graph is built.
    @Named("action")
    TravelerProvider getTravelerProvider();
}
