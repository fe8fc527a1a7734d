/*
 * Wires a VideoListFragment with its presenter, adapter, view holders and navigation, drawing
 * every outside dependency from a VideoListActivityComponent passed in through the Builder. The
 * Builder must receive that activity component before build(); the constructor stores it and
 * initialize() chains the providers. Small delegating providers feed the use-case factory, which
 * feeds the presenter factory, while a context provider feeds the adapter factory. Presenter and
 * adapter are wrapped in DoubleCheck, so one component instance hands the same presenter and
 * adapter to every fragment it injects.
 */
package today.traveler.guide.app.ui.video.di.component;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.di.module.FragmentModule;
import today.traveler.guide.app.model.SettingModel_Factory;
import today.traveler.guide.app.provider.net.mapper.VideoMapper;
import today.traveler.guide.app.service.exception_handler.ExceptionResolver_Factory;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.service.parser.VideoUrlsParser;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;
import today.traveler.guide.app.ui.common.fragment.LazyLoadFragment_MembersInjector;
import today.traveler.guide.app.ui.common.view_holder.content.LazyLoadViewHolder;
import today.traveler.guide.app.ui.common.view_holder.content.ListViewViewHolder;
import today.traveler.guide.app.ui.video.adapter.VideoListAdapter;
import today.traveler.guide.app.ui.video.adapter.VideoListAdapter_Factory;
import today.traveler.guide.app.ui.video.fragment.list.VideoListFragment;
import today.traveler.guide.app.ui.video.fragment.list.VideoListFragmentPresenter;
import today.traveler.guide.app.ui.video.fragment.list.VideoListFragmentPresenter_Factory;
import today.traveler.guide.app.ui.video.fragment.list.VideoListFragment_MembersInjector;
import today.traveler.guide.app.ui.video.item_factory.VideoBlockItemFactory_Factory;
import today.traveler.guide.app.ui.video.use_case.LoadListVideoWebCam;
import today.traveler.guide.app.ui.video.use_case.LoadListVideoWebCam_Factory;

