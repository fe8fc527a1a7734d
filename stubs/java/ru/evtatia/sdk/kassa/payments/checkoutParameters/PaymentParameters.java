package ru.evtatia.sdk.kassa.payments.checkoutParameters;

import java.util.Set;

/**
 * Stand-in for the kassa payment SDK's PaymentParameters: what is paid for, to which shop, and
 * how it may be paid.
 */
public class PaymentParameters {

    /**
     * Nothing reads these fields, because Checkout ignores the whole object, while the SDK shows
     * the amount and title on its checkout screen and pays the named shop.
     */
    private final Amount mAmount;
    private final String mTitle;
    private final String mSubtitle;
    private final String mClientApplicationKey;
    private final String mShopId;
    private final SavePaymentMethod mSavePaymentMethod;
    private final Set<PaymentMethodType> mPaymentMethodTypes;
    private final String mGatewayId;
    private final String mCustomReturnUrl;
    private final String mUserPhoneNumber;
    private final GooglePayParameters mGooglePayParameters;
    private final String mAuthCenterClientId;
    private final String mCustomerId;

    public PaymentParameters(Amount amount, String title, String subtitle, String clientApplicationKey,
                             String shopId, SavePaymentMethod savePaymentMethod,
                             Set<PaymentMethodType> paymentMethodTypes, String gatewayId,
                             String customReturnUrl, String userPhoneNumber,
                             GooglePayParameters googlePayParameters, String authCenterClientId,
                             String customerId) {
        mAmount = amount;
        mTitle = title;
        mSubtitle = subtitle;
        mClientApplicationKey = clientApplicationKey;
        mShopId = shopId;
        mSavePaymentMethod = savePaymentMethod;
        mPaymentMethodTypes = paymentMethodTypes;
        mGatewayId = gatewayId;
        mCustomReturnUrl = customReturnUrl;
        mUserPhoneNumber = userPhoneNumber;
        mGooglePayParameters = googlePayParameters;
        mAuthCenterClientId = authCenterClientId;
        mCustomerId = customerId;
    }
}
