/*
 * Builds the object graph for a booking fragment on top of a parent BookingActivityComponent. Four
 * of the parent's accessors (traveler provider, thread executor, post-execution thread, HTTP log
 * solution) are wrapped as providers. The first three feed the factories for the SendAction,
 * SendActionToken and GetServices use cases. Those use cases, the log solution and an
 * ExceptionResolver factory are then combined into one memoized presenter provider, which inject
 * places into a BookingFragment. The builder must be given the parent component before build. The
 * provider chain is set up once in the constructor and is the component's only state.
 */
package today.traveler.guide.app.ui.booking.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.di.module.FragmentModule;
import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.service.exception_handler.ExceptionResolver_Factory;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.ui.booking.booking.fragment.BookingFragment;
import today.traveler.guide.app.ui.booking.booking.fragment.BookingFragmentPresenter;
import today.traveler.guide.app.ui.booking.booking.fragment.BookingFragmentPresenter_Factory;
import today.traveler.guide.app.ui.booking.booking.fragment.BookingFragment_MembersInjector;
import today.traveler.guide.app.ui.booking.use_case.GetServices;
import today.traveler.guide.app.ui.booking.use_case.GetServices_Factory;
import today.traveler.guide.app.ui.booking.use_case.SendAction;
import today.traveler.guide.app.ui.booking.use_case.SendActionToken;
import today.traveler.guide.app.ui.booking.use_case.SendActionToken_Factory;
import today.traveler.guide.app.ui.booking.use_case.SendAction_Factory;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;

public final class DaggerBookingFragmentComponent implements BookingFragmentComponent {
  private Provider<TravelerProvider> getTravelerProvider;

  private Provider<ThreadExecutor> getThreadExecutorProvider;

  private Provider<PostExecutionThread> getPostExecutionThreadProvider;

  private Provider<SendAction> sendActionProvider;

  private Provider<SendActionToken> sendActionTokenProvider;

  private Provider<GetServices> getServicesProvider;

  private Provider<HttpLogSolution> getHttpLogSolutionProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the presenter and every later get() on this
   * component instance returns that same object. Two fragments injected through one component
   * therefore share a presenter.
   */
  private Provider<BookingFragmentPresenter> bookingFragmentPresenterProvider;

  /**
   * Only reachable through Builder.build, which has already rejected a missing parent component.
   */
  private DaggerBookingFragmentComponent(BookingActivityComponent bookingActivityComponentParam) {

    initialize(bookingActivityComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory receives the field values as they stand at the moment create is
   * called. If a dependency were assigned after its consumer, the consumer would be handed null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final BookingActivityComponent bookingActivityComponentParam) {

    this.getTravelerProvider =
        new BookingActivityTravelerProvider(bookingActivityComponentParam);

    this.getThreadExecutorProvider =
        new BookingActivityThreadExecutorProvider(bookingActivityComponentParam);

    this.getPostExecutionThreadProvider =
        new BookingActivityPostExecutionThreadProvider(bookingActivityComponentParam);

    // Unlike the presenter, the three use-case providers are not wrapped in DoubleCheck.
    this.sendActionProvider =
        SendAction_Factory.create(
            getTravelerProvider, getThreadExecutorProvider, getPostExecutionThreadProvider);

    this.sendActionTokenProvider =
        SendActionToken_Factory.create(
            getTravelerProvider, getThreadExecutorProvider, getPostExecutionThreadProvider);

    this.getServicesProvider =
        GetServices_Factory.create(
            getTravelerProvider, getThreadExecutorProvider, getPostExecutionThreadProvider);

    this.getHttpLogSolutionProvider =
        new BookingActivityHttpLogSolutionProvider(bookingActivityComponentParam);

    // ExceptionResolver_Factory.create() takes no arguments, so the resolver draws nothing from
    // the parent component.
    this.bookingFragmentPresenterProvider =
        DoubleCheck.provider(
            BookingFragmentPresenter_Factory.create(
                sendActionProvider,
                sendActionTokenProvider,
                getServicesProvider,
                getHttpLogSolutionProvider,
                ExceptionResolver_Factory.create()));
  }

  @Override
  public void inject(BookingFragment contentView) {
    injectBookingFragment(contentView);
  }

  private BookingFragment injectBookingFragment(BookingFragment instance) {
    // The first get() runs the whole chain, calling the parent's accessors through the adapter
    // providers. A null from any of them raises a NullPointerException carrying the non-@Nullable
    // message.
    BookingFragment_MembersInjector.injectMPresenter(instance, bookingFragmentPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private BookingActivityComponent bookingActivityComponent;

    private Builder() {}

    /**
     * Only rejects null. The module is not stored, so passing it has no effect on any binding
     * here.
     */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder bookingActivityComponent(BookingActivityComponent bookingActivityComponent) {
      this.bookingActivityComponent = Preconditions.checkNotNull(bookingActivityComponent);
      return this;
    }

    public BookingFragmentComponent build() {
      // Throws IllegalStateException when bookingActivityComponent() was never called, so a
      // component cannot exist without its parent.
      Preconditions.checkBuilderRequirement(bookingActivityComponent, BookingActivityComponent.class);
      return new DaggerBookingFragmentComponent(bookingActivityComponent);
    }
  }

  /**
   * Adapts a parent accessor to a Provider. get() calls the parent every time without caching, and
   * a null result turns into a NullPointerException. The three adapters below follow the same
   * pattern.
   */
  private static class BookingActivityTravelerProvider implements Provider<TravelerProvider> {
    private final BookingActivityComponent bookingActivityComponent;

    BookingActivityTravelerProvider(BookingActivityComponent bookingActivityComponent) {
      this.bookingActivityComponent = bookingActivityComponent;
    }

    @Override
    public TravelerProvider get() {
      return Preconditions.checkNotNull(
          bookingActivityComponent.getTravelerProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BookingActivityThreadExecutorProvider implements Provider<ThreadExecutor> {
    private final BookingActivityComponent bookingActivityComponent;

    BookingActivityThreadExecutorProvider(BookingActivityComponent bookingActivityComponent) {
      this.bookingActivityComponent = bookingActivityComponent;
    }

    @Override
    public ThreadExecutor get() {
      return Preconditions.checkNotNull(
          bookingActivityComponent.getThreadExecutor(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BookingActivityPostExecutionThreadProvider
      implements Provider<PostExecutionThread> {
    private final BookingActivityComponent bookingActivityComponent;

    BookingActivityPostExecutionThreadProvider(BookingActivityComponent bookingActivityComponent) {
      this.bookingActivityComponent = bookingActivityComponent;
    }

    @Override
    public PostExecutionThread get() {
      return Preconditions.checkNotNull(
          bookingActivityComponent.getPostExecutionThread(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BookingActivityHttpLogSolutionProvider implements Provider<HttpLogSolution> {
    private final BookingActivityComponent bookingActivityComponent;

    BookingActivityHttpLogSolutionProvider(BookingActivityComponent bookingActivityComponent) {
      this.bookingActivityComponent = bookingActivityComponent;
    }

    @Override
    public HttpLogSolution get() {
      return Preconditions.checkNotNull(
          bookingActivityComponent.getHttpLogSolution(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
