/*
 * Adds spacing around drawer list items and, if the theme's listDivider drawable resolves, draws
 * it above the item at one configured layout position. The four-argument constructor reads the
 * drawable and stores the position and spacing. getItemOffsets reserves the gaps and onDrawOver
 * paints the divider inside the gap it reserved above the configured item. With the no-argument
 * constructor the drawable stays null, so both overrides add nothing.
 */
package today.traveler.guide.app.ui.adapter.decorator.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DrawerDecorator extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    /**
     * Boxed position, null after the no-argument constructor; it is only compared after the
     * null-divider checks, which that constructor never passes.
     */
    private Integer  mPosition;
    private int      mSpacing;

    public DrawerDecorator() {
    }

    public DrawerDecorator(final Context context, AttributeSet attrs, int position, int sparcing) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mPosition = position;
        this.mSpacing = sparcing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (mDivider == null) {
            return;
        }

        int pos = parent.getChildLayoutPosition(view);
        int size = parent.getAdapter().getItemCount();

        // Layout position 1 gets top spacing and the last adapter position gets bottom spacing.
        if (pos == 1) {
            outRect.top = this.mSpacing;
        }

        if (pos == size - 1) {
            outRect.bottom = this.mSpacing;
        }

        // Checked last so it overrides the position-1 value: with spacing 8 the configured item
        // gets a 16 px top gap, room for the divider plus spacing.
        if (mPosition == pos) {
            outRect.top = 2 * this.mSpacing;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (mDivider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        int childCount = parent.getChildCount();

        int  drawableHeight = mDivider.getIntrinsicHeight();

        int left  = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            // The divider is drawn only above the item at the configured position
            View child = parent.getChildAt(i);
            int  pos   = parent.getChildLayoutPosition(child);

            if (mPosition != pos) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider sits one spacing above the child's top margin: child top 100, margin 0,
            // divider height 2, spacing 8 gives 90 to 92, inside the 84 to 100 gap reserved by
            // getItemOffsets.
            int top    = child.getTop() - params.topMargin - drawableHeight - this.mSpacing;
            int bottom = top + drawableHeight;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
