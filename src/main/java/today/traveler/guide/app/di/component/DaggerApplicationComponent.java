/*
 * Implements ApplicationComponent by building a chain of providers once, at construction, from
 * ApplicationModule, NetModule and ActionModule, and serving each provision method from them. Most
 * providers are wrapped in DoubleCheck, so the object behind each is created on first request and
 * reused for the life of the component. getValidateVideoMapper is the exception and returns a new
 * parser each time. The network path runs from the context to OkHttpClient, then with Gson into
 * Retrofit, and then into the RxRestApiAction client.
 */
package today.traveler.guide.app.di.component;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.CityGuideApplication_MembersInjector;
import today.traveler.guide.app.UIThread;
import today.traveler.guide.app.UIThread_Factory;
import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.di.module.ApplicationModule;
import today.traveler.guide.app.di.module.ApplicationModule_GetApplicationContextFactory;
import today.traveler.guide.app.di.module.ApplicationModule_ProvideLocaleChangeReceiverFactory;
import today.traveler.guide.app.di.module.ApplicationModule_ProvidePostExecutionThreadFactory;
import today.traveler.guide.app.di.module.ApplicationModule_ProvideThreadExecutorFactory;
import today.traveler.guide.app.di.module.net.NetModule;
import today.traveler.guide.app.di.module.net.NetModule_GetActionRetrofitFactory;
import today.traveler.guide.app.di.module.net.NetModule_GetGsonFactory;
import today.traveler.guide.app.di.module.net.NetModule_GetHttpClientFactory;
import today.traveler.guide.app.di.module.net.api.traveler.ActionModule;
import today.traveler.guide.app.di.module.net.api.traveler.ActionModule_GetActionApiFactory;
import today.traveler.guide.app.provider.net.mapper.VideoMapper;
import today.traveler.guide.app.provider.net.mapper.VideoMapper_Factory;
import today.traveler.guide.app.service.LocaleChangeReceiver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution_Factory;
import today.traveler.guide.app.service.parser.VideoUrlsParser;
import today.traveler.guide.app.ui.common.executor.JobExecutor;
import today.traveler.guide.app.ui.common.executor.JobExecutor_Factory;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;
import today.traveler.guide.app.ui.utils.UtilsNavigation;
import today.traveler.guide.app.ui.utils.UtilsNavigation_Factory;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each provider field is assigned once in initialize and never reassigned, so every caller of a
   * getter shares the provider's cached instance.
   */
  private Provider<Context> getApplicationContextProvider;

  private Provider<UtilsNavigation> utilsNavigationProvider;

  private Provider<HttpLogSolution> httpLogSolutionProvider;

  private Provider<JobExecutor> jobExecutorProvider;

  private Provider<ThreadExecutor> provideThreadExecutorProvider;

  private Provider<UIThread> uIThreadProvider;

  private Provider<PostExecutionThread> providePostExecutionThreadProvider;

  private Provider<VideoMapper> videoMapperProvider;

  private Provider<OkHttpClient> getHttpClientProvider;

  private Provider<Gson> getGsonProvider;

  private Provider<Retrofit> getActionRetrofitProvider;

  private Provider<RxRestApiAction> getActionApiProvider;

  private Provider<LocaleChangeReceiver> provideLocaleChangeReceiverProvider;

  private DaggerApplicationComponent(ApplicationModule applicationModule, NetModule netModule,
      ActionModule actionModule) {
    // Constructing the component only wires providers; no module method runs until a provider's
    // first get().
    initialize(applicationModule, netModule, actionModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because a factory captures the provider objects passed to it, so each provider
   * is created before any that depends on it: jobExecutorProvider before
   * provideThreadExecutorProvider, and the HTTP client and Gson before Retrofit. Moving a
   * dependent line above its dependency would hand the factory a null field.
   */
  private void initialize(final ApplicationModule applicationModule, final NetModule netModule,
      final ActionModule actionModule) {

    this.getApplicationContextProvider =
        DoubleCheck.provider(ApplicationModule_GetApplicationContextFactory.create(applicationModule));

    this.utilsNavigationProvider =
        DoubleCheck.provider(UtilsNavigation_Factory.create());

    this.httpLogSolutionProvider =
        DoubleCheck.provider(HttpLogSolution_Factory.create());

    this.jobExecutorProvider =
        DoubleCheck.provider(JobExecutor_Factory.create());

    // ApplicationModule receives the cached JobExecutor provider and decides which ThreadExecutor
    // to return, and that result is cached as well.
    this.provideThreadExecutorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideThreadExecutorFactory.create(
                applicationModule, jobExecutorProvider));

    this.uIThreadProvider = DoubleCheck.provider(UIThread_Factory.create());

    // Follows the executor pattern: UIThread is cached, and the PostExecutionThread that
    // ApplicationModule derives from it is cached separately.
    this.providePostExecutionThreadProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePostExecutionThreadFactory.create(
                applicationModule, uIThreadProvider));

    this.videoMapperProvider =
        DoubleCheck.provider(VideoMapper_Factory.create());

    // The HTTP client needs the application context, so it is built from the context provider
    // wired first.
    this.getHttpClientProvider =
        DoubleCheck.provider(
            NetModule_GetHttpClientFactory.create(netModule, getApplicationContextProvider));

    this.getGsonProvider = DoubleCheck.provider(NetModule_GetGsonFactory.create(netModule));

    this.getActionRetrofitProvider =
        DoubleCheck.provider(
            NetModule_GetActionRetrofitFactory.create(
                netModule, getHttpClientProvider, getGsonProvider));

    // Asking for the API client first triggers the whole chain in order: context, HTTP client,
    // Gson, Retrofit, then RxRestApiAction, each cached after creation.
    this.getActionApiProvider =
        DoubleCheck.provider(
            ActionModule_GetActionApiFactory.create(
                actionModule, getActionRetrofitProvider));

    this.provideLocaleChangeReceiverProvider =
        DoubleCheck.provider(ApplicationModule_ProvideLocaleChangeReceiverFactory.create(applicationModule));
  }

  @Override
  public Context getContext() {
    return getApplicationContextProvider.get();
  }

  @Override
  public UtilsNavigation getNavigationUtils() {
    return utilsNavigationProvider.get();
  }

  @Override
  public HttpLogSolution getHttpLogSolution() {
    return httpLogSolutionProvider.get();
  }

  @Override
  public ThreadExecutor getThreadExecutor() {
    return provideThreadExecutorProvider.get();
  }

  @Override
  public PostExecutionThread getPostExecutionThread() {
    return providePostExecutionThreadProvider.get();
  }

  @Override
  public VideoMapper getVideoMapper() {
    return videoMapperProvider.get();
  }

  @Override
  public VideoUrlsParser getValidateVideoMapper() {
    // Not cached: each call constructs a new VideoUrlsParser, so two callers never share one.
    return new VideoUrlsParser();
  }

  @Override
  public RxRestApiAction getRxApiAction() {
    return getActionApiProvider.get();
  }

  @Override
  public LocaleChangeReceiver getLocaleChangeReceiver() {
    return provideLocaleChangeReceiverProvider.get();
  }

  @Override
  public void inject(CityGuideApplication cityGuideApplication) {
    injectCityGuideApplication(cityGuideApplication);
  }

  /**
   * Sets the navigation and the locale receiver on the application from the same cached providers
   * the getters use, so the injected objects are the ones getNavigationUtils and
   * getLocaleChangeReceiver return.
   */
  private CityGuideApplication injectCityGuideApplication(CityGuideApplication instance) {
    CityGuideApplication_MembersInjector.injectMNavigation(instance, utilsNavigationProvider.get());
    CityGuideApplication_MembersInjector.injectMLocaleChangeReceiver(
        instance, provideLocaleChangeReceiverProvider.get());
    return instance;
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetModule netModule;

    private ActionModule actionModule;

    private Builder() {}

    /**
     * Null arguments are rejected at once with a NullPointerException.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder actionModule(ActionModule actionModule) {
      this.actionModule = Preconditions.checkNotNull(actionModule);
      return this;
    }

    /**
     * applicationModule is required, and leaving it out throws IllegalStateException. NetModule
     * and ActionModule fall back to instances made with their no-argument constructors when they
     * are not supplied.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (actionModule == null) {
        this.actionModule = new ActionModule();
      }
      return new DaggerApplicationComponent(applicationModule, netModule, actionModule);
    }
  }
}
