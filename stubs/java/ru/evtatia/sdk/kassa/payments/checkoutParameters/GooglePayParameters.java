package ru.evtatia.sdk.kassa.payments.checkoutParameters;

/**
 * Stand-in for the kassa payment SDK's GooglePayParameters: the Google Pay settings, left at
 * their defaults by the app.
 */
public class GooglePayParameters {
}
