/*
 * Sends an action token request and converts the reply into a domain Action that holds only its
 * message and callback URL. execute stores the request in a field before it starts the base use
 * case, since buildUseCaseObservable takes it from that field, and a second call replaces it.
 */
package today.traveler.guide.app.ui.booking.use_case;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscriber;

import today.traveler.guide.app.objects.domain.Action;
import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.rest.request.ActionTokenRequest;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;
import today.traveler.guide.app.ui.common.use_case.UseCase;

public class SendActionToken extends UseCase {

    private ActionTokenRequest mTokenRequest;
    private TravelerProvider mTravelerProvider;

    @Inject
    public SendActionToken(@Named("action") TravelerProvider traveler_provider,
                           ThreadExecutor threadExecutor,
                           PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mTravelerProvider = traveler_provider;
    }

    public void execute(Subscriber useCaseSubscriber, ActionTokenRequest action_token_request) {
        this.mTokenRequest = action_token_request;
        this.execute(useCaseSubscriber);
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return mTravelerProvider.sendActionToken(mTokenRequest)
                .map(action_response -> {
                    // A null reply becomes a null item rather than an error.
                    if (action_response == null) return null;

                    // Unlike SendAction, no payment data is copied, so the Action keeps whatever
                    // payment data its constructor leaves.
                    Action action = new Action();
                    action.setMessage(action_response.getMessage());
                    action.setCallbackUrl(action_response.getCallbackUrl());

                    return action;
                });
    }
}
