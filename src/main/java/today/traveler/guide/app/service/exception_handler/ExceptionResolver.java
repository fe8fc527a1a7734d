package today.traveler.guide.app.service.exception_handler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Dispatches an exception to the solutions registered for its type or a supertype. Solutions are
 * tried in registration order.
 */
public class ExceptionResolver {

    // Exception solution list
    private Map<Class<? extends Exception>, Solution> mResolverList = new LinkedHashMap<>();

    private Map<Class<? extends Exception>, Boolean> mContinueAfterMatch = new HashMap<>();

    /**
     * Default exception resolver.
     */
    @Inject
    public ExceptionResolver() {
    }

    /**
     * Register exception solution.
     *
     * @param clazz    Exception type.
     * @param solution Exception solution.
     * @return Exception resolver.
     */
    public <T extends Exception> ExceptionResolver register(Class<T> clazz, Solution<T> solution) {
        mResolverList.put(clazz, solution);
        return this;
    }

    /**
     * Register exception solution.
     *
     * @param clazz     Exception type.
     * @param solution  Exception solution.
     * @param continueAfterMatch  Keep resolving with later matching solutions.
     * @return Exception resolver.
     */
    public <T extends Exception> ExceptionResolver register(Class<T> clazz, Solution<T> solution, boolean continueAfterMatch) {
        register(clazz, solution);
        mContinueAfterMatch.put(clazz, continueAfterMatch);
        return this;
    }

    /**
     * Resolve exception.
     *
     * @param e Exception.
     */
    public void resolve(Throwable e) {
        for (Map.Entry<Class<? extends Exception>, Solution> entry : mResolverList.entrySet()) {
            Class clazz = entry.getKey();
            // Keys all extend Exception, so only Exceptions match and the cast below cannot fail.
            // A null e throws here as soon as any solution is registered.
            if (clazz.isAssignableFrom(e.getClass())) {
                entry.getValue().resolve((Exception) e);
                // Stop at the first match unless it was registered to go on.
                if (mContinueAfterMatch.get(clazz) == null || !mContinueAfterMatch.get(clazz)) {
                    break;
                }
            }
        }
    }

}
