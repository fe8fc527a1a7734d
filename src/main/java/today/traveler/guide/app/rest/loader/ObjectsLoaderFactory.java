/*
 * Builds loaders that fetch objects from the REST API, read a page of them from the local
 * database, or write a list of them into it, picking the loader by the action string in the
 * Bundle. Saving turns each object into an ObjectsDB row and its non-archived services into
 * ServiceDB rows, and it changes the objects in place by numbering their images and pruning
 * archived services. InsertDBAsyncTask also returns the newest lastUpdate among the saved objects,
 * and onPostExecute stores it in preferences under a key that ends with the locale string.
 * ObjectsListLoadLoader reads that same key as the date for its next request.
 */
package today.traveler.guide.app.rest.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.model.ObjectsModel;
import today.traveler.guide.app.model.ServiceModel;
import today.traveler.guide.app.objects.EventConfig;
import today.traveler.guide.app.objects.Image;
import today.traveler.guide.app.objects.ObjectFilter;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.db.ObjectsDB;
import today.traveler.guide.app.objects.db.ServiceDB;
import today.traveler.guide.app.rest.api.RestApi;
import today.traveler.guide.app.rest.api.RestApiFactory;
import today.traveler.guide.app.ui.utils.LocaleUtils;

/**
 * The PARAM_ keys and ACTION_ values below are what callers put in the Bundle; createLoader reads
 * PARAM_ACTION and each loader reads its own keys.
 */
public class ObjectsLoaderFactory implements LoaderFactory<List<Objects>> {

    public static final String PARAM_ACTION = "param.action";
    public static final String PARAM_DATA = "param.data";
    public static final String PARAM_CATEGORY = "param.category";
    public static final String PARAM_OFFSET = "param.offset";
    public static final String PARAM_ORDER = "param.order_by";
    public static final String PARAM_SEARCH = "param.search";
    public static final String PARAM_FILTER = "param.filter";
    public static final String PARAM_LAST_UPDATE = "param.last.update";

    public static final String ACTION_LOAD = "action.load";
    public static final String ACTION_PUT = "action.put";
    public static final String ACTION_GET = "action.get";
    public static final String ACTION_LOAD_FROM_FILE = "action.load.from.file";

    /**
     * With backgroundTask true, the work runs in an AsyncTask, which also stores the update stamp.
     * Otherwise the same steps run on the calling thread and block until written, and the stored
     * stamp is left unchanged.
     */
    public static void onSaveDatabase(List<Objects> data, boolean backgroundTask){

        if(backgroundTask) {
            /* Ставим сохранение в БД в фоновый процесс */
            new InsertDBAsyncTask(data).execute();
        } else {

            ObjectsModel objectsModel = new ObjectsModel();
            ServiceModel serviceModel = new ServiceModel();

            List<ObjectsDB> objectsDBS = new ArrayList<>(); /* объекты для сохранения */
            List<ServiceDB> servicesDBS = new ArrayList<>(); /* услуги для сохранения */

            for (Objects item : data) {

                // Images are numbered before the row is built, and build() runs at the end of this
                // loop body, after the service list has been pruned.
                setIndexes(item);

                /* собираем объекты */
                ObjectsDB.Builder builderObject = getObjectBuilder(item);

                /* собираем сервисы сервисы */
                List<Service> activeServices = new LinkedList<>();
                // A null or empty service list is skipped and left as it is on the object.
                if (item.getServices() != null && !item.getServices().isEmpty()) {

                    // When the object itself is archived, no service passes, so its list ends up
                    // empty and it gets no service rows. For example, 3 services on a live object
                    // with one archived give 2 rows.
                    for (Service service : item.getServices()) {
                        /* удаляем архивные услуги */
                        if(!item.getArchived() && !service.getArchived()){

                            activeServices.add(service); /* сохраняем не заархивированные услуги */
                            /* задаем инфу по услуге */
                            service.setObjectTitle(item.getTitle());
                            // The owning object's title is set on the service first so that the
                            // stored Service carries it.
                            servicesDBS.add(getServiceBuilder(service).build());
                        }
                    }

                    // The list is replaced in place, so the object keeps only its active services.
                    item.getServices().clear();
                    item.getServices().addAll(activeServices);
                }

                objectsDBS.add(builderObject.build());
            }

            // Every delete runs before any insert, so re-saving an object replaces its row and all
            // its service rows instead of adding copies. Services dropped as archived are removed
            // from the database this way too.
            for (ObjectsDB obj : objectsDBS) {
                objectsModel.deleteByKey(obj.getKey());
                serviceModel.deleteByObject(obj.getKey());
            }

            objectsModel.insertAll(objectsDBS);
            serviceModel.insertAll(servicesDBS);
        }
    }

