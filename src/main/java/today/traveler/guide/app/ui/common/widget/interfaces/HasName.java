/*
 * Lets an object report its name as a String.
 */
package today.traveler.guide.app.ui.common.widget.interfaces;

public interface HasName {
    String getName();
}
