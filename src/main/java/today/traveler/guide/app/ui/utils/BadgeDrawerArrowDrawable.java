/*
 * Draws the standard drawer/arrow icon, then a filled badge circle near the top-right corner with
 * optional centered text. Colors live in two Paint objects, and the text and on/off switch live in
 * two fields. Each setter invalidates the drawable only when the value actually changes, so
 * repeated identical calls cause no redraw.
 */
package today.traveler.guide.app.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.annotation.ColorInt;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import java.util.Objects;

public class BadgeDrawerArrowDrawable extends DrawerArrowDrawable {
    private static final float SIZE_FACTOR = 0.4f;
    private static final float HALF_SIZE_FACTOR = SIZE_FACTOR / 2;

    private Paint backgroundPaint;
    private Paint textPaint;

    private boolean enabled = true;
    private String text;

    public BadgeDrawerArrowDrawable(Context context) {
        super(context);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.RED);
        backgroundPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 0.4 of the intrinsic height; for example, an intrinsic height of 24 gives
        // 9.6.
        textPaint.setTextSize(getIntrinsicHeight() * SIZE_FACTOR);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!enabled) return;

        Rect bounds = getBounds();
        // Badge geometry scales with the bounds. For 24 by 24 bounds the center is at 19.2, 4.8
        // and the radius is 9.6, so the circle reaches past the top and right edges of the bounds.
        float cx = bounds.width() * (1 - HALF_SIZE_FACTOR); // right-top position of arrow
        float cy = bounds.height() * HALF_SIZE_FACTOR; // right-top position of arrow
        float radius = bounds.width() * SIZE_FACTOR;

        canvas.drawCircle(cx, cy, radius, backgroundPaint);

        if (text == null || text.length() == 0) return;

        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // drawText takes a baseline, so adding half the measured text height places the text
        // roughly centered vertically on cy, and CENTER alignment centers it horizontally on cx.
        // The halving uses integer division.
        canvas.drawText(text, cx, cy + textBounds.height() / 2, textPaint);
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidateSelf();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setText(String text) {
        // Objects.equals compares null safely, so setting null twice causes only one invalidation.
        if (!Objects.equals(this.text, text)) {
            this.text = text;
            invalidateSelf();
        }
    }

    public String getText() {
        return text;
    }

    public void setBackgroundColor(@ColorInt int color) {
        if (backgroundPaint.getColor() != color) {
            backgroundPaint.setColor(color);
            invalidateSelf();
        }
    }

    @ColorInt
    public int getBackgroundColor() {
        return backgroundPaint.getColor();
    }

    public void setTextColor(@ColorInt int color) {
        if (textPaint.getColor() != color) {
            textPaint.setColor(color);
            invalidateSelf();
        }
    }

    @ColorInt
    public int getTextColor() {
        return textPaint.getColor();
    }
}
