package today.traveler.guide.app.objects.api;

/**
 * The message of an API error body.
 */
public class ApiError {

    private String mMessage;

    public ApiError() {
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
