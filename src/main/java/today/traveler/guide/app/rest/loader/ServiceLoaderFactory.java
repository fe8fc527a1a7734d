/*
 * Creates one kind of loader, which fetches a single service by id from the REST API with a
 * synchronous Retrofit call. Every Bundle is accepted, and a missing id key leaves serviceId null.
 */
package today.traveler.guide.app.rest.loader;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.rest.api.RestApi;
import today.traveler.guide.app.rest.api.RestApiFactory;

public class ServiceLoaderFactory implements LoaderFactory<Service> {

    /**
     * The Bundle key callers use for the id of the service to fetch.
     */
    public static final String SERVICE_ID = "service.id";

    @Override
    public ApiLoader<Service> createLoader(Context context, Bundle params) {
        return new ServiceLoader(context, params);
    }

    private static class ServiceLoader extends ApiLoader<Service> {
        String serviceId;

        /**
         * params is used without a null check; the user id and service id are both read here.
         */
        ServiceLoader(Context context, Bundle params) {
            super(context);
            setUserId(params);
            serviceId = params.getString(SERVICE_ID);
        }

        /**
         * Only serviceId is sent in the call. Returns null when RestApiFactory gives no API
         * instance.
         */
        @Override
        protected Response makeRequest() throws IOException {
            RestApi restApi = RestApiFactory.getApi();
            if (restApi != null) {
                Call<Service> call = restApi.getService(serviceId);
                return call.execute();
            }
            return null;
        }
    }
}
