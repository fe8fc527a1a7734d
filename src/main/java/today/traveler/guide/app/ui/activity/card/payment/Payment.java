/*
 * Runs a Google Play in-app purchase for one product id and reports a paid purchase's token to
 * IPaymentListener. setUpBillingClient must be called before startPaymentConnection, which
 * connects if needed. initPurchase then queries the product details, caches them in skuPricing and
 * launches the billing flow. Play answers through onPurchasesUpdated, which hands purchases to
 * handlePurchase for acknowledgement and signature checks and logs a price event from the cached
 * details; endPaymentConnection closes the client.
 */
package today.traveler.guide.app.ui.activity.card.payment;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;

public class Payment implements PurchasesUpdatedListener {

    private final Activity context;
    private final IPaymentListener listener;
    private BillingClient billingClient;
    /**
     * Product details by sku, filled in initPurchase and read by logBranchPriceEvent to price a
     * finished purchase; a sku not queried through this instance adds nothing to the price.
     */
    private final Map<String, SkuDetails> skuPricing = new HashMap<>();

    public Payment(Activity activity, IPaymentListener listener) {
        this.context = activity;
        this.listener = listener;
    }

    /**
     * Builds the client without connecting; startPaymentConnection calls billingClient.isReady(),
     * so this must run first or that call fails on null.
     */
    public void setUpBillingClient() {
        billingClient =
                BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }


