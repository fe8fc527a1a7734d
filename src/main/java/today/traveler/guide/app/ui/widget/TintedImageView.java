/*
 * An image view that tints its drawable with a color taken from the `tintedColor` XML attribute,
 * applied once at construction through a color filter. When the attribute is not set, the tint is
 * red.
 */
package today.traveler.guide.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import today.traveler.guide.R;

public class TintedImageView extends AppCompatImageView {
    public TintedImageView(Context context) {
        super(context);

        init(context, null);
    }

    public TintedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public TintedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Default style attribute and resource are both 0, so only values given in the XML
        // attributes or the theme are read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TintedImageView, 0, 0);
        int tint;
        try {
            tint = a.getColor(R.styleable.TintedImageView_tintedColor, Color.RED);
        } finally {
            // Recycled in `finally` so the TypedArray is returned even if reading the color
            // throws.
            a.recycle();
        }

        setColorFilter(tint);
    }
}
