/*
 * Draws the android:listSelector drawable, taken from the view's attributes or theme, over a
 * RelativeLayout's children across the whole view. It keeps that drawable's state, hotspot and
 * pending animations in step with the layout's own. With no selector it behaves as a plain
 * RelativeLayout.
 */
package today.traveler.guide.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SelectorLayout extends RelativeLayout {

    private static final int[] ATTR_LIST_SELECTOR = new int[] { android.R.attr.listSelector };

    private final Drawable mSelector;

    public SelectorLayout(Context context) {
        this(context, null);
    }

    public SelectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTR_LIST_SELECTOR, 0, 0);
        mSelector = a.getDrawable(0);
        a.recycle();

        // ViewGroups skip draw by default, so willNotDraw is cleared; the callback lets the
        // drawable invalidate this view, which verifyDrawable accepts.
        if (mSelector != null) {
            setWillNotDraw(false);
            mSelector.setCallback(this);
        }
    }

    @Override protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (mSelector != null && mSelector.isStateful()) {
            mSelector.setState(getDrawableState());
        }
    }

    @Override public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        if (mSelector != null) {
            mSelector.jumpToCurrentState();
        }
    }

    @Override public void drawableHotspotChanged(float x, float y) {
        // Drawable.setHotspot exists only from Lollipop, so older versions skip the whole
        // override.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        super.drawableHotspotChanged(x, y);

        if (mSelector != null) {
            mSelector.setHotspot(x, y);
        }
    }

    @Override public void draw(Canvas canvas) {
        // Drawn after super.draw, so the selector sits over the children; bounds are reset on
        // every draw to follow size changes.
        super.draw(canvas);

        if (mSelector != null) {
            mSelector.setBounds(0, 0, getWidth(), getHeight());
            mSelector.draw(canvas);
        }
    }

    @Override protected boolean verifyDrawable(Drawable who) {
        return who == mSelector || super.verifyDrawable(who);
    }
}
