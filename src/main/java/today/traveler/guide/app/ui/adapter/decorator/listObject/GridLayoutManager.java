/*
 * Grid layout manager whose column count is the display width in pixels divided by the item-size
 * dimension, rounded to the nearest whole number; the context must be an AppCompatActivity because
 * of the cast.
 */
package today.traveler.guide.app.ui.adapter.decorator.listObject;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;

import today.traveler.guide.R;

public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {
    public GridLayoutManager(Context context) {
        super(context, getGridSpanCount(context));
    }

    private static int getGridSpanCount(Context context) {
        Display display = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPx = outMetrics.widthPixels;

        float itemSize = context.getResources().getDimension(R.dimen.fragment_poi_list_recycler_item_size);

        // Example: 1080 px wide with 300 px items gives 3.6, rounded to 4 columns.
        return Math.round(widthPx / itemSize);
    }
}
