/*
 * Assembles the objects that the video list screen and the payment web screen need. A Builder
 * takes an ActivityModule and an ApplicationComponent and refuses to build without both. The
 * private constructor then sets up the providers in initialize. Getters pass requests through to
 * the ApplicationComponent and throw on a null result. The activity and the list presenter are
 * cached per component through DoubleCheck. The two inject methods set the toolbar fields from
 * ToolbarActivity and then the fields of PaymentWebActivity or VideoListActivity.
 */
package today.traveler.guide.app.ui.video.di.component;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.di.component.ApplicationComponent;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.di.module.ActivityModule_GetActivityFactory;
import today.traveler.guide.app.provider.net.mapper.VideoMapper;
import today.traveler.guide.app.service.exception_handler.ExceptionResolver_Factory;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.service.parser.VideoUrlsParser;
import today.traveler.guide.app.ui.booking.booking.PaymentWebActivity;
import today.traveler.guide.app.ui.booking.booking.PaymentWebActivity_MembersInjector;
import today.traveler.guide.app.ui.common.view_holder.content.ContentWebViewViewHolder_Factory;
import today.traveler.guide.app.ui.common.activity.ToolbarActivity_MembersInjector;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;
import today.traveler.guide.app.ui.common.view_holder.content.FragmentFullPageViewHolder;
import today.traveler.guide.app.ui.common.view_holder.header.HeaderToolbarViewHolder_Factory;
import today.traveler.guide.app.ui.utils.UtilsNavigation;
import today.traveler.guide.app.ui.video.activity.list.VideoListActivity;
import today.traveler.guide.app.ui.video.activity.list.VideoListActivityPresenter;
import today.traveler.guide.app.ui.video.activity.list.VideoListActivityPresenter_Factory;
import today.traveler.guide.app.ui.video.activity.list.VideoListActivity_MembersInjector;
import today.traveler.guide.app.ui.video.di.module.VideoModule;

public final class DaggerVideoListActivityComponent implements VideoListActivityComponent {
    private final ApplicationComponent applicationComponent;

    /**
     * Not cached: every get() re-queries the application component for the log solution.
     */
    private Provider<HttpLogSolution> getHttpLogSolutionProvider;

    /**
     * The module's activity factory is called once, on first use, and the result is reused
     * afterwards.
     */
    private Provider<AppCompatActivity> getActivityProvider;

    /**
     * Cached through DoubleCheck, so every VideoListActivity injected by this component shares one
     * presenter.
     */
    private Provider<VideoListActivityPresenter> videoListActivityPresenterProvider;

    /**
     * The constructor keeps the application component in a field for later forwarding calls;
     * initialize reads only its parameters.
     */
    private DaggerVideoListActivityComponent(ActivityModule activityModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(activityModuleParam, applicationComponentParam);

    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The log-solution provider must exist before the presenter factory is created, because the
     * factory is handed the field value at that moment.
     */
    private void initialize(final ActivityModule activityModuleParam, final ApplicationComponent applicationComponentParam) {
        this.getActivityProvider = DoubleCheck.provider(ActivityModule_GetActivityFactory.create(activityModuleParam));;
        this.getHttpLogSolutionProvider = new HttpLogSolutionProvider(applicationComponentParam);
        // Passing a provider defers the HttpLogSolution lookup until the presenter is first
        // requested; after that the cached presenter is returned without another lookup.
        this.videoListActivityPresenterProvider = DoubleCheck.provider(VideoListActivityPresenter_Factory.create(getHttpLogSolutionProvider, ExceptionResolver_Factory.create()));;
    }

    @Override
    public ThreadExecutor getThreadExecutor() {
        // A null from the application component becomes a NullPointerException with this message
        // here and in the other forwarding getters.
        return Preconditions.checkNotNull(applicationComponent.getThreadExecutor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PostExecutionThread getPostExecutionThread() {
        return Preconditions.checkNotNull(applicationComponent.getPostExecutionThread(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public HttpLogSolution getHttpLogSolution() {
        return Preconditions.checkNotNull(applicationComponent.getHttpLogSolution(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UtilsNavigation getUtilsNavigation() {
        return Preconditions.checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context getContext() {
        return Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppCompatActivity getActivity() {
        // Served by the memoized module provider rather than by the application component, so
        // repeated calls yield the same activity.
        return this.getActivityProvider.get();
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

    @Override
    public void inject(PaymentWebActivity paymentWebActivity) {
        injectPaymentWebActivity(paymentWebActivity);
    }

    @Override
    public void inject(VideoListActivity videoListActivity) {
        injectVideoListActivity(videoListActivity);
    }

    /**
     * Builds a new header view holder and a new web-content view holder on each call; the
     * navigation helper comes from the application component, and inject discards the returned
     * instance.
     */
    private PaymentWebActivity injectPaymentWebActivity(PaymentWebActivity instance) {
        ToolbarActivity_MembersInjector.injectMNavigation(instance, Preconditions.checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method"));
        ToolbarActivity_MembersInjector.injectMHeaderToolbarViewHolder(instance, HeaderToolbarViewHolder_Factory.newInstance());
        PaymentWebActivity_MembersInjector.injectMContentViewHolder(instance, ContentWebViewViewHolder_Factory.newInstance());
        return instance;
    }

    /**
     * A new FragmentFullPageViewHolder is set before navigation and the presenter. Navigation is
     * fetched twice, for the ToolbarActivity field and for the VideoListActivity field, while the
     * presenter is the shared cached instance.
     */
    private VideoListActivity injectVideoListActivity(VideoListActivity instance) {
        ToolbarActivity_MembersInjector.injectMNavigation(instance, Preconditions.checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method"));
        ToolbarActivity_MembersInjector.injectMHeaderToolbarViewHolder(instance, HeaderToolbarViewHolder_Factory.newInstance());
        VideoListActivity_MembersInjector.injectMFullPageViewHolder(instance, new FragmentFullPageViewHolder());
        VideoListActivity_MembersInjector.injectMNavigation(instance, Preconditions.checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method"));
        VideoListActivity_MembersInjector.injectMPresenter(instance, videoListActivityPresenterProvider.get());
        return instance;
    }

    /**
     * Setters null-check immediately, but absence is only caught in build().
     */
    public static final class Builder {
        private ActivityModule activityModule;

        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Checks the module for null and drops it; this component never reads a VideoModule.
         */
        @Deprecated
        public Builder videoModule(VideoModule videoModule) {
            Preconditions.checkNotNull(videoModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Throws IllegalStateException naming the class of whichever required dependency was never
         * set.
         */
        public VideoListActivityComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new DaggerVideoListActivityComponent(activityModule, applicationComponent);
        }
    }

    /**
     * Wraps the application component's getter as a Provider so the presenter factory can call it
     * lazily.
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
}
