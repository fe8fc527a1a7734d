package ru.evtatia.sdk.kassa.payments.ui.color;

/**
 * Stand-in for the kassa payment SDK's ColorScheme: the accent colour of its screens.
 */
public class ColorScheme {

    private final int mPrimaryColor;

    public ColorScheme(int primaryColor) {
        mPrimaryColor = primaryColor;
    }
}
