package today.traveler.guide.app.service.exception_handler;

/**
 * Reaction on exception.
 *
 * @param <T> {@link Exception}.
 */
public interface Solution<T extends Exception> {

    /**
     * Resolve exception.
     *
     * @param e Exception.
     */
    void resolve(T e);

}
