/*
 * Turns a submitted booking form into a server request and maps each response to calls on the
 * view. onSendAction shows progress and asks BookingPayment for a request builder. A null builder
 * starts a GetServices search whose result opens a list; otherwise SendAction posts the booking,
 * and requestPayment chooses between web payment, in-app payment or a final message. After in-app
 * payment, the fragment calls onConfirmPayment, which sends the token through BookingPayment with
 * SendActionToken and either starts 3-D Secure or finishes. Failures go through onSubscriberError.
 */
package today.traveler.guide.app.ui.booking.booking.fragment;

import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.branch.referral.util.BranchEvent;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import today.traveler.guide.app.di.scope.PerFragment;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.domain.Action;
import today.traveler.guide.app.rest.request.ActionRequest;
import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.ui.common.presenter.Presenter;
import today.traveler.guide.app.ui.booking.booking.payment.BookingPayment;
import today.traveler.guide.app.ui.booking.booking.payment.subscribers.ISendActionPaymentListener;
import today.traveler.guide.app.ui.booking.booking.payment.subscribers.SendActionPaymentTokenSubscriber;
import today.traveler.guide.app.ui.booking.booking.payment.subscribers.SendActionSubscriber;
import today.traveler.guide.app.ui.booking.use_case.GetServices;
import today.traveler.guide.app.ui.booking.use_case.SendAction;
import today.traveler.guide.app.ui.booking.use_case.SendActionToken;
import today.traveler.guide.app.ui.common.use_case.DefaultSubscriber;

/**
 * Presenter фрагмента бронирования
 */
@PerFragment
public class BookingFragmentPresenter extends Presenter<BookingFragmentView>
        implements HttpLogSolution.Listener {
    private final SendAction mSendAction;
    private final SendActionToken mSendActionToken;
    private final GetServices mGetServices;

    private final HttpLogSolution mHttpLogSolution;
    private final ExceptionResolver mExceptionResolver;

    /**
     * Created here rather than injected; the fragment reaches this same instance through
     * getPayment to build its payment intent.
     */
    private final BookingPayment payment;

    @Inject
    public BookingFragmentPresenter(SendAction sendAction, SendActionToken sendActionToken, GetServices getServices, HttpLogSolution httpLogSolution, ExceptionResolver exceptionResolver) {
        mHttpLogSolution = httpLogSolution;
        mExceptionResolver = exceptionResolver;
        mSendAction = sendAction;
        mSendActionToken = sendActionToken;
        payment = new BookingPayment();
        mGetServices = getServices;
        // Makes this presenter the listener of HttpLogSolution, whose messages arrive in
        // onLogApiError.
        mHttpLogSolution.setListener(this);
        configureExceptionResolver(mExceptionResolver);
    }

    /**
     * Cancels all three use cases; the fragment calls this from its own onDestroy.
     */
    public void onDestroy() {
        mSendAction.unsubscribe();
        mGetServices.unsubscribe();
        mSendActionToken.unsubscribe();
    }

    public void onSendAction(Boolean isOnlinePayment,@NonNull String actionName, @NonNull String type, @NonNull String typeId, @NonNull Map<String, String> mFields) {
        mView.showProgress();
        // Cancels any pending search or booking request so that a repeated submit replaces it; a
        // pending token confirmation is left running.
        mGetServices.unsubscribe();
        mSendAction.unsubscribe();
        // The event callback forwards only the app event and replaces the Branch event with null,
        // unlike the callback in onConfirmPayment.
        ActionRequest.Builder builder = payment.request(isOnlinePayment != null && isOnlinePayment, actionName, type, typeId, mFields, (appEvent, branchEvent) -> mView.logEvent(appEvent, null));
        // When no booking request builder comes back, the form fields are used for a service
        // search instead.
        if (builder == null) {
            onlineRequest(mFields);
        } else {
            offlineRequest(builder);
        }
    }

    private void offlineRequest(ActionRequest.Builder builder) {
        mSendAction.execute(new SendActionSubscriber(new ISendActionPaymentListener() {
            @Override
            public void onError(Throwable exception) {
                onSubscriberError(exception);
            }

            @Override
            public void onSuccess(Action action) {
                requestPayment(action);
            }
        }), builder.build());
    }

    private void onlineRequest(Map<String, String> mFields) {
        mGetServices.execute(new DefaultSubscriber<List<Service>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onSubscriberError(e);
            }

            @Override
            public void onNext(List<Service> services) {
                mView.hideProgress();
                mView.onStartSearchResult(services);
            }
        }, mFields, 150);

    }

    public void onConfirmPayment(@NonNull String confirmationToken, @NonNull String actionNumber, int price) {
        payment.onConfirmPayment(confirmationToken, actionNumber, price, new SendActionPaymentTokenSubscriber(new ISendActionPaymentListener() {
            @Override
            public void onError(Throwable exception) {
                onSubscriberError(exception);
            }

            @Override
            public void onSuccess(Action action) {
                // A null action only hides progress. A callback URL starts 3-D Secure with the
                // response message kept for success; otherwise the message is shown and the
                // activity finishes.
                if (action == null) {
                    mView.hideProgress();
                    return;
                }
                if (action.getCallbackUrl() != null) {
                    mView.hideProgress();
                    mView.confirm3DSecure(action.getCallbackUrl(), action.getMessage());
                } else {
                    mView.hideProgress();
                    mView.showDialogMessageAndFinish(action.getMessage());
                }
            }
        }), (appEvent, branchEvent) -> mView.logEvent(appEvent, branchEvent), mSendActionToken);
    }

    /**
     * Конфигурируем контейнер
     *
     * @param exceptionResolver {@link ExceptionResolver}
     */
    private void configureExceptionResolver(ExceptionResolver exceptionResolver) {
        // HttpException goes to HttpLogSolution, whose listener is this presenter; other
        // exceptions are only written to the log.
        exceptionResolver
                .register(HttpException.class, mHttpLogSolution, false)
                .register(Exception.class, exception -> Log.e("default_error", "Ошибка взаимодействия с сервером: " + exception.getLocalizedMessage()));
    }

    /**
     * Логирование ошибки HTTP
     *
     * @param message {@link String} сообщение
     */
    @Override
    public void onLogApiError(@NonNull String message) {
        // An empty message is ignored, so only non-empty server text reaches the view.
        if (!message.isEmpty()) {
            mView.showMessage(message);
        }
    }


    /**
     * Запрос на оплату
     *
     * @param action {@link Action} экшон
     */
    private void requestPayment(@Nullable Action action) {
        if (action == null) {
            mView.hideProgress();
            return;
        }
        if (action.getCallbackUrl() != null) {
            mView.getPayment(action.getCallbackUrl());
            mView.hideProgress();
            mView.showMessage(action.getMessage());
            mView.finish();
        } else if (action.getPaymentData() != null) {
            mView.getPayment(action.getPaymentData());
            mView.hideProgress();
        } else {
            mView.hideProgress();
            mView.showDialogMessageAndFinish(action.getMessage());
        }
    }

    public BookingPayment getPayment() {
        return payment;
    }

    /**
     * Hides progress and shows the generic error before the resolver handles the exception, so the
     * view leaves the loading state first.
     */
    private void onSubscriberError(Throwable exception) {
        mView.hideProgress();
        mView.showErrorMessage();
        mExceptionResolver.resolve(exception);
    }
}
