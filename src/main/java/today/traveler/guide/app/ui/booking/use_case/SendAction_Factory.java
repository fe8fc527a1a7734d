/*
 * Builds SendAction instances for dependency injection. The three providers are kept as given, get
 * resolves each one and builds a new use case through newInstance, create is a static shortcut to
 * the constructor, and newInstance skips the providers entirely.
 */
package today.traveler.guide.app.ui.booking.use_case;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;

public final class SendAction_Factory implements Factory<SendAction> {
  private final Provider<TravelerProvider> providerProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public SendAction_Factory(Provider<TravelerProvider> providerProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.providerProvider = providerProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public SendAction get() {
    // Every call resolves the providers again and returns a new SendAction, so no request field is
    // shared between results.
    return newInstance(providerProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static SendAction_Factory create(Provider<TravelerProvider> providerProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new SendAction_Factory(providerProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * The TravelerProvider is passed on unchanged, so which binding it is depends on whoever calls
   * this.
   */
  public static SendAction newInstance(TravelerProvider travelerProvider,
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
    return new SendAction(travelerProvider, threadExecutor, postExecutionThread);
  }
}
