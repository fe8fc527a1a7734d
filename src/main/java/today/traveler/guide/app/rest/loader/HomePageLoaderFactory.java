/*
 * Builds the loader that fetches the home page content for the current locale and user. Unlike the
 * category factory it reads no action, so each call creates a HomePageLoader.
 */
package today.traveler.guide.app.rest.loader;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

import retrofit2.Response;

import today.traveler.guide.app.objects.HomePage;
import today.traveler.guide.app.rest.api.RestApi;
import today.traveler.guide.app.rest.api.RestApiFactory;

public class HomePageLoaderFactory implements LoaderFactory<HomePage> {
    @Override
    public ApiLoader<HomePage> createLoader(Context context, Bundle args) {
        return new HomePageLoader(context, args);
    }

    private static class HomePageLoader extends ApiLoader<HomePage> {

        HomePageLoader(Context context, Bundle args) {
            super(context);
            setUserId(args);
        }

        @Override
        protected Response makeRequest() throws IOException {
            RestApi api = RestApiFactory.getApi();
            if (api != null) {
                // A null api gives a null response, which loadInBackground reports as null data
                // with no error.
                return api.getHomePage(getLang(), getUserId()).execute();

            } else {
                return null;
            }
        }
    }
}
