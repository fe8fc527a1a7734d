/*
 * Defines how RestClient gets a loader for a request id, plus the base ApiLoader that each shown
 * loader extends. A subclass supplies makeRequest, and loadInBackground runs it on a background
 * thread. loadInBackground returns the body of a successful response and otherwise returns null.
 * The last error is held in mError, cleared whenever the loader is forced, reset or abandoned, and
 * read by RestClient after the load finishes.
 */
package today.traveler.guide.app.rest.loader;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import today.traveler.guide.app.rest.response.ApiErrorResponse;
import today.traveler.guide.app.ui.utils.LocaleUtils;

public interface LoaderFactory<ResponseT> {

    ApiLoader<ResponseT> createLoader(Context context, Bundle args);

    abstract class ApiLoader<ApiResponseT> extends AsyncTaskLoader<ApiResponseT> {

        protected ApiErrorResponse mError = null;
        /**
         * Stays "" unless setUserId finds PARAM_USER_ID; a key present with a null value sets it
         * to null.
         */
        private String userId = "";
        public static final String PARAM_OBJECT_ID = "param.object.id";
        public static final String PARAM_USER_ID = "param.user.id";

        public ApiLoader(Context context) {
            super(context);
        }

        protected String getLang() {
            return LocaleUtils.getLocaleString();
        }

        protected String getUserId() {
            return userId;
        }

        protected void setUserId(Bundle args) {
            if (args.containsKey(PARAM_USER_ID))
                userId = args.getString(PARAM_USER_ID);
        }

        @Override
        protected void onForceLoad() {
            super.onForceLoad();
            this.mError = null;
        }

        @Override
        protected void onReset() {
            super.onReset();
            this.mError = null;
        }

        @Override
        protected void onAbandon() {
            super.onAbandon();
            this.mError = null;
        }

        protected void setLastError(ApiErrorResponse error) {
            this.mError = error;
        }

        public ApiErrorResponse getLastError() {
            return mError;
        }

        protected abstract Response makeRequest() throws IOException;

        @Override
        public ApiResponseT loadInBackground() {
            try {
                Response response = makeRequest();
                if (response == null) {
                    return null;
                }

                if (response.isSuccessful()) {
                    // Unchecked cast; the Call's declared body type must match the loader's type
                    // parameter.
                    return (ApiResponseT) response.body();
                }

                if (response.errorBody() != null) {
                    // This is the only hook for failed responses. The default just logs and sets
                    // no error, so getLastError stays null unless a subclass overrides this to
                    // call setLastError.
                    processErrorBody(response.errorBody());
                }

                return null;

            } catch (IOException ex) {

                // Network or conversion failures are logged and reported as null data.
                if (ex.getMessage() != null) {
                    Log.e(getClass().getSimpleName(), ex.getMessage());
                }
            }
            return null;
        }

        protected void processErrorBody(ResponseBody errorBody) {
            Log.i(getClass().getSimpleName(), "Can't convert error body");
        }
    }
}
