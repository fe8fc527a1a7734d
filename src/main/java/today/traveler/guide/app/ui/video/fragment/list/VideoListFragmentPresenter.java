/*
 * Loads the video list once per fragment through a use case and moves the view between progress,
 * content and error states. onStart registers handlers on the exception resolver and starts the
 * load. The inner subscriber sends results to setVideosList and errors to the resolver, which maps
 * IOException, HttpException and any other Exception to a handler. An empty list counts as a
 * failure, and only a non-empty one marks the presenter initialized, so later onStart calls do
 * nothing.
 */
package today.traveler.guide.app.ui.video.fragment.list;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import today.traveler.guide.R;
import today.traveler.guide.app.di.scope.PerFragment;
import today.traveler.guide.app.objects.domain.Video;
import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.ui.common.presenter.Presenter;
import today.traveler.guide.app.ui.common.use_case.DefaultSubscriber;
import today.traveler.guide.app.ui.video.use_case.LoadListVideoWebCam;

@PerFragment
public class VideoListFragmentPresenter extends Presenter<VideoListFragmentView> {

    private LoadListVideoWebCam mLoadVideoWebCamUseCase;
    /**
     * Set only after a non-empty list reaches the view; while it is false, each onStart starts a
     * new load, which is what makes retry work.
     */
    private boolean mIsInitialized = false;
    private ExceptionResolver mExceptionResolver;
    private HttpLogSolution mHttpLogSolution;

    @Inject
    public VideoListFragmentPresenter(LoadListVideoWebCam useCase,
                                      ExceptionResolver exceptionResolver,
                                      HttpLogSolution httpLogSolution) {
        mHttpLogSolution = httpLogSolution;
        mExceptionResolver = exceptionResolver;
        mLoadVideoWebCamUseCase = useCase;
    }

    public void onStart() {
        if (mIsInitialized) return;

        configureExceptionResolver(mExceptionResolver);
        mLoadVideoWebCamUseCase.execute(new LoadVideoWebCamSubscriber());
        // showProgress is called after execute, and the subscriber's callbacks later switch the
        // view to content or to an error.
        mView.showProgress();
    }

    public void onDestroy() {
        // Stops the subscription so that no pending result or error is delivered afterwards.
        mLoadVideoWebCamUseCase.unsubscribe();
    }

    private void setVideosList(List<Video> videos){
        // A list with zero videos is shown as an internal error and leaves mIsInitialized false,
        // so a retry loads again.
        if (videos.isEmpty()) {
            onException("empty result", R.string.failure_default_internal_error);
            return;
        }
        mIsInitialized = true;
        mView.setVideos(videos);
        mView.showContent();
    }

    private void onException(String message, int userMessageResId) {
        Log.e("default_error", message);
        mView.showError(userMessageResId);
    }

    private void configureExceptionResolver(ExceptionResolver exceptionResolver){
        // An IOException shows the connection error message, an HttpException goes to
        // mHttpLogSolution, and any other Exception is logged with its message and shown as an
        // internal error.
        exceptionResolver.register(IOException.class, (e) ->
                onException("Parsing response exception", R.string.failure_default_connection_error))
                .register(HttpException.class, mHttpLogSolution, true)
                .register(Exception.class, (e) ->
                        onException("Unknown error: " + e.getMessage(), R.string.failure_default_internal_error));
    }

    private final class LoadVideoWebCamSubscriber extends DefaultSubscriber<List<Video>> {
        @Override
        public void onError(Throwable e) {
            // The base subscriber's handling runs first, then the resolver picks the handler that
            // matches the error's type.
            super.onError(e);
            mExceptionResolver.resolve(e);
        }

        @Override
        public void onNext(List<Video> response) {
            setVideosList(response);
        }
    }

}
