/*
 * Keeps the locally stored category list in step with the server and answers lookups from that
 * store. onStartUpdate fetches every category through the Rx API and checks the answer on the main
 * thread. A usable list is then handed to RestClientActivity as a put request. Only the callback
 * for that put sets mIsCategoryUpdate to true and tells the listener of success. Every failure
 * path sets it to false and reports a Failure.
 */
package today.traveler.guide.app.component;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.model.CategoryModel;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.db.CategoryDB;
import today.traveler.guide.app.rest.RestClient;
import today.traveler.guide.app.rest.api.RestApiFactory;
import today.traveler.guide.app.rest.client.RestClientActivity;
import today.traveler.guide.app.rest.loader.CategoryLoaderFactory;
import today.traveler.guide.app.rest.response.ApiErrorResponse;
import today.traveler.guide.app.ui.utils.LocaleUtils;

public class CategoryComponent implements RestClient.Callback {

    /**
     * The two loader factories are registered under these ids, and onRestResponseReceived tells
     * their answers apart by them.
     */
    private static final int REQUEST_LOAD_CATEGORY = 101;
    private static final int REQUEST_PUT_CATEGORY = 102;

    private Context mContext;
    private RestClientActivity mRestClient;
    private CategoryModel mCategoryModel;
    private CategoryComponentListener mListener;

    /**
     * Three states: null while no update has finished, false after a failed load, true once the
     * put has answered.
     */
    private Boolean mIsCategoryUpdate = null;
    private final RxRestApiAction mRestApiAction;

    public interface CategoryComponentListener {

        void onFailureCategoryUpdate(Failure failure);

        void onSuccessCategoryUpdated();
    }

    public CategoryComponent(Context context, CategoryComponentListener listener) {
        mContext = context;
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        mRestClient = new RestClientActivity((AppCompatActivity) mContext, this);
        mRestClient.registerApiRequest(REQUEST_LOAD_CATEGORY, new CategoryLoaderFactory());
        mRestClient.registerApiRequest(REQUEST_PUT_CATEGORY, new CategoryLoaderFactory());
        mRestApiAction = RestApiFactory.getRestApi(context);
        mListener = listener;
    }

    /**
     * Created on first use and then reused by every lookup below.
     */
    public CategoryModel getCategoryModel() {
        if (mCategoryModel == null) {
            mCategoryModel = new CategoryModel();
        }

        return mCategoryModel;
    }

    public void onStartUpdate() {
        Bundle args = new Bundle();
        args.putString("param.action", "action.load");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            args.putString("param.user.id", user.getUid());
        }
        // The whole list is asked for (lastUpdate 0), as the put replaces every stored category
        // with the answer.
        if (user != null) {
            // subscribeOn runs the HTTP call on an IO thread, and observeOn brings onNext and
            // onError back to the main thread, where the listener is called. With no signed-in
            // user this block is skipped: no request goes out, the listener hears nothing and the
            // flag keeps its earlier value.
            mRestApiAction.getCategories(0L, LocaleUtils.getLocaleString(),user.getUid()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Category>>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors here are reported as a lost connection and clear mIsCategoryUpdate.
                        @Override
                        public void onError(Throwable e) {
                            onRestResponseCategory(null, null);
                        }

                        @Override
                        public void onNext(List<Category> category) {

                            onRestResponseCategory(category, null);
                        }
                    });
        }
    }

    public Boolean getIsCategoryUpdate() {
        return mIsCategoryUpdate;
    }

    public List<CategoryDB> getCategory() {
        return getCategoryModel().getAll();
    }

    /**
     * A null key returns null without touching the store, as does a key with no stored category.
     */
    public Category getCategory(String key) {
        if (key == null) {
            return null;
        }
        CategoryDB dbCategory = getCategoryModel().getItemByKey(key);
        if (dbCategory != null) {
            return dbCategory.getCategory();
        }
        return null;
    }

    /**
     * Joins with commas the keys of stored categories flagged isExcludeSearch, in store order. For
     * keys a (flagged), b (not) and c (flagged) it gives "a,c"; with none flagged it gives an
     * empty string. A comma is added only when the builder already holds a key, so there is never
     * a leading or trailing comma.
     */
    public String getExcludeSearchCategories() {
        List<CategoryDB> categoryList = getCategoryModel().getAll();
        StringBuilder exludeCategories = new StringBuilder();

        for (CategoryDB item: categoryList) {
            if (item.getCategory().isExcludeSearch()) {
                if (exludeCategories.length() > 0) {
                    exludeCategories.append(',');
                }
                exludeCategories.append(item.getKey());
            }
        }
        return exludeCategories.toString();
    }

    public Category getFirstCategory() {
        CategoryDB dbCategory = getCategoryModel().getFirst();
        if (dbCategory != null) {
            return dbCategory.getCategory();
        }
        return null;
    }

    @Override
    public void onRestResponseReceived(int requestId, Object data, ApiErrorResponse error) {
        switch (requestId) {
            case REQUEST_LOAD_CATEGORY:
                // Unchecked cast: the loader registered for this id must deliver a List<Category>.
                List<Category> list = (List<Category>) data;
                onRestResponseCategory(list, error);
                break;

            // Reaching this case counts as a finished update; the put's data and error are not
            // read.
            case REQUEST_PUT_CATEGORY:
                mIsCategoryUpdate = true;
                mListener.onSuccessCategoryUpdated();
                break;

        }
    }

    /**
     * The checks run in order: no list and no error means the connection was lost, an error means
     * the server failed, and an empty list means nothing was found. Each sets the flag to false,
     * reports once and returns before anything is saved.
     */
    private void onRestResponseCategory(List<Category> list, ApiErrorResponse error) {
        if (list == null && error == null) {
            mIsCategoryUpdate = false;
            mListener.onFailureCategoryUpdate(Failure.LOST_CONNECTION);
            return;
        }
        if (error != null) {
            mIsCategoryUpdate = false;
            mListener.onFailureCategoryUpdate(Failure.SERVER_ERROR);
            return;
        }
        if (list == null || list.isEmpty()) {
            mIsCategoryUpdate = false;
            mListener.onFailureCategoryUpdate(Failure.NOTHING_FOUND);
            return;
        }

        onSaveCategory(list);
    }

    private void onSaveCategory(List<Category> list) {
        // The copy is needed because Bundle.putParcelableArrayList takes only an ArrayList. It
        // also leaves the caller's list untouched.
        ArrayList<Category> categories = new ArrayList<>();
        categories.addAll(list);
        Bundle args = new Bundle();
        args.putString("param.action", "action.put");
        args.putParcelableArrayList("param.data", categories);
        mRestClient.run(REQUEST_PUT_CATEGORY, args);
    }
}
