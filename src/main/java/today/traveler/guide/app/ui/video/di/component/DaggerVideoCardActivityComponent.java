/*
 * Assembles the objects that the video card screen and the payment web screen need. A Builder
 * collects an ActivityModule and an ApplicationComponent, build() checks that both were supplied,
 * and the private constructor wires the providers in initialize. Most getters forward to the
 * ApplicationComponent and fail fast on a null answer. The activity and the presenter come from
 * DoubleCheck-wrapped providers, so each is created once for each component instance. The inject
 * methods fill the toolbar fields shared through ToolbarActivity first and then the fields that
 * belong to the concrete activity.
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
import today.traveler.guide.app.ui.common.view_holder.header.HeaderToolbarViewHolder_Factory;
import today.traveler.guide.app.ui.utils.UtilsNavigation;
import today.traveler.guide.app.ui.video.activity.card.VideoCardActivity;
import today.traveler.guide.app.ui.video.activity.card.VideoCardActivityPresenter;
import today.traveler.guide.app.ui.video.activity.card.VideoCardActivityPresenter_Factory;
import today.traveler.guide.app.ui.video.activity.card.VideoCardActivity_MembersInjector;
import today.traveler.guide.app.ui.video.di.module.VideoModule;
import today.traveler.guide.app.ui.video.view_holder.FullPageVideoViewHolder;

public final class DaggerVideoCardActivityComponent implements VideoCardActivityComponent {
    private final ApplicationComponent applicationComponent;

    /**
     * Plain adapter with no caching, so each get() asks the application component again for the
     * log solution.
     */
    private Provider<HttpLogSolution> getHttpLogSolutionProvider;

    /**
     * Wrapped in DoubleCheck, so the module's activity factory runs on the first get() and every
     * later call returns that same activity.
     */
    private Provider<AppCompatActivity> getActivityProvider;

    /**
     * Also memoized, so repeated inject(VideoCardActivity) calls on one component hand out the
     * same presenter object.
     */
    private Provider<VideoCardActivityPresenter> videoCardActivityPresenterProvider;

    /**
     * The field is kept for the forwarding getters and the inject methods, while initialize works
     * from the parameters directly.
     */
    private DaggerVideoCardActivityComponent(ActivityModule activityModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(activityModuleParam, applicationComponentParam);

    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the log-solution provider is assigned before the presenter factory reads the
     * field on the last line, otherwise the factory would receive null.
     */
    private void initialize(final ActivityModule activityModuleParam, final ApplicationComponent applicationComponentParam) {
        this.getActivityProvider = DoubleCheck.provider(ActivityModule_GetActivityFactory.create(activityModuleParam));;
        this.getHttpLogSolutionProvider = new HttpLogSolutionProvider(applicationComponentParam);
        // The factory receives the provider rather than a resolved HttpLogSolution, so the
        // application component is only queried when the presenter is first built; DoubleCheck
        // then caches that presenter.
        this.videoCardActivityPresenterProvider = DoubleCheck.provider(VideoCardActivityPresenter_Factory.create(getHttpLogSolutionProvider, ExceptionResolver_Factory.create()));;
    }

    @Override
    public ThreadExecutor getThreadExecutor() {
        // If the application component returns null, checkNotNull throws a NullPointerException
        // carrying this message instead of passing null on; the other forwarding getters behave
        // the same way.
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
        // Unlike the neighbouring getters this one does not ask the application component; it
        // comes from the module through the memoized provider.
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
    public void inject(VideoCardActivity videoCardActivity) {
        injectVideoCardActivity(videoCardActivity);
    }

    /**
     * New header and web-content view holders are made for every call, while the navigation helper
     * is whatever the application component hands back; the returned instance is ignored by
     * inject.
     */
    private PaymentWebActivity injectPaymentWebActivity(PaymentWebActivity instance) {
        ToolbarActivity_MembersInjector.injectMNavigation(instance, Preconditions.checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method"));
        ToolbarActivity_MembersInjector.injectMHeaderToolbarViewHolder(instance, HeaderToolbarViewHolder_Factory.newInstance());
        PaymentWebActivity_MembersInjector.injectMContentViewHolder(instance, ContentWebViewViewHolder_Factory.newInstance());
        return instance;
    }

    /**
     * Navigation is set twice, once on the ToolbarActivity field and once on the VideoCardActivity
     * field, each from its own call to the application component. The presenter is the cached one,
     * and a fresh FullPageVideoViewHolder is built on each injection.
     */
    private VideoCardActivity injectVideoCardActivity(VideoCardActivity instance) {
        ToolbarActivity_MembersInjector.injectMNavigation(instance, Preconditions.checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method"));
        ToolbarActivity_MembersInjector.injectMHeaderToolbarViewHolder(instance, HeaderToolbarViewHolder_Factory.newInstance());
        VideoCardActivity_MembersInjector.injectMNavigation(instance, Preconditions.checkNotNull(applicationComponent.getNavigationUtils(), "Cannot return null from a non-@Nullable component method"));
        VideoCardActivity_MembersInjector.injectMPresenter(instance, videoCardActivityPresenterProvider.get());
        VideoCardActivity_MembersInjector.injectMFullPageVideoViewHolder(instance, new FullPageVideoViewHolder());
        return instance;
    }

    /**
     * Each setter rejects null at once, so a missing dependency is only detected later in build().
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
         * Only checks the argument for null and discards it; nothing in this component reads a
         * VideoModule.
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
         * checkBuilderRequirement throws IllegalStateException naming the missing class when
         * either setter was never called.
         */
        public VideoCardActivityComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new DaggerVideoCardActivityComponent(activityModule, applicationComponent);
        }
    }

    /**
     * Adapts the application component's getter to the Provider interface so it can be handed to
     * the presenter factory.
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
