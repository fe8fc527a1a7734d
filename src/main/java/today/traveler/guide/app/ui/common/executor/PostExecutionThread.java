package today.traveler.guide.app.ui.common.executor;

import rx.Scheduler;

/**
 * Thread abstraction created to change the execution context from any thread to any other thread.
 * Useful to encapsulate a UI Thread in a way that the domain layer doesn't depend on Android
 * framework. It also centralizes the execution thread policy for use cases.
 */
public interface PostExecutionThread {
    /**
     * Scheduler that results are delivered on, such as the UI thread.
     */
    Scheduler getScheduler();
}
