/*
 * Loads, refreshes and queries the app's local set of place objects. A bundled JSON asset seeds
 * local storage through ObjectsLoaderFactory and stores the newest lastUpdate for the current
 * locale in preferences. onStartUpdate later sends that stamp and the signed-in user's id to the
 * server through Retrofit and RxJava. A non-empty answer is handed to RestClientActivity as a put
 * request, and its result returns through onRestResponseReceived. Read-only queries go through a
 * lazily created ObjectsModel, results reach the caller through ObjectsComponentListener, and
 * mIsObjectsUpdate keeps the last update outcome.
 */
package today.traveler.guide.app.component;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.di.module.net.converter.ToStringConverterFactory;
import today.traveler.guide.app.model.ObjectsModel;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.ObjectFilter;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.db.ObjectsDB;
import today.traveler.guide.app.rest.RestClient;
import today.traveler.guide.app.rest.client.RestClientActivity;
import today.traveler.guide.app.rest.loader.ObjectLoaderFactory;
import today.traveler.guide.app.rest.loader.ObjectsLoaderFactory;
import today.traveler.guide.app.rest.net.GuideServer;
import today.traveler.guide.app.rest.net.OkHttpHelper;
import today.traveler.guide.app.rest.response.ApiErrorResponse;
import today.traveler.guide.app.ui.utils.LocaleUtils;

public class ObjectsComponent implements RestClient.Callback {
    /**
     * Request ids passed to RestClientActivity.run; each one is registered in the constructor and
     * matched in onRestResponseReceived. REQUEST_GET_SINGLE_OBJECT uses ObjectLoaderFactory, the
     * others ObjectsLoaderFactory.
     */
    private static final int REQUEST_LOAD_OBJECTS = 202;
    private static final int REQUEST_PUT_OBJECTS = 203;
    private static final int REQUEST_GET_OBJECTS = 204;
    private static final int REQUEST_GET_SINGLE_OBJECT = 207;
    private static final int REQUEST_LOAD_OBJECTS_JSON = 205;
    RestClientActivity mRestClient;
    private ObjectsModel mObjectsModel;
    /**
     * Three states: null until an update finishes, then true on success (an empty server answer
     * included) and false on any failure.
     */
    private Boolean mIsObjectsUpdate = null;
    private final RxRestApiAction mRestApiAction;
    private ObjectsComponentListener mListener;
    private Context mContext;
    /**
     * Holds the asset stream opened by onLoadFromJson; closing the InputStreamReader that wraps it
     * also closes it.
     */
    InputStream mInputStream;

    public ObjectsComponent(Context context, ObjectsComponentListener listener) {
        // The context is cast to AppCompatActivity, so passing any other kind of Context throws
        // ClassCastException.
        mRestClient = new RestClientActivity<>((AppCompatActivity) context, this);
        mRestClient.registerApiRequest(REQUEST_LOAD_OBJECTS, new ObjectsLoaderFactory());
        mRestClient.registerApiRequest(REQUEST_LOAD_OBJECTS_JSON, new ObjectsLoaderFactory());
        mRestClient.registerApiRequest(REQUEST_PUT_OBJECTS, new ObjectsLoaderFactory());
        mRestClient.registerApiRequest(REQUEST_GET_OBJECTS, new ObjectsLoaderFactory());
        mRestClient.registerApiRequest(REQUEST_GET_SINGLE_OBJECT, new ObjectLoaderFactory());
        //Interceptors
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Uses one-minute connect and read timeouts, and the application interceptors run in the
        // order they are added.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new ChuckInterceptor(context))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new OkHttpHelper.AddHeaderInterceptor()).build();
        // RxRestApiActions
        Gson gson = new GsonBuilder().create();
        // ToStringConverterFactory is registered before the Gson converter, so Retrofit asks it
        // first for each type and uses Gson only for types it declines.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GuideServer.url("https://api.guide.example"))
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

        mRestApiAction = retrofit.create(RxRestApiAction.class);
        mListener = listener;
        mContext = context;
    }


