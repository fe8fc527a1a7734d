/*
 * Resolves ThreadExecutor by fetching a JobExecutor from its provider and passing it through
 * ApplicationModule, which returns it unchanged as the interface. The module and the provider are
 * fixed at construction.
 */
package today.traveler.guide.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.ui.common.executor.JobExecutor;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;

public final class ApplicationModule_ProvideThreadExecutorFactory implements Factory<ThreadExecutor> {
  private final ApplicationModule module;

  private final Provider<JobExecutor> jobExecutorProvider;

  public ApplicationModule_ProvideThreadExecutorFactory(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    this.module = module;
    this.jobExecutorProvider = jobExecutorProvider;
  }

  @Override
  public ThreadExecutor get() {
    // The dependency is resolved before the module is called, so a failure while creating the
    // JobExecutor surfaces here.
    return provideThreadExecutor(module, jobExecutorProvider.get());
  }

  public static ApplicationModule_ProvideThreadExecutorFactory create(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    return new ApplicationModule_ProvideThreadExecutorFactory(module, jobExecutorProvider);
  }

  /**
   * Rejects a null result with a NullPointerException.
   */
  public static ThreadExecutor provideThreadExecutor(ApplicationModule instance, JobExecutor executorImpl) {
    return Preconditions.checkNotNull(instance.provideThreadExecutor(executorImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
