/*
 * Builds the JSON body for an action call. The Builder collects a name, a type with its id, a
 * field map and an SDK payment flag, and the constructor copies them into Gson-named fields. The
 * type string decides which one of the service, category or object fields gets the id, so a built
 * request carries at most one of them.
 */
package today.traveler.guide.app.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ActionRequest {

    @SerializedName("name")
    String mName;

    @SerializedName("service")
    String mService;
    @SerializedName("category")
    String mCategory;
    @SerializedName("object")
    String mObject;

    @SerializedName("fields")
    Map<String, String> mFields;

    @SerializedName("sdkPayment")
    boolean mSdkPayment;

    public ActionRequest(Builder builder) {
        mName = builder.mName;
        // The null check is needed because switching on a null String throws NullPointerException.
        // A null type, or any value other than these three cases, leaves service, category and
        // object all null. Example: type "category" with id "42" sets only mCategory to "42".
        if(builder.mType != null) {
            switch (builder.mType) {
                case "service":
                    mService = builder.mTypeId;
                    break;
                case "category":
                    mCategory = builder.mTypeId;
                    break;
                case "object":
                    mObject = builder.mTypeId;
                    break;
            }
        }
        mFields = builder.map;
        mSdkPayment = builder.sdkPayment;
    }

    public static class Builder {
        public String mName;
        public String mType;
        public String mTypeId;
        public Map<String, String> map;
        /**
         * Stays false when setSdkPayment is never called.
         */
        private boolean sdkPayment = false;

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setType(String type) {
            mType = type;
            return this;
        }

        public Builder setTypeId(String typeId) {
            mTypeId = typeId;
            return this;
        }

        public Builder setMap(Map<String, String> map) {
            this.map = map;
            return this;
        }

        public Builder setSdkPayment(boolean sdkPayment) {
            this.sdkPayment = sdkPayment;
            return this;
        }

        public ActionRequest build() {
            return new ActionRequest(this);
        }
    }
}
