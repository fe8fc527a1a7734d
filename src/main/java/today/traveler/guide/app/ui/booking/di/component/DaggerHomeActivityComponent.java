/*
 * Assembles the dependency graph for the home screen from an ActivityModule, ComponentsModule,
 * ActionModule and a parent ApplicationComponent. Network access is chained as the parent's
 * RxRestApiAction, then TravelerRestClient, a memoized TravelerDataStore, TravelerProviderImpl and
 * a memoized TravelerProvider. The activity, the category component listener and the category
 * component are also memoized per component instance. Use cases and HomePresenter are built fresh
 * on each request, while the pass-through getters forward to the application component with a null
 * check. inject fills a HomeActivity with a new presenter, or a PaymentWebActivity with navigation
 * and view holders.
 */
package today.traveler.guide.app.ui.booking.di.component;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.component.CategoryComponent;
import today.traveler.guide.app.di.component.ApplicationComponent;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.di.module.ActivityModule_GetActivityFactory;
import today.traveler.guide.app.di.module.action.ActionModule;
import today.traveler.guide.app.di.module.action.ActionModule_GetDataStoreFactory;
import today.traveler.guide.app.di.module.action.ActionModule_GetTravelerProviderFactory;
import today.traveler.guide.app.di.module.components.ComponentsModule;
import today.traveler.guide.app.di.module.components.ComponentsModule_GetCategoryComponentFactory;
import today.traveler.guide.app.di.module.components.ComponentsModule_GetCategoryComponentListenerFactory;
import today.traveler.guide.app.provider.net.mapper.VideoMapper;
import today.traveler.guide.app.provider.net.traveler.TravelerDataStore;
import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.provider.net.traveler.provider.TravelerProviderImpl;
import today.traveler.guide.app.provider.net.traveler.provider.TravelerProviderImpl_Factory;
import today.traveler.guide.app.provider.net.traveler.rest_client.TravelerRestClient;
import today.traveler.guide.app.provider.net.traveler.rest_client.TravelerRestClient_Factory;
import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.service.parser.VideoUrlsParser;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.home.HomeActivity_MembersInjector;
import today.traveler.guide.app.ui.activity.home.HomePresenter;
import today.traveler.guide.app.ui.activity.home.HomePresenter_Factory;
import today.traveler.guide.app.ui.activity.home.HomePresenter_MembersInjector;
import today.traveler.guide.app.ui.booking.booking.PaymentWebActivity;
import today.traveler.guide.app.ui.booking.booking.PaymentWebActivity_MembersInjector;
import today.traveler.guide.app.ui.booking.use_case.GetServices;
import today.traveler.guide.app.ui.booking.use_case.SendAction;
import today.traveler.guide.app.ui.common.view_holder.content.ContentWebViewViewHolder_Factory;
import today.traveler.guide.app.ui.common.activity.ToolbarActivity_MembersInjector;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;
import today.traveler.guide.app.ui.common.view_holder.header.HeaderToolbarViewHolder_Factory;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

public final class DaggerHomeActivityComponent implements HomeActivityComponent {
  /**
   * Each provider field is assigned once in initialize. Those wrapped in DoubleCheck hand out one
   * instance per component.
   */
  private Provider<AppCompatActivity> getActivityProvider;

  private Provider<TravelerRestClient> travelerRestClientProvider;

  private Provider<TravelerProviderImpl> travelerProviderImplProvider;

  private Provider<TravelerProvider> getTravelerProvider;

  private Provider<CategoryComponent.CategoryComponentListener> getCategoryComponentListenerProvider;

  private Provider<CategoryComponent> getCategoryComponentProvider;

  private Provider<RxRestApiAction> getRxApiActionProvider;

  private Provider<TravelerDataStore> getDataStoreProvider;

