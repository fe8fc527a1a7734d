/*
 * Lets an object expose a component of the type ComponentT that the caller chooses.
 */
package today.traveler.guide.app.ui.common.activity;

public interface HasComponent<ComponentT> {

    ComponentT getComponent();

}
