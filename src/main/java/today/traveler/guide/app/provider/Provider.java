package today.traveler.guide.app.provider;

/**
 * Marker interface for a repository.
 */
public interface Provider {
}