  /**
   * Kept because many methods read parent accessors directly at call time rather than through a
   * provider field.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerHomeActivityComponent(ActivityModule activityModuleParam, ComponentsModule componentsModuleParam, ActionModule actionModuleParam, ApplicationComponent applicationComponent) {
    this.applicationComponent = applicationComponent;

    initialize(activityModuleParam, componentsModuleParam, actionModuleParam, applicationComponent);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new GetServices on every call. It shares the memoized TravelerProvider but fetches
   * the executor and post-execution thread from the parent each time, failing with
   * NullPointerException if either is null.
   */
  private GetServices getGetServices() {
    return new GetServices(getTravelerProvider.get(), Preconditions.<ThreadExecutor>checkNotNull(applicationComponent.getThreadExecutor(), "Cannot return null from a non-@Nullable component method"), Preconditions.<PostExecutionThread>checkNotNull(applicationComponent.getPostExecutionThread(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same construction as getGetServices, yielding a new SendAction per call.
   */
  private SendAction getSendAction() {
    return new SendAction(getTravelerProvider.get(), Preconditions.<ThreadExecutor>checkNotNull(applicationComponent.getThreadExecutor(), "Cannot return null from a non-@Nullable component method"), Preconditions.<PostExecutionThread>checkNotNull(applicationComponent.getPostExecutionThread(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds a new presenter per call from the memoized activity and category component, a fresh
   * GetServices and SendAction, the parent's log solution and a new ExceptionResolver. It then
   * runs field injection through injectHomePresenter.
   */
  private HomePresenter getHomePresenter() {
    return injectHomePresenter(HomePresenter_Factory.newInstance(getActivityProvider.get(), getGetServices(), getSendAction(), getCategoryComponentProvider.get(), Preconditions.<HttpLogSolution>checkNotNull(applicationComponent.getHttpLogSolution(), "Cannot return null from a non-@Nullable component method"), new ExceptionResolver()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam, final ComponentsModule componentsModuleParam, final ActionModule actionModuleParam, final ApplicationComponent applicationComponent) {

    // Memoized, so getActivity() and the category component factory see the same AppCompatActivity
    // instance.
    this.getActivityProvider = DoubleCheck.provider(ActivityModule_GetActivityFactory.create(activityModuleParam));

    this.getRxApiActionProvider =
        new ApplicationRxApiActionProvider(applicationComponent);

    // Its only consumer is the data store factory below, which is memoized.
    this.travelerRestClientProvider =
        TravelerRestClient_Factory.create(
            getRxApiActionProvider);

    // Must follow travelerRestClientProvider, since the factory captures that field's current
    // value.
    this.getDataStoreProvider =
        DoubleCheck.provider(
            ActionModule_GetDataStoreFactory.create(
                actionModuleParam, travelerRestClientProvider));

    this.travelerProviderImplProvider =
        TravelerProviderImpl_Factory.create(
            getDataStoreProvider);

    // Depends on travelerProviderImplProvider being assigned first; the result is the single
    // TravelerProvider shared by all use cases from this component.
    this.getTravelerProvider =
        DoubleCheck.provider(
            ActionModule_GetTravelerProviderFactory.create(
                actionModuleParam, travelerProviderImplProvider));

    this.getCategoryComponentListenerProvider =
        DoubleCheck.provider(
            ComponentsModule_GetCategoryComponentListenerFactory.create(
                componentsModuleParam));

    // Must come after getActivityProvider and getCategoryComponentListenerProvider, both of which
    // it captures.
    this.getCategoryComponentProvider =
        DoubleCheck.provider(
            ComponentsModule_GetCategoryComponentFactory.create(
                componentsModuleParam, getActivityProvider, getCategoryComponentListenerProvider));
  }

  @Override
  public UtilsNavigation getUtilsNavigation() {
    return Preconditions.<UtilsNavigation>checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    return Preconditions.<Context>checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Goes through the memoized provider, so each call returns the same activity.
   */
  @Override
  public AppCompatActivity getActivity() {
    return getActivityProvider.get();
  }

  @Override
  public VideoMapper getVideoMapper() {
    return Preconditions.<VideoMapper>checkNotNull(applicationComponent.getVideoMapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public VideoUrlsParser getValidateVideoMapper() {
    return Preconditions.<VideoUrlsParser>checkNotNull(applicationComponent.getValidateVideoMapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RxRestApiAction getRxApiAction() {
    return Preconditions.<RxRestApiAction>checkNotNull(applicationComponent.getRxApiAction(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(PaymentWebActivity contentView) {
    injectPaymentWebActivity(contentView);
  }

  @Override
  public void inject(HomeActivity contentView) {
    injectHomeActivity(contentView);
  }

  @Override
  public HttpLogSolution getHttpLogSolution() {
    return Preconditions.<HttpLogSolution>checkNotNull(applicationComponent.getHttpLogSolution(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThreadExecutor getThreadExecutor() {
    return Preconditions.<ThreadExecutor>checkNotNull(applicationComponent.getThreadExecutor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PostExecutionThread getPostExecutionThread() {
    return Preconditions.<PostExecutionThread>checkNotNull(applicationComponent.getPostExecutionThread(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Navigation comes from the parent and fails with NullPointerException if null. The header
   * toolbar and web-view content holders are created new with no dependencies on each injection.
   */
  private PaymentWebActivity injectPaymentWebActivity(PaymentWebActivity instance) {
    ToolbarActivity_MembersInjector.injectMNavigation(instance, Preconditions.<UtilsNavigation>checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method"));
    ToolbarActivity_MembersInjector.injectMHeaderToolbarViewHolder(instance, HeaderToolbarViewHolder_Factory.newInstance());
    PaymentWebActivity_MembersInjector.injectMContentViewHolder(instance, ContentWebViewViewHolder_Factory.newInstance());
    return instance;
  }

  private HomePresenter injectHomePresenter(HomePresenter instance) {
    HomePresenter_MembersInjector.injectMSendAction(instance, getSendAction());
    HomePresenter_MembersInjector.injectMGetServices(instance, getGetServices());
    return instance;
  }

  /**
   * Each injection builds its own presenter, so two activities injected through one component get
   * distinct presenters but share the memoized activity and category component.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectMPresenter(instance, getHomePresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ComponentsModule componentsModule;

    private ActionModule actionModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder componentsModule(ComponentsModule componentsModule) {
      this.componentsModule = Preconditions.checkNotNull(componentsModule);
      return this;
    }

    public Builder actionModule(ActionModule actionModule) {
      this.actionModule = Preconditions.checkNotNull(actionModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * activityModule and applicationComponent are required and throw IllegalStateException when
     * missing. ComponentsModule and ActionModule fall back to fresh no-argument instances.
     */
    public HomeActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (componentsModule == null) {
        this.componentsModule = new ComponentsModule();
      }
      if (actionModule == null) {
        this.actionModule = new ActionModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerHomeActivityComponent(activityModule, componentsModule, actionModule, applicationComponent);
    }
  }

  /**
   * Reads the parent's RxRestApiAction on every get() without caching; a null result becomes a
   * NullPointerException.
   */
  private static class ApplicationRxApiActionProvider implements Provider<RxRestApiAction> {
    private final ApplicationComponent applicationComponent;

    ApplicationRxApiActionProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RxRestApiAction get() {
      return Preconditions.checkNotNull(
          applicationComponent.getRxApiAction(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
