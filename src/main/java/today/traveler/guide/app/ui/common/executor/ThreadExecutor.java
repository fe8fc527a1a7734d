package today.traveler.guide.app.ui.common.executor;

import java.util.concurrent.Executor;

/**
 * Executor implementation can be based on different framework or technique of asynchronous
 * operation processing. This is an interface to be implemented.
 */
public interface ThreadExecutor extends Executor {
}
