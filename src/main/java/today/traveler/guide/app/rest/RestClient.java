/*
 * Runs API requests through the AndroidX LoaderManager of one activity. Callers first register a
 * LoaderFactory per request id, then call run with that id and a Bundle. The LoaderManager then
 * calls onCreateLoader, which looks up the factory and builds an ApiLoader. Results reach
 * subclasses' onLoadFinished, which report through mCallback, and the loader's last error can be
 * read back by id.
 */
package today.traveler.guide.app.rest;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import today.traveler.guide.app.rest.loader.LoaderFactory;
import today.traveler.guide.app.rest.response.ApiErrorResponse;

public abstract class RestClient<ResponseT> implements LoaderManager.LoaderCallbacks<ResponseT> {

    protected final Callback<ResponseT> mCallback;
    private final AppCompatActivity mActivity;
    /**
     * Keyed by request id; a later registration for the same id replaces the earlier factory.
     */
    private final SparseArray<LoaderFactory<ResponseT>> mLoaderFactories = new SparseArray<>();

    public RestClient(AppCompatActivity activity, Callback<ResponseT> callback) {
        this.mCallback = callback;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public Loader<ResponseT> onCreateLoader(int id, @Nullable Bundle args) throws UnsupportedOperationException {
        // An id with no registered factory, or a factory that returns null for these args, is
        // rejected with UnsupportedOperationException.
        if (mLoaderFactories.get(id) == null) {
            throw new UnsupportedOperationException("Unsupported request id:" + String.valueOf(id));
        }
        LoaderFactory.ApiLoader<ResponseT> loader = mLoaderFactories.get(id).createLoader(mActivity, args);

        if (loader != null) {
           return loader;

       } else {
            throw new UnsupportedOperationException("Unsupported request id:" + String.valueOf(id));
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<ResponseT> loader) {
    }

    public void registerApiRequest(int requestId, LoaderFactory<ResponseT> loaderFactory) {
        mLoaderFactories.put(requestId, loaderFactory);
    }

    public void run(int requestId, Bundle args) throws UnsupportedOperationException {
        // restartLoader drops any loader already held for this id and builds a fresh one with the
        // new args. initLoader then returns that same loader, and forceLoad starts it, since
        // AsyncTaskLoader does not begin loading on start by itself.
        LoaderManager.getInstance(mActivity).restartLoader(requestId, args, this);
        LoaderManager.getInstance(mActivity).initLoader(requestId, args, this).forceLoad();
    }

    public interface Callback<ResponseT> {
        void onRestResponseReceived(int requestId, ResponseT response, ApiErrorResponse apiError);
    }

    public void cancel(int requestId) {
        if (mActivity.getSupportLoaderManager().getLoader(requestId) != null) {
            mActivity.getSupportLoaderManager().getLoader(requestId).cancelLoad();
        }
    }

    public ApiErrorResponse getLoaderLastError(int requestId) {
        if (mActivity.getSupportLoaderManager().getLoader(requestId) == null) {
            return null;

        } else {
            // The cast holds because onCreateLoader only hands out ApiLoader instances.
            LoaderFactory.ApiLoader<ResponseT> loader = (LoaderFactory.ApiLoader<ResponseT>) mActivity
                    .getSupportLoaderManager()
                    .getLoader(requestId);
            return loader.getLastError();
        }
    }
}
