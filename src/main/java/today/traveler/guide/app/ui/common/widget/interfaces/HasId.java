/*
 * Lets an object expose a numeric identifier through getObjectId.
 */
package today.traveler.guide.app.ui.common.widget.interfaces;

public interface HasId {
    long getObjectId();
}
