/*
 * Presenter for the booking activity. Its constructor registers exception handlers on the injected
 * resolver: the HTTP log solution for HttpException, with a plain log line as the fallback for any
 * other Exception. The activity must hand it a request handler through setmRxHandler before
 * calling getProfile, which forwards the current Firebase user's uid to that handler along with
 * the caller's callback.
 */
package today.traveler.guide.app.ui.booking.booking;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import today.traveler.guide.app.di.scope.PerActivity;
import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.ui.common.presenter.Presenter;
import today.traveler.guide.app.ui.booking.use_case.RxRequestHandler;

@PerActivity
public class BookingActivityPresenter extends Presenter<BookingActivityView> {

    private HttpLogSolution mHttpLogSolution;
    private ExceptionResolver mExceptionResolver;
    private RxRequestHandler mRxHandler;

    @Inject
    public BookingActivityPresenter(HttpLogSolution httpLogSolution, ExceptionResolver exceptionResolver) {
        mHttpLogSolution = httpLogSolution;
        mExceptionResolver = exceptionResolver;
        // Runs after mHttpLogSolution is assigned, because registration passes that field; calling
        // it first would register null.
        configureExceptionResolver(exceptionResolver);
    }


    public void setmRxHandler(RxRequestHandler rxHandler) {
        mRxHandler = rxHandler;
    }


    /**
     * Precondition: setmRxHandler has been called. With no signed-in user the callback is never
     * invoked and only a Crashlytics log entry is written.
     */
    public void getProfile(RxRequestHandler.onProfile onProfile) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            mRxHandler.getProfile(user.getUid(), onProfile);
        } else {
            FirebaseCrashlytics.getInstance().log("Empty firebase user");
        }
    }

    private void configureExceptionResolver(ExceptionResolver exceptionResolver) {
        exceptionResolver
                .register(HttpException.class, mHttpLogSolution, false)
                .register(Exception.class, e -> Log.e("default_error", "Ошибка взаимодействия с сервером"));
    }
}
