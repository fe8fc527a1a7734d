package ru.evtatia.sdk.kassa.payments;

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType;

/**
 * Stand-in for the kassa payment SDK's TokenizationResult: the payment token and the method it
 * was made with.
 */
public class TokenizationResult {

    private final String mPaymentToken;
    private final PaymentMethodType mPaymentMethodType;

    TokenizationResult(String paymentToken, PaymentMethodType paymentMethodType) {
        mPaymentToken = paymentToken;
        mPaymentMethodType = paymentMethodType;
    }

    public String getPaymentToken() {
        return mPaymentToken;
    }

    public PaymentMethodType getPaymentMethodType() {
        return mPaymentMethodType;
    }
}
