/*
 * Turns a Retrofit HttpException into a readable message. resolve reads the response's error body
 * and converts it to ApiErrorResponse with the Retrofit client's converter, and logApiError passes
 * the error's message to the registered Listener. A missing body, a conversion IOException or a
 * null ApiError is only written to the Android log, and nothing reaches the listener.
 */
package today.traveler.guide.app.service.exception_handler.solution;

import android.util.Log;

import java.io.IOException;
import java.lang.annotation.Annotation;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import today.traveler.guide.app.objects.api.ApiError;
import today.traveler.guide.app.rest.api.RestApiFactory;
import today.traveler.guide.app.rest.net.GuideServer;
import today.traveler.guide.app.rest.response.ApiErrorResponse;
import today.traveler.guide.app.service.exception_handler.Solution;

@Singleton
public class HttpLogSolution implements Solution<HttpException> {

    private Listener mListener;

    public interface Listener {
        void onLogApiError(String error);
    }

    @Inject
    public HttpLogSolution() {
    }

    @Override
    public void resolve(HttpException e) {
        ResponseBody responseBody = e.response().errorBody();
        if (responseBody == null) {
            Log.e("log", "Null api error body");
            return;
        }

        // The body is parsed by whichever converter that Retrofit client registers for
        // ApiErrorResponse; the empty annotation array means no per-call annotations.
        Converter<ResponseBody, ApiErrorResponse> errorBodyConverter = RestApiFactory.getRetrofitClient(GuideServer.url("https://city-guide.example")).responseBodyConverter(ApiErrorResponse.class, new Annotation[0]);
        try {
            ApiErrorResponse errorResponse = errorBodyConverter.convert(responseBody);
            logApiError(errorResponse.getApiError());
        } catch (IOException ex) {
            Log.e("log","Parsing api error body exception");
        }
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    private void logApiError(ApiError apiError) {
        if (apiError == null) {
            Log.e("log", "Null api error body");
            return;
        }

        // If the message is null, the listener is still called, with an empty string.
        StringBuilder logErrorDetails = new StringBuilder();
        if (apiError.getMessage() != null) {
            logErrorDetails.append(apiError.getMessage());
        }

        if (mListener != null) {
            mListener.onLogApiError(logErrorDetails.toString());
        }
    }

}
