/*
 * Bare FrameLayout subclass with only the code and XML inflation constructors, adding no behaviour
 * of its own.
 */
package today.traveler.guide.app.ui.booking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TwoTextView extends FrameLayout {

    public TwoTextView(Context context) {
        super(context);
    }

    public TwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
