package today.traveler.guide.app.provider;

/**
 * Marker interface for a data source.
 */
public interface DataStore {
}
