/*
 * Lists the signed-in user's rewards in a RecyclerView. onViewCreated binds the views, creates a
 * fragment-scoped RewardsViewModel, requests the rewards for the current Firebase uid and then
 * observes three LiveData values: inProgress toggles a progress overlay, error shows a toast and
 * rewards rebuilds the list. newArguments packs a ProfileModel under the "profile" key, but this
 * class never reads it back.
 */
package today.traveler.guide.app.ui.activity.profile.bonuses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.rest.response.profile.RewardModel;
import today.traveler.guide.app.ui.activity.profile.adapter.RewardsAdapter;
import today.traveler.guide.app.ui.activity.profile.utils.RewardsViewModel;

public class ProfileRewardsFragment extends Fragment {

    private static final String PROFILE = "profile";

    /**
     * The returned Bundle is meant to be set as this fragment's arguments by the caller.
     */
    public static Bundle newArguments(ProfileModel profileModel) {
        Bundle args = new Bundle();
        args.putParcelable(PROFILE, profileModel);
        return args;
    }

    @BindView(R.id.bonusesRV)
    RecyclerView bonusesRV;

    @BindView(R.id.progress)
    FrameLayout   progress;

    /**
     * Scoped to this fragment rather than the activity, so each fragment instance gets its own
     * view model.
     */
    private RewardsViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_rewards, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);


        viewModel = new ViewModelProvider(this).get(RewardsViewModel.class);
        // setup must run before getRewards, which is called next through setupViews.
        viewModel.setup(getContext());

        setupViews();

        // Observers are added after the request is issued; LiveData hands an active observer the
        // latest value when it subscribes, so a value set in between still arrives.
        setupViewModelCallbacks();
    }

    private void setupViews() {
        // A user must be signed in, since the uid is read from getCurrentUser() directly.
        viewModel.getRewards(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    private void setupViewModelCallbacks() {
        viewModel.inProgress.observe(getViewLifecycleOwner(), inProgress -> {
            // inProgress is unboxed here, so the view model is expected to post only true or
            // false.
            if (inProgress)
                progress.setVisibility(View.VISIBLE);
            else {
                progress.setVisibility(View.GONE);
            }
        });

        // A failed load is told to the user.
        viewModel.error.observe(getViewLifecycleOwner(), message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show());

        viewModel.rewards.observe(getViewLifecycleOwner(), listRewards -> {
            // A null list is ignored; an empty list still installs an adapter with no items.
            if (listRewards != null)
                updateUi(listRewards);
        });
    }

    /**
     * Set rewards user in adapter
     */
    private void updateUi(List<RewardModel> listRewards) {
        // Each emission builds a new adapter and layout manager that replace the previous ones,
        // instead of updating the old adapter.
        RewardsAdapter adapter = new RewardsAdapter(listRewards);

        bonusesRV.setLayoutManager(new LinearLayoutManager(getContext()));
        bonusesRV.setAdapter(adapter);
    }
}
