/*
 * Hides a FloatingActionButton while content under the same CoordinatorLayout scrolls down, and
 * shows it again when that content scrolls up. onStartNestedScroll opts in to every vertical
 * nested scroll. onNestedScroll then checks the sign of the consumed vertical distance to decide
 * which way to go.
 */
package today.traveler.guide.app.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFloatingActionButtonBehavior extends FloatingActionButton.Behavior {

    /**
     * This two-argument form is the one CoordinatorLayout calls when a behavior is named in layout
     * XML.
     */
    public ScrollAwareFloatingActionButtonBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout,
                                       final FloatingActionButton child, final View directTargetChild,
                                       final View target, final int nestedScrollAxes) {
        // Accepting vertical scrolls is what makes onNestedScroll get called for them; for other
        // axes the superclass decides.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super
                .onStartNestedScroll(coordinatorLayout, child, directTargetChild, target,
                        nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout,
                               final FloatingActionButton child, final View target,
                               final int dxConsumed, final int dyConsumed, final int dxUnconsumed,
                               final int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed means the content moved toward its end; the visibility check skips
        // hiding a button that is already hidden.
        if (dyConsumed > 0 &&  child.getVisibility() == View.VISIBLE ) {
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    // INVISIBLE rather than GONE keeps nested scroll callbacks reaching the button.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // A negative dyConsumed, such as -12 when scrolling back toward the top, shows a
            // hidden button; a zero value changes nothing.
            child.show();
        }
    }
}
