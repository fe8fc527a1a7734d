/*
 * Holds a message, a callback URL and PaymentData, which Gson fills from the matching keys. The
 * values are exposed only through getters and are parcelled in a fixed order.
 */
package today.traveler.guide.app.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import today.traveler.guide.app.objects.domain.PaymentData;

public class ResponseAction extends ApiResponse {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("callbackUrl")
    private String mCallbackUrl;
    @SerializedName("paymentData")
    private PaymentData mPaymentData;

    public String getMessage() {
        return mMessage;
    }

    public String getCallbackUrl() {
        return mCallbackUrl;
    }

    public PaymentData getPaymentData() {
        return mPaymentData;
    }

    /**
     * Reads message, callback URL and payment data in the order writeToParcel writes them.
     * readParcelable needs PaymentData's class loader to find its creator.
     */
    public ResponseAction(Parcel in) {
        mMessage = in.readString();
        mCallbackUrl = in.readString();
        mPaymentData = in.readParcelable(PaymentData.class.getClassLoader());
    }

    public static final Creator<ResponseAction> CREATOR = new Creator<ResponseAction>() {
        @Override
        public ResponseAction createFromParcel(Parcel in) {
            return new ResponseAction(in);
        }

        @Override
        public ResponseAction[] newArray(int size) {
            return new ResponseAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMessage);
        dest.writeString(mCallbackUrl);
        // writeParcelable also records the PaymentData class name so readParcelable can rebuild
        // it, and it writes a null value in a form the reader returns as null.
        dest.writeParcelable(mPaymentData, 0);
    }
}
