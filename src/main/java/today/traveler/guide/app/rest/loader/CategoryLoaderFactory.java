/*
 * Builds category loaders chosen by the PARAM_ACTION string in the args. ACTION_LOAD fetches the
 * category list from the API, and ACTION_PUT stores a list passed in under PARAM_DATA into the
 * local CategoryModel. Null args, a missing action or an unknown action give null, which
 * RestClient turns into UnsupportedOperationException.
 */
package today.traveler.guide.app.rest.loader;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import today.traveler.guide.app.model.CategoryModel;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.db.CategoryDB;
import today.traveler.guide.app.rest.api.RestApi;
import today.traveler.guide.app.rest.api.RestApiFactory;

public class CategoryLoaderFactory implements LoaderFactory<List<Category>> {

    public static final String PARAM_ACTION = "param.action";
    public static final String PARAM_DATA = "param.data";
    public static final String ACTION_LOAD = "action.load";
    public static final String ACTION_PUT = "action.put";

    @Override
    public ApiLoader<List<Category>> createLoader(Context context, Bundle args) {
        if (args == null) {
            return null;
        }
        String action = args.getString(PARAM_ACTION);
        if (action == null) {
            return null;
        }
        switch (action) {
            case ACTION_LOAD:
                return new CategoryListLoadLoader(context, args);
            case ACTION_PUT:
                return new CategoryListPutLoader(context, args);
            default:
                return null;
        }
    }

    /**
     * Writes to the local store rather than the network.
     */
    private static class CategoryListPutLoader extends ApiLoader<List<Category>> {

        List<Category> mData;

        public CategoryListPutLoader(Context context, Bundle args) {
            super(context);
            mData = args.getParcelableArrayList(PARAM_DATA);
        }

        /**
         * Not reached: the onLoadInBackground override below bypasses loadInBackground, which is
         * what calls makeRequest.
         */
        @Override
        protected Response makeRequest() throws IOException {
            return null;
        }

        /**
         * Runs on the loader's background thread. The model is cleared first so categories missing
         * from mData don't survive, then each category is stored under its id. Returns null, so
         * the callback gets no data for this request.
         */
        @Override
        protected List<Category> onLoadInBackground() {
            CategoryModel categoryModel = new CategoryModel();
            categoryModel.clear();
            for (Category category : mData) {
                CategoryDB categoryDB = new CategoryDB();
                categoryDB.setKey(category.getId());
                categoryDB.setCategory(category);
                categoryModel.replace(categoryDB);
            }
            return null;
        }
    }

    private static class CategoryListLoadLoader extends ApiLoader<List<Category>> {

        public CategoryListLoadLoader(Context context, Bundle args) {
            super(context);
            setUserId(args);
        }

        @Override
        protected Response makeRequest() throws IOException {
            RestApi api = RestApiFactory.getApi();
            if (api != null) {
                // 0 is passed as lastUpdate, and the user id is "" unless the args carried
                // PARAM_USER_ID. A null api yields a null response, which loadInBackground turns
                // into null data with no error.
                return api.getCategories(0L, getLang(), getUserId()).execute();

            } else {
                return null;
            }
        }
    }
}
