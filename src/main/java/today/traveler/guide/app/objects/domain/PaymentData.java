/*
 * Carries the payment part of an action answer. Gson fills it through the SerializedName keys, and
 * it passes between Android components as a Parcelable. The only constructor reads a Parcel, and
 * there are no setters. The Parcel form encodes the nullable amount and the boolean flag as ints
 * and the other seven fields as strings, always in the order writeToParcel uses.
 */
package today.traveler.guide.app.objects.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Payment details sent with an action answer. Parcel layout: order id, amount (-1 for null),
 * provider, Google Pay flag, then title, description, api key, terminal and telephone.
 */
public class PaymentData extends Entity {

    public static final Parcelable.Creator<PaymentData> CREATOR = new Parcelable.Creator<PaymentData>() {
        @Override
        public PaymentData createFromParcel(Parcel source) {
            return new PaymentData(source);
        }

        @Override
        public PaymentData[] newArray(int size) {
            return new PaymentData[size];
        }
    };
    @SerializedName("orderId")
    private String mOrderId;
    /**
     * Boxed, so an amount missing from the JSON stays null rather than becoming 0.
     */
    @SerializedName("amount")
    private Integer mAmount;
    @SerializedName("provider")
    private String mProvider;
    /**
     * Primitive, so if the key is missing it reads as false, and neither the getter nor the Parcel
     * form can tell false from missing.
     */
    @SerializedName("googlePay")
    private boolean mGooglePay;
    @SerializedName("orderTitle")
    private String mOrderTitle;
    @SerializedName("orderDescription")
    private String mOrderDescription;
    @SerializedName("apiKey")
    private String mApiKey;
    @SerializedName("terminal")
    private String mTerminal;
    @SerializedName("telephone")
    private String mTelephone;

    protected PaymentData(Parcel in) {
        super(in);
        mOrderId = in.readString();
        // An actual amount of -1 cannot survive the round trip: it is written as -1 and read back
        // as null. Any other value, such as 500, comes back unchanged.
        int amount = in.readInt();
        mAmount = amount == -1 ? null : amount;
        mProvider = in.readString();
        // Any int other than 1 reads as false, and writeToParcel writes only 1 or 0.
        mGooglePay = in.readInt() == 1;
        mOrderTitle = in.readString();
        mOrderDescription = in.readString();
        mApiKey = in.readString();
        mTerminal = in.readString();
        mTelephone = in.readString();
    }

    public String getOrderId() {
        return mOrderId;
    }

    public Integer getAmount() {
        return mAmount;
    }

    public String getProvider() {
        return mProvider;
    }

    public boolean isGooglePay() {
        return mGooglePay;
    }

    public String getOrderTitle() {
        return mOrderTitle;
    }

    public String getOrderDescription() {
        return mOrderDescription;
    }

    public String getApiKey() {
        return mApiKey;
    }

    public String getTerminal() {
        return mTerminal;
    }

    public String getTelephone() {
        return mTelephone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mOrderId);
        // Checks for null before unboxing, so a null amount writes -1 instead of throwing.
        dest.writeInt(mAmount == null ? -1 : mAmount);
        dest.writeString(mProvider);
        dest.writeInt(mGooglePay ? 1 : 0);
        dest.writeString(mOrderTitle);
        dest.writeString(mOrderDescription);
        dest.writeString(mApiKey);
        dest.writeString(mTerminal);
        dest.writeString(mTelephone);
    }
}
