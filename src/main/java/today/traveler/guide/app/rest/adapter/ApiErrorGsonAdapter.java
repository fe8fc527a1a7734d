/*
 * Gson adapter that reads an API error body into an ApiErrorResponse; writing is a no-op. read
 * walks the top-level object, keeps only the "message" field via parseError and skips every other
 * field. It then wraps the resulting ApiError in a new ApiErrorResponse.
 */
package today.traveler.guide.app.rest.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import today.traveler.guide.app.objects.api.ApiError;
import today.traveler.guide.app.rest.response.ApiErrorResponse;

public class ApiErrorGsonAdapter extends TypeAdapter<ApiErrorResponse> {
    @Override
    public void write(JsonWriter out, ApiErrorResponse value) throws IOException {
        // do nothing
        // we don't need write error values
    }

    @Override
    public ApiErrorResponse read(JsonReader in) throws IOException {
        // A JSON null body gives a null response rather than an empty one.
        if (checkNull(in)) {
            return null;
        }
        // If no "message" field appears, this empty ApiError is the one returned.
        ApiError error = new ApiError();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();

            if (name.equals("message")) {
                // A null message makes parseError return null, so the response then holds a null
                // ApiError.
                error = parseError(in);
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        ApiErrorResponse errorResponse = new ApiErrorResponse();
        errorResponse.setApiError(error);
        return errorResponse;
    }

    private ApiError parseError(JsonReader in) throws IOException {
        if (checkNull(in)) {
            return null;
        }
        ApiError error = new ApiError();

        JsonToken jsonToken = in.peek();

        if (jsonToken == JsonToken.NULL) {
            in.skipValue();

        } else if (jsonToken == JsonToken.STRING) {
            String message = in.nextString();
            error.setMessage(message);

        } else {
            // Non-string messages such as objects or numbers are consumed so the reader stays in
            // step, leaving an ApiError without a message.
            in.skipValue();
        }
        return error;
    }

    /**
     * Consumes the null token when present, so callers can return at once without leaving it in
     * the stream.
     */
    private boolean checkNull(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return true;
        }
        return false;
    }
}
