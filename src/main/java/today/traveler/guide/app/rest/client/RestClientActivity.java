/*
 * Concrete RestClient that forwards each finished load to the callback with the loader id as
 * request id, the loaded data, and the loader's last error.
 */
package today.traveler.guide.app.rest.client;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.content.Loader;

import today.traveler.guide.app.rest.RestClient;
import today.traveler.guide.app.rest.loader.LoaderFactory;

public class RestClientActivity<ResponseT> extends RestClient<ResponseT> {

    public RestClientActivity(AppCompatActivity activity, Callback<ResponseT> callback) {
        super(activity, callback);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<ResponseT> loader, ResponseT data) {
        // Data may be null when the request failed or no API was available. The error is read from
        // the loader here, before any later forceLoad clears it.
        mCallback.onRestResponseReceived(loader.getId(), data, ((LoaderFactory.ApiLoader<ResponseT>) loader).getLastError());
    }
}
