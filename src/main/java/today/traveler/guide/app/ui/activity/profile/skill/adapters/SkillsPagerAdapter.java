/*
 * Feeds a ViewPager2 with one SkillItemsFragment per skill and builds each page from the skill at
 * its position. Skills are appended through addData, and the page count follows the list size.
 */
package today.traveler.guide.app.ui.activity.profile.skill.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import today.traveler.guide.app.rest.response.profile.Skill;
import today.traveler.guide.app.ui.activity.profile.skill.SkillItemsFragment;

public class SkillsPagerAdapter extends FragmentStateAdapter {

    private final ArrayList<Skill> skills = new ArrayList<>();

    public SkillsPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Appends rather than replaces and does not notify the adapter, so data should be added before
     * the pager reads the item count.
     */
    public void addData (ArrayList<Skill> skills) {
        this.skills.addAll(skills);
    }

    @Override
    public Fragment createFragment(int position) {
        return SkillItemsFragment.newInstance(skills.get(position));
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }
}
