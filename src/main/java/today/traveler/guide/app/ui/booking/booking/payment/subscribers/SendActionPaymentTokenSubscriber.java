/*
 * Adapts a DefaultSubscriber of Action values onto an ISendActionPaymentListener. Each emitted
 * Action goes to onSuccess, and an error first runs the base class handling and then reaches
 * onError.
 */
package today.traveler.guide.app.ui.booking.booking.payment.subscribers;

import today.traveler.guide.app.objects.domain.Action;
import today.traveler.guide.app.ui.common.use_case.DefaultSubscriber;

public class SendActionPaymentTokenSubscriber extends DefaultSubscriber<Action> {
    ISendActionPaymentListener listener;

    public SendActionPaymentTokenSubscriber(ISendActionPaymentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        // The base handling runs first, so the listener is told of the error only after it.
        super.onError(e);
        listener.onError(e);
    }

    @Override
    public void onNext(Action action) {
        listener.onSuccess(action);
    }
}
