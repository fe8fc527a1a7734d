/*
 * Looks up services in local storage and fetches single services from the server in two ways: a
 * Retrofit and RxJava call built in the constructor, and a RestClientActivity request handled by
 * ServiceLoaderFactory. Both ways report to ServicesComponentListener through onSuccessGetService
 * or onFailureServices. getEventsServiceList reads stored services against the current time and
 * keeps only those with an event configuration.
 */
package today.traveler.guide.app.component;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.ArrayList;
import java.util.Date;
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

import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.di.module.net.converter.ToStringConverterFactory;
import today.traveler.guide.app.model.ServiceModel;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.db.ServiceDB;
import today.traveler.guide.app.rest.RestClient;
import today.traveler.guide.app.rest.client.RestClientActivity;
import today.traveler.guide.app.rest.loader.ServiceLoaderFactory;
import today.traveler.guide.app.rest.net.GuideServer;
import today.traveler.guide.app.rest.net.OkHttpHelper;
import today.traveler.guide.app.rest.response.ApiErrorResponse;

public class ServicesComponent implements RestClient.Callback  {
    /**
     * The request id registered in the constructor and matched in onRestResponseReceived.
     */
    private static final int  REQUEST_GET_SINGLE_SERVICE= 208;
    private final RxRestApiAction mRestApiAction;
    private ServiceModel mServiceModel;
    private ServicesComponentListener mListener;
    private Context mContext;
    RestClientActivity mRestClient;

    /**
     * The context must be an AppCompatActivity for the cast to succeed. The client uses one-minute
     * timeouts, and its interceptors run in the order added, with the logging interceptor first.
     */
    public ServicesComponent(Context context, ServicesComponentListener listener) {
        //registration Api Request
        mRestClient = new RestClientActivity<>((AppCompatActivity) context, this);
        mRestClient.registerApiRequest(REQUEST_GET_SINGLE_SERVICE, new ServiceLoaderFactory());
        //Interceptors
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The ToStringConverterFactory below is asked before Gson for each type, because Retrofit
        // tries converters in the order they are registered.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new ChuckInterceptor(context))
                .addInterceptor(new OkHttpHelper.AddHeaderInterceptor()).build();
        // RxRestApiActions
        Gson gson = new GsonBuilder().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GuideServer.url("https://api.guide.example"))
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

        mRestApiAction = retrofit.create(RxRestApiAction.class);
        mContext = context;
        mListener = listener;
    }

    /**
     * Creates the ServiceModel on the first call and reuses it for every later local lookup.
     */
    public ServiceModel getServiceModel() {
        if (mServiceModel == null) {
            mServiceModel = new ServiceModel();
        }
        return mServiceModel;
    }

    /**
     * Reads local storage only; it returns null for a null id or an unknown key.
     */
    public Service getItem(String id) {
        if (id == null) {
            return null;
        }
        ServiceDB serviceDB = getServiceModel().getItemByKey(id);
        return  serviceDB != null
                ? serviceDB.getService()
                : null;
    }

    /**
     * Fetches one service straight from the server on the io scheduler and delivers it on the main
     * thread. Any error ends in onFailureServices, and the result is not written to local storage.
     */
    public void onStartUpdate(String serviceId) {

        mRestApiAction.updateService(serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Service>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onFailureServices();
                    }
                    @Override
                    public void onNext(Service service) {
                        Log.e("tester", "onNext: " +service);
                        mListener.onSuccessGetService(service);
                    }

                });
    }
    /**
     * Fetches one service through the loader, with the result returning through
     * onRestResponseReceived. A null id returns without any callback.
     */
    public void onGetService(String serviceId) {
        if (serviceId == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("service.id", serviceId);
        mRestClient.run(REQUEST_GET_SINGLE_SERVICE, data);
    }


    /**
     * A null result reports onFailureServices without the error details, and request ids other
     * than REQUEST_GET_SINGLE_SERVICE are ignored.
     */
    @Override
    public void onRestResponseReceived(int requestId, Object object, ApiErrorResponse errorResponse) {
        switch (requestId) {
            case REQUEST_GET_SINGLE_SERVICE:
                if (object == null) {
                    mListener.onFailureServices();
                    break;
                }
                mListener.onSuccessGetService((Service) object);
                break;
        }
    }

    /**
     * Every call site invokes the listener without a null check, so the constructor needs a
     * non-null listener.
     */
    public interface ServicesComponentListener {
        void onSuccessGetService(Service service);
        void onSuccessGetServices(List<Service> services);
        void onFailureServices();
    }
    /**
     * Passes the current time in epoch milliseconds and sort to getListService, then drops
     * services whose event config is null or empty. For example, of stored services with configs
     * of size 0, size 2 and null, only the second is returned.
     */
    public List<Service> getEventsServiceList(String sort) {
        long todayTime = (new Date()).getTime();
        List<ServiceDB> list
                = getServiceModel().getListService(todayTime, sort);
        List<Service> serviceList = new ArrayList<>();
        for (ServiceDB serviceDB: list) {
            Service service = serviceDB.getService();
            if (service.getEventConfig() != null && !service.getEventConfig().isEmpty())
                serviceList.add(service);
        }
        return serviceList;
    }
}
