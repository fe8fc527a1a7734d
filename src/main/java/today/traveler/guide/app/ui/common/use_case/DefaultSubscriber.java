package today.traveler.guide.app.ui.common.use_case;

import rx.Subscriber;

/**
 * Subscriber with empty callbacks, so subclasses override only what they handle.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
