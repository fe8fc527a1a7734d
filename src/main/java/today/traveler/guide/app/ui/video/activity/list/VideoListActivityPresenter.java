/*
 * Presenter for the video list activity. When it is built, it registers handlers on the injected
 * ExceptionResolver: HTTP exceptions go to the log solution and any other exception goes to a
 * plain error log. Its lifecycle hooks are empty.
 */
package today.traveler.guide.app.ui.video.activity.list;

import android.util.Log;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import today.traveler.guide.app.di.scope.PerActivity;
import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.ui.common.presenter.Presenter;

@PerActivity
public class VideoListActivityPresenter extends Presenter<VideoListActivityView> {

    private HttpLogSolution mHttpLogSolution;
    private ExceptionResolver mExceptionResolver;

    @Inject
    public VideoListActivityPresenter(final HttpLogSolution httpLogSolution,
                                      final ExceptionResolver exceptionResolver) {
        mHttpLogSolution = httpLogSolution;
        mExceptionResolver = exceptionResolver;
        // Must come after the field assignments, because registration reads mHttpLogSolution
        // rather than the parameter.
        configureExceptionResolver(exceptionResolver);
    }

    //region LifeCycle
    public void onStart() {
    }
    public void onDestroy() {}
    //endregion

    private void configureExceptionResolver(final ExceptionResolver exceptionResolver) {
        // HttpException is registered before the catch-all Exception handler, and each register
        // returns the resolver so the calls can be chained. The fallback ignores the exception it
        // receives and only logs a fixed message under the tag default_error.
        exceptionResolver
                .register(HttpException.class, mHttpLogSolution, false)
                .register(Exception.class, e -> {
                    Log.e("default_error", "Ошибка взаимодействия с сервером");
                })
        ;
    }
}
