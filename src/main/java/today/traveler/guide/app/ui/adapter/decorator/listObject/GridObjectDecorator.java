/*
 * Spaces grid items so outer edges get the full spacing and inner edges get half from each
 * neighbour, giving equal gaps between and around cells. The column is taken as position modulo
 * span count, so each item is assumed to fill one span. Using it with any other layout manager
 * throws IllegalStateException.
 */
package today.traveler.guide.app.ui.adapter.decorator.listObject;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridObjectDecorator extends RecyclerView.ItemDecoration {

    private int mSparcing;

    public GridObjectDecorator(int sparcing) {
        this.mSparcing = sparcing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Позиция текущего элемента
        int pos       = parent.getChildLayoutPosition(view);
        int spanCount = this.getSpanCount(parent);

        int size = parent.getAdapter().getItemCount();

        // Positions below the span count form the first row and get full top spacing.
        if (pos < spanCount) {
            outRect.top = this.mSparcing;
        } else {
            outRect.top = this.mSparcing / 2;
        }

        // Finds the last row: size 6 with 3 columns marks positions 3 to 5; size 7 with 3 columns
        // leaves 7 % 3 = 1, so only position 6 gets full bottom spacing.
        if ((size % spanCount == 0) && (pos >= size - spanCount)) {
            outRect.bottom = this.mSparcing;
        } else if ((size % spanCount != 0) && (pos >= size - (size % spanCount))) {
            outRect.bottom = this.mSparcing;
        } else {
            outRect.bottom = this.mSparcing / 2;
        }

        int spanIndex = pos % spanCount;

        if (spanIndex == 0) {
            outRect.left = this.mSparcing;
        } else {
            outRect.left = this.mSparcing / 2;
        }

        // The pre-decrement turns the local span count into the last column index: with 3 columns,
        // spanIndex 2 gets full right spacing.
        if (spanIndex == --spanCount) {
            outRect.right = this.mSparcing;
        } else {
            outRect.right = this.mSparcing / 2;
        }
    }

    /**
     * Throws instead of returning the -1 start value for a non-grid layout manager.
     */
    private int getSpanCount(RecyclerView parent) {
        // Количество колонок
        int spanCount = -1;
        if (parent.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager) {
            spanCount = ((androidx.recyclerview.widget.GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        } else {
            throw new IllegalStateException(getClass().getSimpleName() + " can only be used with a GridLayoutManager");
        }

        return spanCount;
    }
}
