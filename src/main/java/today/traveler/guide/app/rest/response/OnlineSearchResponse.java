/*
 * Holds the services list that Gson fills from the "services" key, and parcels it so it can be
 * passed between Android components.
 */
package today.traveler.guide.app.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.app.objects.Service;

public class OnlineSearchResponse extends ApiResponse {

    @SerializedName("services")
    List<Service> mServicesList;

    public List<Service> getServicesList() {
        return mServicesList;
    }

    public OnlineSearchResponse(Parcel in) {
        // A positive count means writeToParcel also wrote the list. A count of zero leaves
        // mServicesList null, so an empty list comes back as null rather than empty.
        if (in.readInt() > 0) {
            mServicesList = new ArrayList<>();
            in.readList(mServicesList, Service.class.getClassLoader());
        }
    }

    public static final Creator<OnlineSearchResponse> CREATOR = new Creator<OnlineSearchResponse>() {
        @Override
        public OnlineSearchResponse createFromParcel(Parcel in) {
            return new OnlineSearchResponse(in);
        }

        @Override
        public OnlineSearchResponse[] newArray(int size) {
            return new OnlineSearchResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The size is written first and acts as a presence flag. The list follows only when it is
        // non-empty, which matches the reader's check of a count above zero.
        dest.writeInt(mServicesList == null ? 0 : mServicesList.size());
        if (mServicesList != null && !mServicesList.isEmpty()) {
            dest.writeList(mServicesList);
        }
    }

}
