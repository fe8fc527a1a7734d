/*
 * Implements BookingActivityComponent with javax.inject Provider objects wired through Dagger's
 * runtime helpers. A caller sets modules and the application component on Builder; build checks
 * them and calls the private constructor, which runs initialize once to create the providers in
 * dependency order. Getters either delegate to ApplicationComponent behind a not-null check, read
 * a DoubleCheck-cached provider, or ask BookingModule on every call. The two inject methods set
 * fields on BookingActivity and PaymentWebActivity, and every BookingActivity injected by one
 * instance shares the same cached presenter.
 */
package today.traveler.guide.app.ui.booking.di.component;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.di.component.ApplicationComponent;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.di.module.ActivityModule_GetActivityFactory;
import today.traveler.guide.app.di.module.action.ActionModule;
import today.traveler.guide.app.di.module.action.ActionModule_GetDataStoreFactory;
import today.traveler.guide.app.di.module.action.ActionModule_GetTravelerProviderFactory;
import today.traveler.guide.app.provider.net.mapper.VideoMapper;
import today.traveler.guide.app.provider.net.traveler.TravelerDataStore;
import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.provider.net.traveler.provider.TravelerProviderImpl;
import today.traveler.guide.app.provider.net.traveler.provider.TravelerProviderImpl_Factory;
import today.traveler.guide.app.provider.net.traveler.rest_client.TravelerRestClient;
import today.traveler.guide.app.provider.net.traveler.rest_client.TravelerRestClient_Factory;
import today.traveler.guide.app.service.exception_handler.ExceptionResolver_Factory;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.service.parser.VideoUrlsParser;
import today.traveler.guide.app.ui.booking.booking.BookingActivity;
import today.traveler.guide.app.ui.booking.booking.BookingActivityPresenter;
import today.traveler.guide.app.ui.booking.booking.BookingActivityPresenter_Factory;
import today.traveler.guide.app.ui.booking.booking.BookingActivity_MembersInjector;
import today.traveler.guide.app.ui.booking.booking.PaymentWebActivity;
import today.traveler.guide.app.ui.booking.booking.PaymentWebActivity_MembersInjector;
import today.traveler.guide.app.ui.booking.di.module.BookingModule;
import today.traveler.guide.app.ui.booking.di.module.BookingModule_GetFilterFactory;
import today.traveler.guide.app.ui.booking.di.module.BookingModule_GetTypeFactory;
import today.traveler.guide.app.ui.booking.di.module.BookingModule_GetTypeIdFactory;
import today.traveler.guide.app.ui.booking.filter.Filter;
import today.traveler.guide.app.ui.common.view_holder.content.ContentWebViewViewHolder_Factory;
import today.traveler.guide.app.ui.common.activity.ToolbarActivity_MembersInjector;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;
import today.traveler.guide.app.ui.common.view_holder.content.FragmentFullPageViewHolder;
import today.traveler.guide.app.ui.common.view_holder.header.HeaderToolbarViewHolder_Factory;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

public final class DaggerBookingActivityComponent implements BookingActivityComponent {
  /**
   * Not cached: each get calls back into the application component.
   */
  private Provider<HttpLogSolution> getHttpLogSolutionProvider;

  /**
   * Wrapped in DoubleCheck, so getActivity returns the same activity object for the life of this
   * component.
   */
  private Provider<AppCompatActivity> getActivityProvider;

  /**
   * Cached, so every BookingActivity injected by this component receives one shared presenter.
   */
  private Provider<BookingActivityPresenter> bookingActivityPresenterProvider;

  /**
   * First link of the traveler chain: rest API action, then rest client, data store, provider
   * implementation and finally the TravelerProvider binding.
   */
  private Provider<RxRestApiAction> getRxApiActionProvider;

  /**
   * Uncached; its factory builds a new rest client on each get.
   */
  private Provider<TravelerRestClient> travelerRestClientProvider;

