/*
 * Holds a token and a number that Gson writes under the "token" and "number" keys. The Builder
 * gathers both values and build() copies them into a new request.
 */
package today.traveler.guide.app.rest.request;

import com.google.gson.annotations.SerializedName;

public class ActionTokenRequest {

    @SerializedName("token")
    String mToken;
    @SerializedName("number")
    String mNumber;

    /**
     * Either value stays null if its setter was never called.
     */
    public ActionTokenRequest(Builder builder) {
        this.mToken = builder.token;
        this.mNumber = builder.number;
    }

    public static class Builder {

        public String token;
        public String number;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setNumber(String number) {
            this.number = number;
            return this;
        }

        public ActionTokenRequest build() {
            return new ActionTokenRequest(this);
        }
    }
}
