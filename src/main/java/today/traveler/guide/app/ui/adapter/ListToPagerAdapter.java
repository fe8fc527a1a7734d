/*
 * Shows the rows of a ListAdapter as ViewPager pages. Each page is a view freshly built by the
 * list adapter's getView, then added to and removed from the pager container directly. The page
 * count follows the list adapter, and every page uses the same width fraction.
 */
package today.traveler.guide.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class ListToPagerAdapter extends PagerAdapter {

    private ListAdapter mListAdapter;
    /**
     * The fraction of the pager width each page takes; 1 fills the pager.
     */
    private float mPageWidth = 1f;
    private boolean mNeedUpdate = false;

    public ListToPagerAdapter(ListAdapter listAdapter) {
        mListAdapter = listAdapter;
    }

    public ListToPagerAdapter(ListAdapter listAdapter, float pageWidth) {
        mListAdapter = listAdapter;
        mPageWidth = pageWidth;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Passing null as convertView makes the list adapter build a new holder for each page.
        View view = mListAdapter.getView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // While this flag is set, getItemPosition returns POSITION_NONE, so the pager drops and
        // rebuilds every page during this notify.
        mNeedUpdate = true;
        super.notifyDataSetChanged();
        mNeedUpdate = false;

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if(mNeedUpdate) {
            return PagerAdapter.POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return mListAdapter.getCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view.equals(o);
    }

    @Override
    public float getPageWidth(int position) {
        return mPageWidth;
    }
}
