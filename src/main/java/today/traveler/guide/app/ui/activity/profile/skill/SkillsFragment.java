/*
 * Profile skills screen. From its arguments it reads a ProfileModel and a Setting, shows the skill
 * level text and, if given, its colour, and builds a tab strip and a pager with one entry per
 * skill. A page change in the pager updates the selected tab through changeSelected, and a tab tap
 * arrives in onClickObject and moves the pager, so both stay on the same index. An info menu item
 * opens a dialog with the skills config description from the setting. onViewCreated must run
 * before the info item or a tab tap is handled, because it sets setting and viewPager.
 */
package today.traveler.guide.app.ui.activity.profile.skill;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.rest.response.profile.Skill;
import today.traveler.guide.app.ui.activity.profile.skill.adapters.SkillsPagerAdapter;
import today.traveler.guide.app.ui.activity.profile.skill.adapters.TabSkillsAdapter;

public class SkillsFragment extends Fragment implements TabSkillsAdapter.ListObjectsListener {

    /**
     * Keys shared by newArguments and onViewCreated.
     */
    private static final String PROFILE = "key.params";
    private static final String SETTING = "key.setting";

    private RecyclerView tabLayout;
    private ViewPager2 viewPager;

    private TabSkillsAdapter tabAdapter;
    private SkillsPagerAdapter pagerAdapter;

    private TextView skillLevel;

    private ArrayList<Skill> skills;
    private String skillLevelText;
    private Setting setting;

    /**
     * Returns only a Bundle, so the caller must attach it to the fragment with setArguments.
     */
    public static Bundle newArguments(ProfileModel model, Setting setting) {
        Bundle args = new Bundle();
        args.putParcelable(PROFILE, model);
        args.putParcelable(SETTING, setting);
        return args;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu m, @NonNull MenuInflater inflater) {
        // Clearing first removes items already in the menu, so only this fragment's skill menu is
        // shown.
        m.clear();
        inflater.inflate(R.menu.menu_skill, m);
        super.onCreateOptionsMenu(m, inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the info item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.menu_info) {
            onInfoClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onInfoClick() {
        // The message comes from setting, which is set only in onViewCreated when arguments exist.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.info)
                .setMessage(setting.getSkillsConfig().getDescription())
                .setPositiveButton(R.string.dialog_about_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create();

        // The window exists once create() has returned, so the rounded background is set after
        // that and before show().
        dialog.getWindow().setBackgroundDrawable(ContextCompat
                .getDrawable(requireContext(), R.drawable.dialog_rounded));
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_skill, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        skillLevel = view.findViewById(R.id.text_skill_level);
        // Without arguments, skills, setting and skillLevelText stay null.
        if (getArguments() != null) {
            ProfileModel model = getArguments().getParcelable(PROFILE);
            setting = getArguments().getParcelable(SETTING);
            // This is an unchecked cast; model.skills must be an ArrayList at runtime.
            skills = (ArrayList<Skill>) model.skills;
            skillLevelText = model.getSkillLevel();
            // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else. A profile without a level has no colour.
            if (model.getSkillColor() != null)
                skillLevel.setTextColor(Color.parseColor(model.getSkillColor()));
        }

        // A null level text shows as an empty label.
        skillLevel.setText(skillLevelText);
        initViewPager(view);
    }

    private void initViewPager(View view) {
        // The pager adapter and the tab adapter receive the same skills list, so tab i and page i
        // refer to the same skill.
        pagerAdapter = new SkillsPagerAdapter(this);
        pagerAdapter.addData(skills);

        tabLayout = view.findViewById(R.id.tab_skills);
        viewPager = view.findViewById(R.id.view_pager);

        // Receives this fragment, which implements TabSkillsAdapter.ListObjectsListener.
        tabAdapter = new TabSkillsAdapter(this);
        tabAdapter.addAll(skills);
        tabLayout.setAdapter(tabAdapter);

        viewPager.setAdapter(pagerAdapter);
        // onPageSelected fires for swipes and for setCurrentItem calls alike, so the tab highlight
        // follows either path.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabAdapter.changeSelected(position);
            }
        });
    }

    @Override
    public void onClickObject(int pos) {
        viewPager.setCurrentItem(pos, true);
    }
}
