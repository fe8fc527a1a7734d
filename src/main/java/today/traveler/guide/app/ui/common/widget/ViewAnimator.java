package today.traveler.guide.app.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends android.widget.ViewAnimator, adding selection of the displayed
 * child by its view ID.
 */
public class ViewAnimator extends android.widget.ViewAnimator {
    public ViewAnimator(Context context) {
        super(context);
    }

    public ViewAnimator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * @return The ID of the currently displayed child.
     */
    public int getDisplayedChildId() {
        // With no children, getChildAt returns null and this throws a NullPointerException.
        return getChildAt(getDisplayedChild()).getId();
    }

    /**
     * Displays the child with the given ID.
     * @param id The ID of the child to display.
     */
    public void setDisplayedChildId(int id) {
        // This calls getDisplayedChildId, so it also needs at least one child.
        if (getDisplayedChildId() == id) {
            // Already set, ignore.
            return;
        }
        final int childCount = getChildCount();
        // If several children share the ID, the first one wins.
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).getId() == id) {
                setDisplayedChild(i);
                return;
            }
        }
        throw new IllegalArgumentException("No view with ID " + id);
    }
}
