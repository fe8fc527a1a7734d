/*
 * Holds the message, callback url and payment details of an action answer, filled through setters.
 * It is not Parcelable, although the PaymentData it can hold is.
 */
package today.traveler.guide.app.objects.domain;

/**
 * Domain form of {@link today.traveler.guide.app.rest.response.ResponseAction}: the answer to a
 * sent action.
 */
public class Action {

    private String mMessage;
    private String mCallbackUrl;
    /**
     * Stays null until setPaymentData is called.
     */
    private PaymentData mPaymentData;

    public Action() {
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getCallbackUrl() {
        return mCallbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        mCallbackUrl = callbackUrl;
    }

    public PaymentData getPaymentData() {
        return mPaymentData;
    }

    public void setPaymentData(PaymentData paymentData) {
        mPaymentData = paymentData;
    }
}
