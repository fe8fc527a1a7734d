/*
 * Implements ActivityComponent by forwarding almost every request to the ApplicationComponent it
 * was built with and supplying the activity itself from ActivityModule. The Builder collects the
 * module and the parent component, construction wires the one local provider, and
 * inject(PaymentWebActivity) writes navigation and view-holder fields into the activity. Forwarded
 * values are checked for null on each call, so a parent that returns null fails here with a
 * NullPointerException rather than later.
 */
package today.traveler.guide.app.di.component;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.di.module.ActivityModule_GetActivityFactory;
import today.traveler.guide.app.provider.net.mapper.VideoMapper;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.service.parser.VideoUrlsParser;
import today.traveler.guide.app.ui.booking.booking.PaymentWebActivity;
import today.traveler.guide.app.ui.booking.booking.PaymentWebActivity_MembersInjector;
import today.traveler.guide.app.ui.common.view_holder.content.ContentWebViewViewHolder_Factory;
import today.traveler.guide.app.ui.common.activity.ToolbarActivity_MembersInjector;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;
import today.traveler.guide.app.ui.common.view_holder.header.HeaderToolbarViewHolder_Factory;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Parent graph; every method except getActivity reads from it, and the injection takes
   * navigation from it.
   */
  private final ApplicationComponent applicationComponent;

  private Provider<AppCompatActivity> getActivityProvider;

  private DaggerActivityComponent(ActivityModule activityModule, ApplicationComponent applicationComponent) {
    this.applicationComponent = applicationComponent;
    // initialize runs after the parent is stored and reads only activityModule.
    initialize(activityModule, applicationComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModule, final ApplicationComponent applicationComponent) {

    // DoubleCheck makes the activity come from ActivityModule once, and every later getActivity
    // call returns that same object.
    this.getActivityProvider =
        DoubleCheck.provider(ActivityModule_GetActivityFactory.create(activityModule));
  }

  @Override
  public ThreadExecutor getThreadExecutor() {
    // Component methods are non-@Nullable, so a null from the parent becomes an immediate
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        applicationComponent.getThreadExecutor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PostExecutionThread getPostExecutionThread() {
    return Preconditions.checkNotNull(
        applicationComponent.getPostExecutionThread(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HttpLogSolution getHttpLogSolution() {
    return Preconditions.checkNotNull(
        applicationComponent.getHttpLogSolution(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UtilsNavigation getUtilsNavigation() {
    // Maps this interface's getUtilsNavigation onto the parent's differently named
    // getNavigationUtils; both return the same type.
    return Preconditions.checkNotNull(
        applicationComponent.getNavigationUtils(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(
        applicationComponent.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppCompatActivity getActivity() {
    // Not null-checked here, unlike the forwarded getters.
    return getActivityProvider.get();
  }

  @Override
  public VideoMapper getVideoMapper() {
    return Preconditions.checkNotNull(
        applicationComponent.getVideoMapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public VideoUrlsParser getValidateVideoMapper() {
    return Preconditions.checkNotNull(
        applicationComponent.getValidateVideoMapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RxRestApiAction getRxApiAction() {
    return Preconditions.checkNotNull(
        applicationComponent.getRxApiAction(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(PaymentWebActivity paymentWebActivity) {
    injectPaymentWebActivity(paymentWebActivity);
  }

  /**
   * Writes the ToolbarActivity fields first and then PaymentWebActivity's own. Navigation comes
   * from the parent, while both view holders are newly created on each injection, so injecting
   * twice replaces them with fresh instances.
   */
  private PaymentWebActivity injectPaymentWebActivity(PaymentWebActivity instance) {
    ToolbarActivity_MembersInjector.injectMNavigation(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getNavigationUtils(),
            "Cannot return null from a non-@Nullable component method"));
    ToolbarActivity_MembersInjector.injectMHeaderToolbarViewHolder(
        instance, HeaderToolbarViewHolder_Factory.newInstance());
    PaymentWebActivity_MembersInjector.injectMContentViewHolder(
        instance, ContentWebViewViewHolder_Factory.newInstance());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Rejects null at once, so a null module fails here rather than at build.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Both activityModule and applicationComponent must be set beforehand; if either is missing,
     * checkBuilderRequirement throws an IllegalStateException naming the class.
     */
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerActivityComponent(activityModule, applicationComponent);
    }
  }
}