    /**
     * Numbers images 0, 1, 2… in list order, overwriting any index they already had; a null image
     * list is left alone.
     */
    private static void setIndexes(Objects result) {
        if (result.getImages() != null) {
            int index = 0;
            for (Image image : result.getImages())
                image.setIndex(index++);
        }
    }

    /**
     * Text fields are stored as lowercase copies, and a null title becomes an empty name.
     * Category, both descriptions and filters stay unset when they are null.
     */
    private static ObjectsDB.Builder getObjectBuilder(Objects item){

        ObjectsDB.Builder builderObject = new ObjectsDB.Builder()
                .setKey(item.getIdItem())
                .setArchived(item.getArchived())
                .setIndex(item.getIndex())
                .setName(item.getTitle() != null ? item.getTitle().toLowerCase() : "")
                .setObject(item)
                .setAudio(item.getAudio())
                .setLatitude(item.getCoordinates())
                .setLongitude(item.getCoordinates());
        if (item.getCategory() != null)
            builderObject.setCategory(item.getCategory().getId());
        if (item.getShortDescription() != null)
            builderObject.setShortDescription(item.getShortDescription().toLowerCase());
        if (item.getDescription() != null)
            builderObject.setDescription(item.getDescription().toLowerCase());
        if (item.getFilters() != null)
            builderObject.setFilters(item.getFilters());
        return builderObject;
    }

    /**
     * Only the first EventConfig is used, and each missing date in it is stored as 0. With no
     * config at all, the date setters are not called.
     */
    private static ServiceDB.Builder getServiceBuilder(Service service){

        ServiceDB.Builder serviceBuilder =
                new ServiceDB.Builder().setKey(service.getIdItem())
                        .setArchived(service.getArchived())
                        .setPromoted(service.getPromoted())
                        .setName(service.getTitle() != null ? service.getTitle().toLowerCase() : "")
                        .setObject(service.getObject())
                        .setService(service);

        if (service.getEventConfig() != null && !service.getEventConfig().isEmpty()) {
            EventConfig eventConfig = service.getEventConfig().get(0);
            serviceBuilder.setDisplayDateStart(eventConfig.getDisplayStartDate() == null ? 0 : eventConfig.getDisplayStartDate());
            serviceBuilder.setDisplayDateEnd(eventConfig.getDisplayEndDate() == null ? 0 : eventConfig.getDisplayEndDate());
            serviceBuilder.setEventDateStart(eventConfig.getEventStartDate() == null ? 0 : eventConfig.getEventStartDate());
        }
        if (service.getDescription() != null)
            serviceBuilder.setDescription(service.getDescription().toLowerCase());

        return serviceBuilder;
    }

    @Override
    public ApiLoader<List<Objects>> createLoader(Context context, Bundle params) {

        // A null bundle, a missing action or an unknown action all give null instead of a loader.
        if (params == null)
            return null;

        String action = params.getString(PARAM_ACTION);
        if(action == null)
            return null;

        switch (action) {
            case ACTION_LOAD:
                return new ObjectsListLoadLoader(context, params);
            case ACTION_GET:
                return new ObjectsListGetLoader(context, params);
            case ACTION_PUT:
                return new ObjectsListPutLoader(context, params);
            default:
                return null;
        }
    }

    /* запрос всех объектов обновленных новее указанной даты */
    private static class ObjectsListLoadLoader extends ApiLoader<List<Objects>> {

        /**
         * Only the user id comes from params; the date to load from is read from preferences in
         * makeRequest.
         */
        public ObjectsListLoadLoader(Context context, Bundle params) {
            super(context);
            setUserId(params);
        }

        /**
         * The stamp is 0 until a save has stored one for the current locale. Returns null when
         * RestApiFactory gives no API instance.
         */
        @Override
        protected Response makeRequest() throws IOException {

            /* Запрашиваем с даты последнего обновления */
            long lastUpdated = CityGuideApplication.getApplicationPreferences().getLong("settings.last.update.stamp.t" + LocaleUtils.getLocaleString(), 0);

            RestApi restApi = RestApiFactory.getApi();

            if (restApi !=null) {
                Call<List<Objects>> call = restApi.getObjects(lastUpdated, getLang(), getUserId());
                return call.execute();
            }
            return null;
        }
    }

    /* запрос листа объектов */
    private static class ObjectsListGetLoader extends ApiLoader<List<Objects>> {

        /**
         * These values are copied from params in the constructor. A missing string key leaves its
         * field null, and a missing offset reads as 0.
         */
        String mCategory, mOrder, mSearchQuery;
        int mOffset;

        ArrayList<ObjectFilter> mFilters;

        public ObjectsListGetLoader(Context context, Bundle params) {
            super(context);
            mCategory = params.getString(PARAM_CATEGORY);
            mOffset = params.getInt(PARAM_OFFSET);
            mOrder = params.getString(PARAM_ORDER);
            mSearchQuery = params.getString(PARAM_SEARCH);
            mFilters = params.getParcelableArrayList(PARAM_FILTER);
        }