  /**
   * Cached data store built from the action module and the rest client provider.
   */
  private Provider<TravelerDataStore> getDataStoreProvider;

  /**
   * Uncached wrapper around the cached data store.
   */
  private Provider<TravelerProviderImpl> travelerProviderImplProvider;

  /**
   * Cached, so getTravelerProvider hands every caller the same instance.
   */
  private Provider<TravelerProvider> getTravelerProvider;

  /**
   * Source of application-wide objects for most getters and both injectors.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Kept as a field because getFilter, getType and getTypeId go back to it on each call instead of
   * caching a provider.
   */
  private final BookingModule bookingModule;

  /**
   * Private: reached only from Builder.build, after the required arguments have been checked.
   */
  private DaggerBookingActivityComponent(ActivityModule activityModuleParam, ActionModule actionModuleParam, BookingModule bookingModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    this.bookingModule = bookingModuleParam;
    // Runs after the fields are set, but initialize works only from its parameters.
    initialize(activityModuleParam, actionModuleParam, bookingModuleParam, applicationComponentParam);
  }

  /**
   * Entry point: call the setters, then build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory receives providers assigned on earlier lines; moving a line above the provider it
   * wraps would pass a still-null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final ActionModule actionModuleParam, final BookingModule bookingModuleParam,
      final ApplicationComponent applicationComponentParam) {
    this.getHttpLogSolutionProvider = new HttpLogSolutionProvider(applicationComponentParam);
    this.getActivityProvider = DoubleCheck.provider(ActivityModule_GetActivityFactory.create(activityModuleParam));
    // The presenter gets the log handler provider and a new exception resolver factory;
    // DoubleCheck keeps the first presenter created.
    this.bookingActivityPresenterProvider = DoubleCheck.provider(BookingActivityPresenter_Factory.create(getHttpLogSolutionProvider, ExceptionResolver_Factory.create()));
    // Needed before the rest client factory on the next line can be created.
    this.getRxApiActionProvider = new RxApiActionProvider(applicationComponentParam);
    this.travelerRestClientProvider = TravelerRestClient_Factory.create(getRxApiActionProvider);
    this.getDataStoreProvider = DoubleCheck.provider(ActionModule_GetDataStoreFactory.create(actionModuleParam, travelerRestClientProvider));
    this.travelerProviderImplProvider = TravelerProviderImpl_Factory.create(getDataStoreProvider);
    this.getTravelerProvider = DoubleCheck.provider(ActionModule_GetTravelerProviderFactory.create(actionModuleParam, travelerProviderImplProvider));
  }

  @Override
  public UtilsNavigation getUtilsNavigation() {
    // checkNotNull throws a NullPointerException with this message if the application component
    // returns null; the same check guards every delegating getter below.
    return Preconditions.checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppCompatActivity getActivity() {
    // Same cached activity on every call.
    return getActivityProvider.get();
  }

  @Override
  public VideoMapper getVideoMapper() {
    return Preconditions.checkNotNull(applicationComponent.getVideoMapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public VideoUrlsParser getValidateVideoMapper() {
    return Preconditions.checkNotNull(applicationComponent.getValidateVideoMapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RxRestApiAction getRxApiAction() {
    return Preconditions.checkNotNull(applicationComponent.getRxApiAction(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Sets the toolbar fields and the web view holder; see injectPaymentWebActivity.
   */
  @Override
  public void inject(PaymentWebActivity paymentWebActivity) {
    injectPaymentWebActivity(paymentWebActivity);
  }

  @Override
  public void inject(BookingActivity firstActivity) {
    injectBookingActivity(firstActivity);
  }

