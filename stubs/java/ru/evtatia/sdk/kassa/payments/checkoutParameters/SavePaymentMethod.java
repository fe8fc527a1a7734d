package ru.evtatia.sdk.kassa.payments.checkoutParameters;

/**
 * Stand-in for the kassa payment SDK's SavePaymentMethod: whether the payment method is kept for
 * later payments.
 */
public enum SavePaymentMethod {
    OFF
}
