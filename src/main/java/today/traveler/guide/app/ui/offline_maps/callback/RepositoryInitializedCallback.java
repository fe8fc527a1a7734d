/*
 * Called once the offline maps repository has finished initializing.
 */
package today.traveler.guide.app.ui.offline_maps.callback;

public interface RepositoryInitializedCallback {
    void onComplete();
}
