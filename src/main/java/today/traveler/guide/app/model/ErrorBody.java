package today.traveler.guide.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The error body of a failed profile or upload request: {"error": "..."}.
 */
public class ErrorBody {

    @SerializedName("error")
    private String error;

    public String getError() {
        return error;
    }
}
