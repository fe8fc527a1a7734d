/*
 * Builds GetServices instances for dependency injection from three providers. get resolves every
 * provider again and constructs a new GetServices on each call. create wraps providers it is given
 * in a new factory, and newInstance constructs directly from values that are already resolved.
 */
package today.traveler.guide.app.ui.booking.use_case;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;

public final class GetServices_Factory implements Factory<GetServices> {
  private final Provider<TravelerProvider> providerProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetServices_Factory(Provider<TravelerProvider> providerProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.providerProvider = providerProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetServices get() {
    // Nothing is cached here, so two get calls return two separate use cases, each with its own
    // map and limit fields.
    return newInstance(providerProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static GetServices_Factory create(Provider<TravelerProvider> providerProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetServices_Factory(providerProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * The provider is passed straight to the constructor, so which TravelerProvider binding is used
   * depends on the caller that supplies it.
   */
  public static GetServices newInstance(TravelerProvider marker_provider,
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
    return new GetServices(marker_provider, threadExecutor, postExecutionThread);
  }
}
