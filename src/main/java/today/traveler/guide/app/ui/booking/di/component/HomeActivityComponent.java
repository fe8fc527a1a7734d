/*
 * Declares the home activity's Dagger component, which depends on ApplicationComponent and
 * installs the activity, components and action modules. It restates three ActivityComponent
 * accessors and adds injection into HomeActivity.
 */
package today.traveler.guide.app.ui.booking.di.component;

import dagger.Component;

import today.traveler.guide.app.di.component.ActivityComponent;
import today.traveler.guide.app.di.component.ApplicationComponent;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.di.module.action.ActionModule;
import today.traveler.guide.app.di.module.components.ComponentsModule;
import today.traveler.guide.app.di.scope.PerActivity;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules =  {ActivityModule.class, ComponentsModule.class, ActionModule.class})
public interface HomeActivityComponent extends ActivityComponent {
  @Override
  HttpLogSolution getHttpLogSolution();

  @Override
  PostExecutionThread getPostExecutionThread();

  @Override
  ThreadExecutor getThreadExecutor();

  // Populates a HomeActivity's injected fields.
  void inject(HomeActivity contentView);
}