public final class DaggerVideoListFragmentComponent implements VideoListFragmentComponent{
    /**
     * Set once in initialize() and never reassigned; the delegating ones call back into the
     * activity component on each get() rather than holding a value.
     */
    private Provider<HttpLogSolution> getHttpLogSolutionProvider;
    private Provider<VideoListFragmentPresenter> videoListFragmentPresenterProvider;
    private Provider<Context> getContextProvider;
    private Provider<ThreadExecutor> getThreadExecutorProvider;
    private Provider<PostExecutionThread> getPostExecutionThreadProvider;
    private Provider<VideoMapper> getVideoMapperProvider;
    private Provider<VideoUrlsParser> getValidateVideoMapperProvider;
    private Provider<LoadListVideoWebCam> loadListVideoWebCamProvider;
    private Provider<VideoListAdapter> videoListAdapterProvider;
    /**
     * Kept beyond initialize() because injection reads the navigation helper from it directly on
     * each inject call, not through a provider.
     */
    private final VideoListActivityComponent videoListActivityComponent;
    /**
     * Reached only through Builder.build(), which has already checked that the activity component
     * is set, so initialize() never sees a null one.
     */
    private DaggerVideoListFragmentComponent(Builder builder) {
        this.videoListActivityComponent = builder.videoListActivityComponent;
        initialize(builder);
    }
    public static Builder builder() {
        return new Builder();
    }
    /**
     * Order matters: Java passes each field's current value into the create calls, so every
     * delegating provider is assigned before the factory that takes it. Moving the
     * VideoMapperProvider assignment below the LoadListVideoWebCam factory, for example, would
     * hand that factory null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.getVideoMapperProvider = new VideoMapperProvider(builder.videoListActivityComponent);
        this.getValidateVideoMapperProvider = new ValidateVideoMapperProvider(builder.videoListActivityComponent);
        this.getThreadExecutorProvider = new ThreadExecutorProvider(builder.videoListActivityComponent);
        this.getPostExecutionThreadProvider = new PostExecutionThreadProvider(builder.videoListActivityComponent);
        // SettingModel comes from a factory with no inputs, so only the mapper, parser, executor
        // and post-execution providers draw on the activity component.
        this.loadListVideoWebCamProvider = LoadListVideoWebCam_Factory.create(SettingModel_Factory.create(), getVideoMapperProvider, getValidateVideoMapperProvider, getThreadExecutorProvider, getPostExecutionThreadProvider);
        this.getHttpLogSolutionProvider = new HttpLogSolutionProvider(builder.videoListActivityComponent);
        // DoubleCheck caches the first presenter built and returns it on later get() calls, so a
        // second inject on the same component gets the same presenter.
        this.videoListFragmentPresenterProvider = DoubleCheck.provider(VideoListFragmentPresenter_Factory.create(loadListVideoWebCamProvider, ExceptionResolver_Factory.create(), getHttpLogSolutionProvider));
        this.getContextProvider = new ContextProvider(builder.videoListActivityComponent);
        // The adapter is cached the same way and takes the activity's Context through the
        // delegating provider.
        this.videoListAdapterProvider = DoubleCheck.provider(VideoListAdapter_Factory.create(getContextProvider, VideoBlockItemFactory_Factory.create()));
    }
    @Override
    public void inject(VideoListFragment videoListFragment) {
        injectVideoListFragment(videoListFragment);
    }
    @SuppressWarnings("unchecked")
    private VideoListFragment injectVideoListFragment(VideoListFragment instance) {
        LazyLoadFragment_MembersInjector.injectMLazyLoadContentViewHolder(instance, new LazyLoadViewHolder());
        VideoListFragment_MembersInjector.injectMContentViewHolder(instance, new ListViewViewHolder());
        VideoListFragment_MembersInjector.injectMPresenter(instance, videoListFragmentPresenterProvider.get());
        VideoListFragment_MembersInjector.injectMAdapter(instance, videoListAdapterProvider.get());
        VideoListFragment_MembersInjector.injectMNavigation(instance, Preconditions.checkNotNull(videoListActivityComponent.getUtilsNavigation(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    /**
     * Collects the activity component; build() throws IllegalStateException through
     * checkBuilderRequirement if it was never given, and setting it twice keeps the last value.
     */
    public static final class Builder {
        private VideoListActivityComponent videoListActivityComponent;
        private Builder() {
        }
        /**
         * Only null-checks the module; it is neither stored nor used, so calling this changes
         * nothing about what is built.
         */
        @Deprecated
        public Builder fragmentModule(FragmentModule fragmentModule) {
            Preconditions.checkNotNull(fragmentModule);
            return this;
        }
        public Builder videoListActivityComponent(VideoListActivityComponent videoListActivityComponent) {
            // Rejects null at once with a NullPointerException, so build() fails only for a
            // component that was never set.
            this.videoListActivityComponent = Preconditions.checkNotNull(videoListActivityComponent);
            return this;
        }
        public VideoListFragmentComponent build() {
            Preconditions.checkBuilderRequirement(videoListActivityComponent, VideoListActivityComponent.class);
            return new DaggerVideoListFragmentComponent(this);
        }
    }
    /**
     * Like the other nested providers, holds the activity component and asks it anew on every
     * get(), so nothing is cached here; a null result throws NullPointerException with the given
     * message.
     */
    private static class HttpLogSolutionProvider implements Provider<HttpLogSolution> {
        private final VideoListActivityComponent videoListActivityComponent;
        HttpLogSolutionProvider(VideoListActivityComponent videoListActivityComponent) {
            this.videoListActivityComponent = videoListActivityComponent;
        }
        @Override
        public HttpLogSolution get() {
            return Preconditions.checkNotNull(videoListActivityComponent.getHttpLogSolution(), "Cannot return null from a non-@Nullable component method");
        }
    }
    private static class ContextProvider implements Provider<Context> {
        private final VideoListActivityComponent videoListActivityComponent;
        ContextProvider(VideoListActivityComponent videoListActivityComponent) {
            this.videoListActivityComponent = videoListActivityComponent;
        }
        @Override
        public Context get() {
            return Preconditions.checkNotNull(videoListActivityComponent.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }
    private static class ThreadExecutorProvider implements Provider<ThreadExecutor> {
        private final VideoListActivityComponent videoListActivityComponent;
        ThreadExecutorProvider(VideoListActivityComponent videoListActivityComponent) {
            this.videoListActivityComponent = videoListActivityComponent;
        }
        @Override
        public ThreadExecutor get() {
            return Preconditions.checkNotNull(videoListActivityComponent.getThreadExecutor(), "Cannot return null from a non-@Nullable component method");
        }
    }
    private static class PostExecutionThreadProvider implements Provider<PostExecutionThread> {
        private final VideoListActivityComponent videoListActivityComponent;
        PostExecutionThreadProvider(VideoListActivityComponent videoListActivityComponent) {
            this.videoListActivityComponent = videoListActivityComponent;
        }
        @Override
        public PostExecutionThread get() {
            return Preconditions.checkNotNull(videoListActivityComponent.getPostExecutionThread(), "Cannot return null from a non-@Nullable component method");
        }
    }
    private static class VideoMapperProvider implements Provider<VideoMapper> {
        private final VideoListActivityComponent videoListActivityComponent;
        VideoMapperProvider(VideoListActivityComponent videoListActivityComponent) {
            this.videoListActivityComponent = videoListActivityComponent;
        }
        @Override
        public VideoMapper get() {
            return Preconditions.checkNotNull(videoListActivityComponent.getVideoMapper(), "Cannot return null from a non-@Nullable component method");
        }
    }
    /**
     * Supplies the VideoUrlsParser input of the use-case factory from getValidateVideoMapper().
     */
    private static class ValidateVideoMapperProvider implements Provider<VideoUrlsParser> {
        private final VideoListActivityComponent videoListActivityComponent;
        ValidateVideoMapperProvider(VideoListActivityComponent videoListActivityComponent) {
            this.videoListActivityComponent = videoListActivityComponent;
        }
        @Override
        public VideoUrlsParser get() {
            return Preconditions.checkNotNull(videoListActivityComponent.getValidateVideoMapper(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
