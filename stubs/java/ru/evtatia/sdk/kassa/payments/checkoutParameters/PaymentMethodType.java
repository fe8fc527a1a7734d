package ru.evtatia.sdk.kassa.payments.checkoutParameters;

/**
 * Stand-in for the kassa payment SDK's PaymentMethodType: the ways of paying offered.
 */
public enum PaymentMethodType {
    BANK_CARD,
    SBERBANK,
    GOOGLE_PAY
}
