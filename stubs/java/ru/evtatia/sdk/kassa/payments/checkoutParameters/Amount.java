package ru.evtatia.sdk.kassa.payments.checkoutParameters;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for the kassa payment SDK's Amount: a sum in a currency.
 */
public class Amount {

    private final BigDecimal mValue;
    private final Currency mCurrency;

    public Amount(BigDecimal value, Currency currency) {
        mValue = value;
        mCurrency = currency;
    }
}
