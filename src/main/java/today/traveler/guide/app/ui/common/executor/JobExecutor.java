package today.traveler.guide.app.ui.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decorated {@link java.util.concurrent.ThreadPoolExecutor}: runs the use cases' work on a small
 * pool of background threads.
 */
@Singleton
public class JobExecutor implements ThreadExecutor {

    private final ExecutorService mThreadPoolExecutor;

    @Inject
    public JobExecutor() {
        mThreadPoolExecutor = Executors.newFixedThreadPool(3);
    }

    @Override
    public void execute(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }
}
