package ru.evtatia.sdk.kassa.payments;

import android.content.Context;
import android.content.Intent;

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters;
import ru.evtatia.sdk.kassa.payments.ui.color.ColorScheme;

/**
 * Stand-in for the kassa payment SDK's Checkout (served by no registry). Billing is not rebuilt:
 * both intents open CheckoutActivity, which takes no payment and finishes cancelled, so nothing
 * is ever paid. A tokenization result is read from the extras of a result intent.
 */
public class Checkout {

    public static final String EXTRA_PAYMENT_TOKEN = "ru.evtatia.sdk.kassa.payments.extra.PAYMENT_TOKEN";
    public static final String EXTRA_PAYMENT_METHOD_TYPE = "ru.evtatia.sdk.kassa.payments.extra.PAYMENT_METHOD_TYPE";

    public static Intent createTokenizeIntent(Context context, PaymentParameters paymentParameters,
                                              TestParameters testParameters, UiParameters uiParameters) {
        return new Intent(context, CheckoutActivity.class);
    }

    public static Intent createConfirmationIntent(Context context, String confirmationUrl,
                                                  PaymentMethodType paymentMethodType, ColorScheme colorScheme) {
        return new Intent(context, CheckoutActivity.class);
    }

    public static TokenizationResult createTokenizationResult(Intent data) {
        String type = data.getStringExtra(EXTRA_PAYMENT_METHOD_TYPE);
        return new TokenizationResult(data.getStringExtra(EXTRA_PAYMENT_TOKEN),
                type == null ? null : PaymentMethodType.valueOf(type));
    }
}
