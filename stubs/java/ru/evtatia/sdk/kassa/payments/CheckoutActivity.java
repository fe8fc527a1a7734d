package ru.evtatia.sdk.kassa.payments;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the kassa payment SDK's checkout screen: takes no payment and finishes at once
 * with RESULT_CANCELED, as a payment the user gave up.
 */
public class CheckoutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
