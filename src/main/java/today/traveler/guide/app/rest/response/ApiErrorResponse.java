/*
 * Wraps one ApiError that callers set and read back. It stays null until setApiError is called.
 */
package today.traveler.guide.app.rest.response;

import today.traveler.guide.app.objects.api.ApiError;

public class ApiErrorResponse {
    private ApiError mApiError;

    public void setApiError(ApiError apiError) {
        mApiError = apiError;
    }

    public ApiError getApiError() {
        return mApiError;
    }
}