        /**
         * Makes no network call: it reads a page from the local database and wraps the stored
         * Objects in a successful Retrofit Response.
         */
        @Override
        protected Response makeRequest() throws IOException {

            /* Берем объекты из локальной БД */
            ObjectsModel objectsModel = new ObjectsModel();
            List<ObjectsDB> objectsDBList = objectsModel.getListByCategory(mCategory, mOffset, mOrder, mSearchQuery, mFilters);

            List<Objects> objects = new ArrayList<>();
            for (ObjectsDB item : objectsDBList) {
                objects.add(item.getObject());
            }
            return Response.success(objects);
        }
    }

    /* запись данных в БД в фоновом потоке */
    private static class ObjectsListPutLoader extends ApiLoader<List<Objects>> {
        /**
         * The list to save, taken from PARAM_DATA.
         */
        List<Objects> mData;
        ObjectsModel mObjectsModel;

        ObjectsListPutLoader(Context context, Bundle params) {
            super(context);
            mData = params.getParcelableArrayList(PARAM_DATA);
            mObjectsModel = new ObjectsModel();
        }

        /**
         * Runs the InsertDBAsyncTask's work on this loader's thread, so the data and its stamp are
         * stored before the loader delivers null.
         */
        @Override
        protected List<Objects> onLoadInBackground() {
            /* сохраняем в бд обновленные данные в фоновом потоке */
            InsertDBAsyncTask save = new InsertDBAsyncTask(mData);
            // onPostExecute also runs on this thread here instead of the main thread.
            save.onPostExecute(save.doInBackground());

            // Delivers no list; the caller only learns that the save finished.
            return null;
        }

        /**
         * onLoadInBackground above does not call this, so it only returns null.
         */
        @Override
        protected Response makeRequest() throws IOException {

            return null;
        }
    }

    /**
     * Runs the same save steps as the synchronous branch of onSaveDatabase and also tracks the
     * newest lastUpdate. The Long parameters are ignored.
     */
    public static class InsertDBAsyncTask extends AsyncTask<Long, Void, Long> {

        List<Objects> objects;

        public InsertDBAsyncTask(List<Objects> objects) {
            this.objects = objects;
        }

        @Override
        protected Long doInBackground(Long... params) {

            ObjectsModel objectsModel = new ObjectsModel();
            ServiceModel serviceModel = new ServiceModel();
            List<ObjectsDB> objectsDBS = new ArrayList<>(); /* объекты для сохранения */
            List<ServiceDB> servicesDBS = new ArrayList<>(); /* услуги для сохранения */

            // Keeps the maximum seen so far; for example, objects stamped 100, 250 and 180 give
            // 250. An empty list leaves it at 0.
            long lastUpdated = 0;

            for (Objects item : objects) {

                if (lastUpdated < item.getLastUpdate())
                    lastUpdated = item.getLastUpdate();

                setIndexes(item);

                /* собираем объекты */
                ObjectsDB.Builder builderObject = getObjectBuilder(item);

                /* собираем сервисы сервисы */
                List<Service> activeServices = new LinkedList<>();
                if (item.getServices() != null && !item.getServices().isEmpty()) {

                    for (Service service : item.getServices()) {
                        /* удаляем архивные услуги */
                        if(!item.getArchived() && !service.getArchived()){

                            activeServices.add(service); /* сохраняем не заархивированные услуги */
                            /* задаем инфу по услуге */
                            service.setObjectTitle(item.getTitle());
                            servicesDBS.add(getServiceBuilder(service).build());
                        }
                    }

                    // In-place pruning, as in onSaveDatabase, so the stored object keeps only its
                    // active services.
                    item.getServices().clear();
                    item.getServices().addAll(activeServices);
                }

                objectsDBS.add(builderObject.build());
            }

            // Deletes run for all keys before any insert, so existing rows for these objects are
            // replaced.
            for (ObjectsDB obj : objectsDBS) {
                objectsModel.deleteByKey(obj.getKey());
                serviceModel.deleteByObject(obj.getKey());
            }

            objectsModel.insertAll(objectsDBS);
            serviceModel.insertAll(servicesDBS);

            Log.d("DB_UPDATE", "4) обновляем пришедшие данные: new objects: " + objects.size());

            return lastUpdated;
        }

        /**
         * Writes the value it receives whether it is higher or lower than the stored one, so a
         * save of an empty list stores 0 for the current locale.
         */
        @Override
        protected void onPostExecute(Long lastUpdated) {
            /* запоминаем время последнего обновления БД */
            CityGuideApplication.getApplicationPreferences().edit()
                    .putLong("settings.last.update.stamp.t" + LocaleUtils.getLocaleString(), lastUpdated)
                    .apply();
            Log.d("DB_UPDATE", "5) обновляем в хранилище в приложении lastUpdated: " + lastUpdated);
        }
    }
}
