/*
 * Callback contract that receives either the Action produced by an action request or the error
 * that ended it.
 */
package today.traveler.guide.app.ui.booking.booking.payment.subscribers;

import today.traveler.guide.app.objects.domain.Action;

public interface ISendActionPaymentListener {
    void onSuccess(Action action);

    void onError(Throwable e);
}
