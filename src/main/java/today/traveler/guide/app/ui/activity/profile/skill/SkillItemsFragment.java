/*
 * Shows one skill: its description as the title and its levels as a list through LevelAdapter.
 * newInstance packs the Skill into the arguments, onCreate reads it back, and onViewCreated builds
 * the views from it. The fragment must be created through newInstance, because onViewCreated reads
 * the skill without checking it.
 */
package today.traveler.guide.app.ui.activity.profile.skill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import today.traveler.guide.R;
import today.traveler.guide.app.rest.response.profile.Skill;
import today.traveler.guide.app.ui.activity.profile.skill.adapters.LevelAdapter;

public class SkillItemsFragment extends Fragment {

    /**
     * Key shared by newInstance and onCreate.
     */
    private static final String ARG_ITEMS = "key.item";

    private TextView title;
    private RecyclerView recyclerView;

    private LevelAdapter adapter;
    private Skill skill;

    /**
     * Storing the skill as a Parcelable argument lets it survive when the framework recreates the
     * fragment.
     */
    public static SkillItemsFragment newInstance(Skill skill) {
        SkillItemsFragment fragment = new SkillItemsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEMS, skill);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, skill stays null, and onViewCreated cannot fill the title or the
        // list.
        if (getArguments() != null) {
            skill = getArguments().getParcelable(ARG_ITEMS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_skill_items, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title = view.findViewById(R.id.title);
        title.setText(skill.getDescription());
        initRecycler(view);
    }

    private void initRecycler(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // This is a raw cast, so it succeeds only if getLevels returns an actual ArrayList at
        // runtime; any other List type throws ClassCastException.
        adapter = new LevelAdapter((ArrayList) skill.getLevels(), requireContext());
        recyclerView.setAdapter(adapter);
    }
}
