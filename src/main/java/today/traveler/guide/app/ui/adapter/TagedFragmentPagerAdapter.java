/*
 * Hosts one fragment per ViewPager page and finds it again by a tag the subclass supplies for each
 * position, so a revisited page reuses its fragment. The pager calls startUpdate, then
 * instantiateItem and destroyItem, then finishUpdate. Every change collects in one
 * FragmentTransaction that startUpdate opens and finishUpdate commits. Pages that leave are
 * detached rather than removed, so their fragments stay in the manager under their tags, and only
 * the primary page shows its options menu.
 */
package today.traveler.guide.app.ui.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

public abstract class TagedFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    /**
     * Holds a transaction only between startUpdate and finishUpdate; null at all other times.
     */
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem = null;

    public abstract Fragment getItem(int pos);
    public abstract String getFragmentTagName(int pos);

    public TagedFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pages can only be added inside a startUpdate/finishUpdate pair.
        if (mCurTransaction == null) {
            throw new IllegalArgumentException("current transaction must not be null");
        }

        String fragmentName = getFragmentTagName(position);
        // A fragment detached by an earlier destroyItem is found here by its tag and reattached.
        // Otherwise getItem builds a new one, which is added under that tag.
        Fragment fragment = mFragmentManager.findFragmentByTag(fragmentName);

        if (fragment != null) {
            mCurTransaction.attach(fragment);
            Log.d(getClass().getSimpleName(), "Attaching existing fragment " + fragment + " at position " + position);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment, fragmentName);
            Log.d(getClass().getSimpleName(), "Attaching new fragment " + fragment + " at position " + position);
        }

        // A page that is not primary starts with its menu hidden until setPrimaryItem shows it.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (mCurTransaction == null) {
            throw new IllegalArgumentException("current transaction must not be null");
        }

        // Detaching keeps the fragment and its tag in the manager, so instantiateItem can attach
        // it again.
        mCurTransaction.detach((Fragment)object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        // Moves menu visibility from the old primary fragment to the new one. A repeat call for
        // the same fragment changes nothing.
        if (fragment != mCurrentPrimaryItem) {
            Log.d(getClass().getSimpleName(), "set Primary item " + position + " to " + fragment);
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page matches a view when that view is the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        // startUpdate requires that no transaction is open, so a second start without a finish in
        // between throws.
        if (mCurTransaction != null) {
            throw new IllegalArgumentException("current transaction must not be null");
        }
        mCurTransaction = mFragmentManager.beginTransaction();
        Log.d(getClass().getSimpleName(), "FragmentTransaction started");
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction == null) {
            throw new IllegalArgumentException("current transaction must not be null");
        }
        // commitNowAllowingStateLoss runs the commit at once, even after state is saved, though
        // such changes can be lost on restore. Clearing the field lets the next startUpdate open a
        // new transaction.
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
        Log.d(getClass().getSimpleName(), "FragmentTransaction committed");
    }

}
