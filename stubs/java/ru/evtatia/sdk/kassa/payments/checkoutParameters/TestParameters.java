package ru.evtatia.sdk.kassa.payments.checkoutParameters;

/**
 * Stand-in for the kassa payment SDK's TestParameters: logging, the test mode and a mock
 * configuration, none of them used by the stand-in.
 */
public class TestParameters {

    private final boolean mShowLogs;
    private final boolean mGooglePayTestEnvironment;
    private final Object mMockConfiguration;

    public TestParameters(boolean showLogs, boolean googlePayTestEnvironment, Object mockConfiguration) {
        mShowLogs = showLogs;
        mGooglePayTestEnvironment = googlePayTestEnvironment;
        mMockConfiguration = mockConfiguration;
    }
}
