/*
 * Forwards each Action emitted to this DefaultSubscriber to the listener's onSuccess. Each error
 * goes to onError after the base class handling, the same way SendActionPaymentTokenSubscriber
 * does, but here the listener field is private.
 */
package today.traveler.guide.app.ui.booking.booking.payment.subscribers;

import today.traveler.guide.app.objects.domain.Action;
import today.traveler.guide.app.ui.common.use_case.DefaultSubscriber;

public class SendActionSubscriber extends DefaultSubscriber<Action> {
    private ISendActionPaymentListener listener;

    public SendActionSubscriber(ISendActionPaymentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        listener.onError(e);
    }

    @Override
    public void onNext(Action action) {
        listener.onSuccess(action);
    }
}
