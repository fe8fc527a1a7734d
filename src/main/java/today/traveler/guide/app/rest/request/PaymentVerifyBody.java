package today.traveler.guide.app.rest.request;

/**
 * A Play purchase to verify on the server: the user, the purchase token and the product id.
 */
public class PaymentVerifyBody {

    String userId;
    String purchaseToken;
    String sku;

    public PaymentVerifyBody(String userId, String purchaseToken, String sku) {
        this.userId = userId;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
    }
}
