/*
 * Sends an action request through the provider and converts the reply into a domain Action that
 * holds its message, callback URL and payment data. The two-argument execute keeps the request in
 * a field before it starts the base use case, because buildUseCaseObservable reads the request
 * from there, so a later call replaces it.
 */
package today.traveler.guide.app.ui.booking.use_case;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscriber;

import today.traveler.guide.app.objects.domain.Action;
import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.rest.request.ActionRequest;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;
import today.traveler.guide.app.ui.common.use_case.UseCase;

public class SendAction extends UseCase {

    private ActionRequest mActionRequest;
    private TravelerProvider mTravelerProvider;

    @Inject
    public SendAction(@Named("action") TravelerProvider travelerProvider,
                      ThreadExecutor threadExecutor,
                      PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mTravelerProvider = travelerProvider;
    }

    public void execute(Subscriber useCaseSubscriber, ActionRequest actionRequest) {
        this.mActionRequest = actionRequest;
        this.execute(useCaseSubscriber);
    }

    @Override
    protected Observable<Action> buildUseCaseObservable() {
        return mTravelerProvider
                .sendAction(mActionRequest)
                .map(data -> {
                    // A null reply maps to a null Action instead of an error, so subscribers see a
                    // null item.
                    if (data == null) return null;

                    // Only these three values are copied, and any other part of the reply is
                    // dropped.
                    Action action = new Action();
                    action.setMessage(data.getMessage());
                    action.setCallbackUrl(data.getCallbackUrl());
                    action.setPaymentData(data.getPaymentData());

                    return action;
                });
    }
}