  @Override
  public HttpLogSolution getHttpLogSolution() {
    return Preconditions.checkNotNull(applicationComponent.getHttpLogSolution(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThreadExecutor getThreadExecutor() {
    return Preconditions.checkNotNull(applicationComponent.getThreadExecutor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PostExecutionThread getPostExecutionThread() {
    return Preconditions.checkNotNull(applicationComponent.getPostExecutionThread(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Filter getFilter() {
    // Not cached here: each call asks the booking module again.
    return BookingModule_GetFilterFactory.getFilter(bookingModule);
  }

  @Override
  public String getType() {
    return BookingModule_GetTypeFactory.getType(bookingModule);
  }

  @Override
  public String getTypeId() {
    return BookingModule_GetTypeIdFactory.getTypeId(bookingModule);
  }

  @Override
  public TravelerProvider getTravelerProvider() {
    // Returns the cached instance built in initialize.
    return getTravelerProvider.get();
  }

  /**
   * Sets the ToolbarActivity fields first, then the PaymentWebActivity field; both view holders
   * are new objects on each call.
   */
  private PaymentWebActivity injectPaymentWebActivity(PaymentWebActivity instance) {
    ToolbarActivity_MembersInjector.injectMNavigation(instance, Preconditions.checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method"));
    ToolbarActivity_MembersInjector.injectMHeaderToolbarViewHolder(instance, HeaderToolbarViewHolder_Factory.newInstance());
    PaymentWebActivity_MembersInjector.injectMContentViewHolder(instance, ContentWebViewViewHolder_Factory.newInstance());
    return instance;
  }

  /**
   * Sets navigation twice, once for the ToolbarActivity field and once for BookingActivity's own
   * field, both from the application component. The view holders are new on each call, while the
   * presenter is the one cached instance.
   */
  private BookingActivity injectBookingActivity(BookingActivity instance) {
    ToolbarActivity_MembersInjector.injectMNavigation(instance, Preconditions.checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method"));
    ToolbarActivity_MembersInjector.injectMHeaderToolbarViewHolder(instance, HeaderToolbarViewHolder_Factory.newInstance());
    BookingActivity_MembersInjector.injectMFullPageViewHolder(instance, new FragmentFullPageViewHolder());
    BookingActivity_MembersInjector.injectMNavigation(instance, Preconditions.checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method"));
    BookingActivity_MembersInjector.injectMPresenter(instance, bookingActivityPresenterProvider.get());
    return instance;
  }

  /**
   * Collects the component's inputs; each setter throws at once when given null.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ActionModule actionModule;

    private BookingModule bookingModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModuleParam) {
      this.activityModule = Preconditions.checkNotNull(activityModuleParam);
      return this;
    }

    public Builder actionModule(ActionModule actionModuleParam) {
      this.actionModule = Preconditions.checkNotNull(actionModuleParam);
      return this;
    }

    public Builder bookingModule(BookingModule bookingModuleParam) {
      this.bookingModule = Preconditions.checkNotNull(bookingModuleParam);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
      return this;
    }

    /**
     * activityModule, bookingModule and applicationComponent must be set, or
     * checkBuilderRequirement throws; only actionModule may be left out, in which case a default
     * ActionModule is created.
     */
    public BookingActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (actionModule == null) {
        this.actionModule = new ActionModule();
      }
      Preconditions.checkBuilderRequirement(bookingModule, BookingModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerBookingActivityComponent(activityModule, actionModule, bookingModule, applicationComponent);
    }
  }

  /**
   * Wraps the application component's getter as a Provider so the presenter factory can take it;
   * each get calls through without caching.
   */
  private static class HttpLogSolutionProvider implements Provider<HttpLogSolution> {
    private final ApplicationComponent applicationComponent;

    HttpLogSolutionProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public HttpLogSolution get() {
      return Preconditions.checkNotNull(applicationComponent.getHttpLogSolution(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same kind of adapter for the rest API action, used by the rest client factory.
   */
  private static class RxApiActionProvider implements Provider<RxRestApiAction> {
    private final ApplicationComponent applicationComponent;

    RxApiActionProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RxRestApiAction get() {
      return Preconditions.checkNotNull(applicationComponent.getRxApiAction(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
