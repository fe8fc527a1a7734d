/*
 * Builds SendActionToken instances for dependency injection from providers of the network provider
 * and the two executors. get resolves all three on each call and passes them to newInstance,
 * create wraps given providers in a new factory, and newInstance calls the constructor with values
 * that are already resolved.
 */
package today.traveler.guide.app.ui.booking.use_case;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;

public final class SendActionToken_Factory implements Factory<SendActionToken> {
  private final Provider<TravelerProvider> providerProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public SendActionToken_Factory(Provider<TravelerProvider> providerProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.providerProvider = providerProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public SendActionToken get() {
    // A new SendActionToken is built on each call, so stored token requests are never shared
    // between callers.
    return newInstance(providerProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static SendActionToken_Factory create(Provider<TravelerProvider> providerProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new SendActionToken_Factory(providerProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Whatever TravelerProvider is passed in is used as is, so choosing the right binding is up to
   * the code that supplies it.
   */
  public static SendActionToken newInstance(TravelerProvider traveler_provider,
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
    return new SendActionToken(traveler_provider, threadExecutor, postExecutionThread);
  }
}