    /**
     * @param paymentId id of the product to buy
     */
    public void startPaymentConnection(String paymentId) {
        if (billingClient.isReady()) {
            initPurchase(paymentId);
        } else {
            // When not ready, a fresh client replaces the old one before connecting, and the
            // purchase starts only from the setup callback.
            billingClient =
                    BillingClient.newBuilder(context)
                            .enablePendingPurchases()
                            .setListener(this)
                            .build();
            billingClient.startConnection(
                    new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            // On any code other than OK no purchase starts, and a toast shows the
                            // error title with the library's debug message. The result is logged
                            // in both cases.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                initPurchase(paymentId);
                            } else {
                                Toast.makeText(context, context.getString(R.string.error_title) + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();

                            }
                            FirebaseCrashlytics.getInstance().log("is billing result " + billingResult);

                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                            FirebaseCrashlytics.getInstance().log("is disconnect");

                        }
                    });
        }
    }

    /**
     * Asks for details of the single id as a one-time (INAPP) product. A null or empty list starts
     * nothing; for each returned detail the billing flow is launched and the detail is cached for
     * later price logging.
     */
    private void initPurchase(String paymentId) {
        List<String> skuList = new ArrayList<>();
        skuList.add(paymentId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(
                params.build(),
                (billingResult, skuDetailsList) -> {
                    // Process the result.
                    if (skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            BillingFlowParams billingFlowParams =
                                    BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();
                            billingClient.launchBillingFlow(context, billingFlowParams);
                            skuPricing.put(skuDetails.getSku(), skuDetails);

                        }
                    }
                });

    }

    /**
     * handles purchases, which acknowledges them - {@link #acknowledged}
     * and verifies them - {@link #verifyValidSignature}
     *
     * @param billingResult give details about response code - {@link BillingClient.BillingResponseCode}
     * @param purchases     list of purchases
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        FirebaseCrashlytics.getInstance().log("is default code " + billingResult.getResponseCode());
        // OK with purchases: handle them, then log a price event for each. ITEM_ALREADY_OWNED:
        // read the INAPP purchases Play already holds and handle those, with no price event. Every
        // other code only shows a toast, and all of them except USER_CANCELED also log the code.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            handlePurchase(purchases);
            for (Purchase purchase : purchases) {
                logBranchPriceEvent(context, purchase);
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Purchase.PurchasesResult queryAlreadyPurchasesResult =
                    billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> alreadyPurchases = queryAlreadyPurchasesResult.getPurchasesList();
            if (alreadyPurchases != null) {
                handlePurchase(alreadyPurchases);
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Toast.makeText(context, context.getString(R.string.payment_canceled_status), Toast.LENGTH_LONG).show();

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
            Toast.makeText(context, context.getString(R.string.error_title) + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();

            FirebaseCrashlytics.getInstance().log("is ERROR");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            Toast.makeText(context, context.getString(R.string.error_title) + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();

            FirebaseCrashlytics.getInstance().log("is DEVELOPER_ERROR");
        } else {
            Toast.makeText(context, context.getString(R.string.error_title) + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();

            FirebaseCrashlytics.getInstance().log("is ERROR " + billingResult.getResponseCode());
        }
    }


    /**
     * method gets list of products which user bought in Google Play
     * then we checked payment state
     * {@link Purchase.PurchaseState#PURCHASED}
     * {@link Purchase.PurchaseState#PENDING}
     * {@link Purchase.PurchaseState#UNSPECIFIED_STATE}
     *
     * @param purchases list of products
     */
    private void handlePurchase(List<Purchase> purchases) {
        // Only PURCHASED entries reach the listener; PENDING and UNSPECIFIED_STATE just show a
        // toast. An unacknowledged purchase is sent for acknowledgement first, but the signature
        // check and listener call go on without waiting for that response.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    acknowledged(purchase);
                }
                boolean isPaymentValid = verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature());
                // A failed check returns from the whole method, so purchases after this one in the
                // list are not handled.
                if (!isPaymentValid) {
                    Toast.makeText(context, context.getString(R.string.payment_status_invalid), Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().log("Invalid purchase");
                    return;
                }
                listener.successPayment(purchase.getPurchaseToken());
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                FirebaseCrashlytics.getInstance().log("PENDING");
                Toast.makeText(context, context.getString(R.string.payment_pending_status), Toast.LENGTH_SHORT).show();
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                FirebaseCrashlytics.getInstance().log("UNSPECIFIED_STATE");

                Toast.makeText(context, context.getString(R.string.payment_unkown_status), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * this method gives [acknowledge] to purchase see {@link #ackPurchase}
     *
     * @param purchase {@link Purchase}
     */
    private void acknowledged(Purchase purchase) {
        // Acknowledgement is keyed by the purchase token, and the response goes to the listener
        // built by ackPurchase.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        billingClient.acknowledgePurchase(params, ackPurchase(purchase));
    }

    /**
     * callback for {@link #acknowledged}
     *
     * @param purchase {@link Purchase}
     * @return {@link AcknowledgePurchaseResponseListener}
     */
    private AcknowledgePurchaseResponseListener ackPurchase(Purchase purchase) {
        // The returned BillingResult is not read; the listener fires only if the captured Purchase
        // reports itself acknowledged, otherwise the case is only logged.
        return billingResult -> {
            if (purchase.isAcknowledged()) {
                listener.successPayment(purchase.getPurchaseToken());
            } else {
                FirebaseCrashlytics.getInstance().log("is Not Acknowledged");
            }
        };

    }

    /**
     * verify the signatureBase64 with {@link PaymentSecurity#verifyPurchase}
     *
     * @param signedData      {@link Purchase#getOriginalJson()}
     * @param signatureBase64 {@link Purchase#getSignature()}
     * @return {@link Boolean#TRUE } or {@link Boolean#FALSE }
     */
    private boolean verifyValidSignature(String signedData, String signatureBase64) {
        // Checks the signature against the key held in the licensed_key string resource; an
        // IOException is logged and counted as invalid.
        try {
            return PaymentSecurity.verifyPurchase(context.getString(R.string.licensed_key), signedData, signatureBase64);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().log("Payment verify " + e.getMessage());
        }
        return false;
    }

    /**
     * track purchase event
     *
     * @param context activity
     * @param purchase Purchase
     */
    private void logBranchPriceEvent(Activity context, Purchase purchase) {
        // Sums the cached micro-unit prices of all skus in the purchase and keeps the currency of
        // the last one found; with no cached detail the sum stays 0 and the currency stays null.
        ArrayList<String> skus = purchase.getSkus();
        double mPriceAmountMicros = 0;
        String currency = null;
        for (String sku : skus) {
            SkuDetails detail = this.skuPricing.get(sku);
            if (detail != null) {
                mPriceAmountMicros += detail.getPriceAmountMicros();
                currency = detail.getPriceCurrencyCode();
            }
        }
        // Converts micros to currency units: e.g. 2,990,000 micros gives 2.99, which is passed as
        // the quantity argument of the event.
        double quantity = mPriceAmountMicros / 1000000L;
        CityGuideApplication.getPaymentBranchEvent(currency, purchase.getOrderId(), quantity).logEvent(context);
    }

    /**
     * finish PaymentConnection
     */
    public void endPaymentConnection() {
        // The null check lets this run even if setUpBillingClient was never called.
        if (billingClient != null)
            billingClient.endConnection();
    }

    /**
     * Receives the token of a PURCHASED purchase that passed the signature check, and also of one
     * reported acknowledged in the acknowledgement callback; both paths call it.
     */
    public interface IPaymentListener {
        void successPayment(String payment);
    }


}
