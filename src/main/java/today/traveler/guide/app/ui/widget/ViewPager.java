package today.traveler.guide.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pager for image and service carousels; layouts reference it by this class name.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
