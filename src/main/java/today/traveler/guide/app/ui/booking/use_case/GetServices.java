/*
 * Fetches services for a parameter map and a limit through the provider, then turns the response
 * into a list. The three-argument execute stores the map and the limit in fields before it starts
 * the base use case, and buildUseCaseObservable reads those fields, so each call's values replace
 * the previous ones.
 */
package today.traveler.guide.app.ui.booking.use_case;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscriber;

import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.rest.response.OnlineSearchResponse;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;
import today.traveler.guide.app.ui.common.use_case.UseCase;

public class GetServices extends UseCase {

    private TravelerProvider mTravelerProvider;
    private int limit;
    private Map<String, String> mMap;

    @Inject
    public GetServices(@Named("action") TravelerProvider travelerProvider,
                       ThreadExecutor threadExecutor,
                       PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mTravelerProvider = travelerProvider;
    }

    public void execute(Subscriber UseCaseSubscriber, Map<String, String> params, int limit) {
        this.mMap = params;
        this.limit = limit;
        this.execute(UseCaseSubscriber);
    }

    @Override
    protected Observable<List<Service>> buildUseCaseObservable() {
        return mTravelerProvider.getServices(mMap, limit)
                .map(this::getServicesList);
    }

    private List<Service> getServicesList(OnlineSearchResponse response) {
        // A missing or empty list maps to null rather than to an empty list, so subscribers must
        // accept a null item.
        if (response.getServicesList() == null || response.getServicesList()
                .isEmpty()) return null;
        List<Service> services = new ArrayList<>(response.getServicesList());
        // i is the 1-based position of every service, not a count of the ones without an id. For
        // ids a, null, null, the second gets "2" and the third gets "3", and both are marked
        // online. Only the list is copied, so setId changes the same Service objects the response
        // holds.
        int i = 1;
        for (Service service : services) {
            if (service.getId() == null) {
                service.setId(String.valueOf(i));
                service.setOnline(true);
            }
            i++;
        }
        return services;
    }
}