    /**
     * Creates the ObjectsModel on the first call and reuses it afterwards; every local query below
     * goes through here.
     */
    public ObjectsModel getObjectsModel() {
        if (mObjectsModel == null) {
            mObjectsModel = new ObjectsModel();
        }
        return mObjectsModel;
    }


    /**
     * Seeds local storage from the bundled json/objects.json asset and records the newest
     * lastUpdate among entries in the current language, so the next onStartUpdate asks only for
     * later changes. Throws IOException if the asset cannot be opened.
     */
    public void onLoadFromJson()  throws IOException {
        Log.d("DB_UPDATE", "1) mObjectsComponent.onLoadFromJson()");
        mInputStream = mContext.getAssets().open("json/objects.json");
        String locale = LocaleUtils.getLocaleString();

        // Asset entries name their language with a full word, so the two supported short codes are
        // mapped to it; any other code is kept as is and only matches entries whose lang is
        // exactly equal to it.
        switch (locale) {
            case "en":
                locale = "english";
                break;
            case "ru":
                locale = "russian";
                break;
        }
        if (mInputStream != null) {
            InputStreamReader reader = new InputStreamReader(mInputStream);
            Gson gson = new GsonBuilder().create();
            List<Objects> objectsList;
            try {
                // The result of Arrays.asList is copied into an ArrayList so the list can grow.
                // The finally block closes the reader and the asset stream even when parsing
                // throws.
                objectsList = new ArrayList<>(Arrays.asList(gson.fromJson(reader, Objects[].class)));
            } finally {
                reader.close();
            }
            Log.d("DB_UPDATE", System.currentTimeMillis() + "object: start reading " + objectsList.size());
            // Keeps the largest stamp for the current language. For example, with locale en,
            // english entries stamped 100 and 250 and a russian entry stamped 300, lastUpdate ends
            // at 250. With no matching entry it stays 0.
            long lastUpdate = 0;
            for (Objects object: objectsList) {
                if (locale.equals(object.getLang()) && lastUpdate < object.getLastUpdate()){
                    lastUpdate = object.getLastUpdate();
                }
            }
            // The key ends in the raw locale code, such as en, not the mapped word. It must match
            // the key that onStartUpdate reads.
            CityGuideApplication.getApplicationPreferences().edit().putLong("settings.last.update.stamp.t" + LocaleUtils.getLocaleString(),
                    lastUpdate).apply();
            Log.d("DB_UPDATE","2) onSaveDatabase(posts) обновляем в хранилище в приложении lastUpdated: " + lastUpdate);
            // Every parsed entry is saved, not only the ones in the current language.
            ObjectsLoaderFactory.onSaveDatabase(objectsList,false);

        }

    }
    /**
     * Copies the objects into an ArrayList because putParcelableArrayList requires one. The put
     * result comes back to onRestResponseReceived under requestId.
     */
    private void onSaveObjects(List<Objects> objects, int requestId) {
        ArrayList<Objects> list = new ArrayList<>();
        list.addAll(objects);
        Bundle data = new Bundle();
        data.putString("param.action", "action.put");
        data.putParcelableArrayList("param.data", list);

        mRestClient.run(requestId, data);
    }


