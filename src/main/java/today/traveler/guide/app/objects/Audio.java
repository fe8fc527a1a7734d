package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import today.traveler.guide.app.objects.domain.Entity;

/**
 * The audio guide of an object: its description and the billing product id, null when the guide
 * is free. Parcel layout after the Entity fields: desc, paymentId.
 */
public class Audio extends Entity {

    public static final Parcelable.Creator<Audio> CREATOR = new Parcelable.Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel source) {
            return new Audio(source);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };
    @SerializedName("desc")
    private String mDesc;
    @SerializedName("paymentId")
    private String mPaymentId;

    public Audio() {
    }

    protected Audio(Parcel parcel) {
        super(parcel);
        mDesc = parcel.readString();
        mPaymentId = parcel.readString();
    }

    public String getDesc() {
        return mDesc;
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mDesc);
        dest.writeString(mPaymentId);
    }
}
