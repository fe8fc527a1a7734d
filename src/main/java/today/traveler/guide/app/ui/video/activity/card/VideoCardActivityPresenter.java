/*
 * Presenter for the video card screen. It configures its injected ExceptionResolver at
 * construction; its start and destroy hooks, called by the activity, are empty.
 */
package today.traveler.guide.app.ui.video.activity.card;

import android.util.Log;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import today.traveler.guide.app.di.scope.PerActivity;
import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.ui.common.presenter.Presenter;

@PerActivity
public class VideoCardActivityPresenter extends Presenter<VideoCardActivityView> {
    private HttpLogSolution mHttpLogSolution;
    private ExceptionResolver mExceptionResolver;


    @Inject
    public VideoCardActivityPresenter(HttpLogSolution httpLogSolution,
                                  ExceptionResolver exceptionResolver) {
        mHttpLogSolution = httpLogSolution;
        mExceptionResolver = exceptionResolver;
        configureExceptionResolver(mExceptionResolver);
    }


    /**
     * HttpException is routed to the HTTP log solution, with false as the third register argument.
     * Any other Exception goes to a handler that only writes one error log line.
     */
    private void configureExceptionResolver(ExceptionResolver resolver) {
        resolver
                .register(HttpException.class, mHttpLogSolution, false)
                .register(Exception.class, e -> Log.e("default_error",
                        "Ошибка взаимодействия с сервером"));

    }


    public void onDestroy() {
    }


    public void onStart() {
    }
}
