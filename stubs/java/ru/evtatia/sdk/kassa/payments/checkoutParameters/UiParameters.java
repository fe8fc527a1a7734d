package ru.evtatia.sdk.kassa.payments.checkoutParameters;

import ru.evtatia.sdk.kassa.payments.ui.color.ColorScheme;

/**
 * Stand-in for the kassa payment SDK's UiParameters: whether the logo shows, and the colours.
 */
public class UiParameters {

    private final boolean mShowLogo;
    private final ColorScheme mColorScheme;

    public UiParameters(boolean showLogo, ColorScheme colorScheme) {
        mShowLogo = showLogo;
        mColorScheme = colorScheme;
    }
}
