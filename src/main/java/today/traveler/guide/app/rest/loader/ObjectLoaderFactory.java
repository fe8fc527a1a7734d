/*
 * Builds a loader that fetches one object by id from the API. It reads no action, and the id is
 * taken from the args under OBJECT_ID, not ApiLoader.PARAM_OBJECT_ID.
 */
package today.traveler.guide.app.rest.loader;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

import retrofit2.Response;

import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.rest.api.RestApi;
import today.traveler.guide.app.rest.api.RestApiFactory;

public class ObjectLoaderFactory implements LoaderFactory<Objects> {

    public static final String OBJECT_ID = "object.id";

    @Override
    public ApiLoader<Objects> createLoader(Context context, Bundle args) {
        return new ObjectLoader(context, args);
    }

    private static class ObjectLoader extends ApiLoader<Objects> {

        String objectId;

        ObjectLoader(Context context, Bundle args) {
            super(context);
            setUserId(args);
            objectId = args.getString(OBJECT_ID);
        }

        @Override
        protected Response makeRequest() throws IOException {
            RestApi api = RestApiFactory.getApi();
            if (api != null) {
                // The id fills the {id} segment of the request path. A null api returns a null
                // response, giving null data and no error.
                return api.getObject(objectId).execute();

            } else {
                return null;
            }
        }
    }
}