    /**
     * Asks the server for objects changed since the stored stamp for the current locale, or since
     * 0 if none is stored. Nothing happens, and no listener call is made, unless a Firebase user
     * is signed in.
     */
    public void onStartUpdate() {
        Log.d("DB_UPDATE", "3) mObjectsComponent.onStartUpdate()");
        Bundle data = new Bundle();
        data.putString("param.action", "action.load");
        String userId;
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            userId = user.getUid();
            data.putString("param.user.id", userId);
        }
        long lastUpdated = CityGuideApplication.getApplicationPreferences()
                .getLong("settings.last.update.stamp.t" + LocaleUtils.getLocaleString(),
                        0);
        Log.d("DB_UPDATE","Last update request date " + lastUpdated);
        // The network call runs on the io scheduler, and its results are delivered on the main
        // thread, where the listener is called.
        if (user != null) {
            mRestApiAction.getObjects(lastUpdated,LocaleUtils.getLocaleString(), user.getUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Objects>>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Any error, whether network, HTTP or parsing, is passed on as a null list
                        // with no error response, which onRestResponseObjects reports as
                        // LOST_CONNECTION.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            onRestResponseObjects(null, null);

                        }

                        // A non-empty list is forwarded as a put through RestClientActivity; an
                        // empty list counts as an up-to-date success.
                        @Override
                        public void onNext(List<Objects> objects) {
                            onRestResponseObjects(objects, null);
                        }
                    });
        }
    }

    /**
     * Loads through RestClientActivity with an explicit stamp; the result arrives as
     * REQUEST_LOAD_OBJECTS and takes the same outcome path as the Rx call.
     */
    @Deprecated
    public void onStartUpdate(long lastUpdate) {

        Bundle data = new Bundle();
        data.putString("param.action", "action.load");
        data.putLong("param.last.update", lastUpdate);

        mRestClient.run(REQUEST_LOAD_OBJECTS, data);
    }

    /**
     * Requests one page of objects from the loader, and the result arrives in onSuccessGetObjects.
     * A null category returns with no listener call. The filter is cast to ArrayList, so any other
     * List implementation throws ClassCastException.
     */
    public void onGetListItems(String category, int offset, String order, String search, List<ObjectFilter> filter) {
        if (category == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("param.action", "action.get");
        data.putInt("param.offset", offset);
        data.putString("param.order_by", order);
        data.putString("param.category", category);
        data.putString("param.search", search);
        data.putParcelableArrayList("param.filter", (ArrayList) filter);
        mRestClient.run(REQUEST_GET_OBJECTS, data);
    }
    /**
     * Loads one object by id through ObjectLoaderFactory, and the result reaches
     * onSuccessGetSingleObject. A null id returns silently.
     */
    public void onGetObject(String objectId) {
        if (objectId == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("object.id", objectId);
        mRestClient.run(REQUEST_GET_SINGLE_OBJECT, data);
    }

    /**
     * Reads from local storage only; it returns null for a null id or an unknown key.
     */
    public Objects getItem(String id) {
        if (id == null) {
            return null;
        }
        ObjectsDB objectDB = getObjectsModel().getItemByKey(id);
        return  objectDB != null
                ? objectDB.getObject()
                : null;
    }

    /**
     * Excluded ids are checked with String.contains on a single string, so an id that appears as a
     * substring is also excluded; for example, id 12 is found inside "112,5". Objects with no
     * category are always kept.
     */
    public List<Objects> getHomeSearchListItems(String query, boolean[] searchFields, String excludedCategoryIds) {
        List<ObjectsDB> list = getObjectsModel().getHomeListByName(query, searchFields);
        List<Objects> listObjects = new ArrayList<>();
        for (ObjectsDB objectDb: list) {
            Category objectCategory = objectDb.getObject().getCategory();
            if (excludedCategoryIds != null && objectCategory != null && excludedCategoryIds.contains(objectCategory.getId())) {
                continue;
            }
            listObjects.add(objectDb.getObject());
        }
        return listObjects;
    }

    /**
     * A name search with a null sort and no category filtering.
     */
    public List<Objects> getRawSearchListItems(String query) {
        List<ObjectsDB> list = getObjectsModel().getListByName(query, null);
        List<Objects> listObjects = new ArrayList<>();
        for (ObjectsDB objectDb: list) {
            listObjects.add(objectDb.getObject());
        }
        return listObjects;
    }



    /**
     * Fetches one object straight from the server by id, and the result goes to
     * onSuccessGetSingleObject without being written to local storage. Any error calls
     * onFailureObjectsUpdate with a null failure.
     */
    public void onStartUpdate(String objectId) {

        mRestApiAction.updateObject(objectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Objects>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onFailureObjectsUpdate(null);
                    }
                    @Override
                    public void onNext(Objects object) {
                        Log.e("tester", "onNext: " +object);
                            mListener.onSuccessGetSingleObject(object);
                    }

                });
    }
    /**
     * Keeps only entries whose stored category equals categoryId, so a null categoryId matches
     * nothing.
     */
    public List<Objects> getSearchListItems(String query, String categoryId, String sort) {
        List<ObjectsDB> list = getObjectsModel().getListByName(query,sort);
        List<Objects> listObjects = new ArrayList<>();
        for (ObjectsDB objectDb: list) {
            if (objectDb.getCategory() != null && objectDb.getCategory().equals(categoryId)) {
                listObjects.add(objectDb.getObject());
            }
        }
        return listObjects;
    }

    public List<Objects> getListItems(List<String> ids) {
        List<ObjectsDB> objectList = getObjectsModel().getListByKeys(ids);
        List<Objects> listObject = new ArrayList<>();
        for (ObjectsDB object: objectList) {
             listObject.add(object.getObject());
        }
        return listObject;
    }

    /**
     * Null until the first update finishes; true or false after that.
     */
    public Boolean getIsObjectsUpdate() {
        return mIsObjectsUpdate;
    }

    /**
     * Dispatches RestClientActivity results by request id. The JSON load result starts the server
     * update, chaining the seed step into the refresh. A put result sets mIsObjectsUpdate and
     * reports either success or SERVER_ERROR. Ids without a case are ignored.
     */
    @Override
    public void onRestResponseReceived(int requestId, Object object, ApiErrorResponse errorResponse) {
        switch (requestId) {
            case REQUEST_LOAD_OBJECTS:
                Log.d("DB_UPDATE", "success load api");
                onRestResponseObjects((List<Objects>) object, errorResponse);
                break;
            case REQUEST_LOAD_OBJECTS_JSON:
                Log.d("DB_UPDATE", "success load json");
                onStartUpdate();
                break;
            case REQUEST_PUT_OBJECTS:
                if (errorResponse != null) {
                    mIsObjectsUpdate = false;
                    mListener.onFailureObjectsUpdate(Failure.SERVER_ERROR);
                    break;
                }
                Log.d("DB_UPDATE", "mListener.onSuccessObjectsUpdated() success save api");
                mIsObjectsUpdate = true;
                mListener.onSuccessObjectsUpdated();
                break;
            case REQUEST_GET_OBJECTS:
                mListener.onSuccessGetObjects((List<Objects>) object);
                break;
            case REQUEST_GET_SINGLE_OBJECT:
                mListener.onSuccessGetSingleObject((Objects) object);
                break;
        }
    }

    /**
     * Sets each image's index to its position in the list; for example, the third image gets index
     * 2. Objects with no image list are skipped.
     */
    private void onRestResponseJsonObjects(List<Objects> posts, ApiErrorResponse errorResponse) {

        for (Objects object : posts) {
            if (object.getImages() != null) {
                for (int i = 0; i < object.getImages().size(); i++) {
                    object.getImages().get(i).setIndex(i);
                }
            }
        }
    }

    /**
     * The outcomes are: a null list with no error gives LOST_CONNECTION; any error response gives
     * SERVER_ERROR; an empty list is a success with nothing to save. A non-empty list is queued as
     * a put, and success is reported only once that put completes.
     */
    private void onRestResponseObjects(List<Objects> objects, ApiErrorResponse errorResponse) {
        if (objects != null || errorResponse != null) {
            // On this branch errorResponse is always non-null, because a null list here implies an
            // error, so the failure reported is SERVER_ERROR.
            if (objects == null || errorResponse != null) {
                mIsObjectsUpdate = false;
                mListener.onFailureObjectsUpdate(errorResponse == null
                        ? Failure.LOST_CONNECTION
                        : Failure.SERVER_ERROR);
            } else {
                if (objects.isEmpty()) {
                    mIsObjectsUpdate = true;
                    mListener.onSuccessObjectsUpdated();
                    return;
                }
                onSaveObjects(objects, REQUEST_PUT_OBJECTS);
            }
        } else {
            mIsObjectsUpdate = false;
            mListener.onFailureObjectsUpdate(Failure.LOST_CONNECTION);
        }
    }

    /**
     * Every branch above calls the listener without a null check, so the constructor needs a
     * non-null listener.
     */
    public interface ObjectsComponentListener {
        void onSuccessObjectsUpdated();

        void onFailureObjectsUpdate(Failure failure);

        void onSuccessGetObjects(List<Objects> object);

        void onSuccessGetSingleObject(Objects object);
    }
}
