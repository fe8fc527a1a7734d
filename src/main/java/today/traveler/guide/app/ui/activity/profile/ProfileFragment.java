/*
 * Shows the signed-in user's profile and opens the screens reached from it. onViewCreated binds
 * the views, gets a fragment-scoped ProfileViewModel, requests the profile for the stored id, then
 * observes four LiveData streams: progress toggles the overlay, error shows a toast, setting
 * decides which sections are visible, and profile fills the card through updateUi. Shared
 * preferences act as a local profile store: updateUi writes server fields into them and reads
 * name, email and telephone back, and logout clears the configured keys. Click handlers pass the
 * profile model or the setting to destination fragments as navigation arguments.
 */
package today.traveler.guide.app.ui.activity.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.ActionTemplate;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.ui.activity.profile.adapter.AchievementsCategoryAdapter;
import today.traveler.guide.app.ui.activity.profile.bonuses.ProfileRewardsFragment;
import today.traveler.guide.app.ui.activity.profile.facepass.FacePassFragment;
import today.traveler.guide.app.ui.activity.profile.skill.SkillsFragment;
import today.traveler.guide.app.ui.activity.profile.utils.ProfileViewModel;
import today.traveler.guide.app.ui.adapter.listObject.ListObjectAdapter;

public class ProfileFragment extends Fragment implements ListObjectAdapter.ListObjectsListener {

    @BindView(R.id.profile_info_group)
    CardView profileGroup;
    @BindView(R.id.profileName)
    TextView profileName;
    @BindView(R.id.text_skill_level)
    TextView skillLevel;
    @BindView(R.id.btnSkills)
    ConstraintLayout btnSkills;
    @BindView(R.id.logOutBtn)
    TextView logOutBtn;
    @BindView(R.id.btnFacePass)
    ConstraintLayout btnFacePass;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.text_face_pass)
    TextView tvFacePass;
    @BindView(R.id.progress)
    FrameLayout progress;
    @BindView(R.id.bonusCount)
    TextView bonusCount;
    @BindView(R.id.avatarText)
    TextView avatarText;
    @BindView(R.id.saveToPayButton)
    ImageView saveToPayButton;
    @BindView(R.id.qr)
    ImageView qr;
    @BindView(R.id.bonusBg)
    Group bonusBg;
    @BindView(R.id.achievementsCategoryRv)
    RecyclerView achievementsRv;

    private ProfileViewModel viewModel;
    private SharedPreferences mSharedPreferences;
    private FirebaseAuth mAuth;
    /**
     * Last non-null setting delivered by the view model; the face-pass and skills click handlers
     * read it at tap time, so it stays null until a setting arrives.
     */
    private Setting setting;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // ViewModelProvider(this) scopes the view model to this fragment, so it is not shared with
        // ProfileSettingFragment, which gets its own instance the same way.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        viewModel.setup(getContext());
        mSharedPreferences = CityGuideApplication.getApplicationPreferences();
        mAuth = FirebaseAuth.getInstance();

        // setupViews starts the profile request before the observers are attached; LiveData hands
        // its current value to an observer when it becomes active, so a result that arrives first
        // is not lost.
        setupViews();
        setupViewModelCallbacks();
    }

    private void setupViewModelCallbacks() {
        viewModel.inProgress.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                progress.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.GONE);
            }
        });

        // A failed load is told to the user.
        viewModel.error.observe(getViewLifecycleOwner(), message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show());

        // Null profiles are ignored, leaving the previous render in place.
        viewModel.profile.observe(getViewLifecycleOwner(), profileModel -> {
            if(profileModel != null){
                updateUi(profileModel);
            }
        });

        // Each flag toggles one section. The face-pass, skills and QR flags are boxed Booleans, so
        // Boolean.TRUE.equals treats null as off. The QR image and the initials avatar are shown
        // in place of each other.
        viewModel.setting.observe(getViewLifecycleOwner(), setting -> {
            if(setting != null){
                if (setting.getProfileConfig().isBonusEnabled()){
                    bonusBg.setVisibility(View.VISIBLE);
                } else {
                    bonusBg.setVisibility(View.GONE);
                }

                if(Boolean.TRUE.equals(setting.getProfileConfig().getFacePassEnabled()))
                    btnFacePass.setVisibility(View.VISIBLE);
                else
                    btnFacePass.setVisibility(View.GONE);

                if(Boolean.TRUE.equals(setting.getProfileConfig().getSkillsEnabled()))
                    btnSkills.setVisibility(View.VISIBLE);
                else
                    btnSkills.setVisibility(View.GONE);

                if(Boolean.TRUE.equals(setting.getProfileConfig().getQrEnabled())){
                    qr.setVisibility(View.VISIBLE);
                    avatarText.setVisibility(View.GONE);
                } else {
                    avatarText.setVisibility(View.VISIBLE);
                    qr.setVisibility(View.GONE);
                }

                this.setting = setting;
            }
        });
    }

    private void updateUi(ProfileModel profileModel) {
        StringBuilder stringBuilder = new StringBuilder();
        // The server name wins and the stored name is the fallback: fields without "name" plus a
        // stored "Anna" render "Anna".
        String name = profileModel.getFields().get("name");
        String nameStorage = name != null ? name : mSharedPreferences.getString("name", null);
        if (nameStorage != null && !nameStorage.isEmpty()) {
            // Avatar initials: first letter of every word of the name
            try {
                // Example: "Anna Maria Lee" gives "AML". Empty words from repeated or leading
                // spaces are skipped.
                for (String a : nameStorage.split(" ")) {
                    if (!a.isEmpty()) stringBuilder.append(a.charAt(0));
                }
            } catch (StringIndexOutOfBoundsException e) {
                stringBuilder.append(nameStorage.charAt(0));
            }
            // Runs only when a name exists, with one apply() per entry. Server keys such as
            // "email" or "telephone" overwrite stored values, and this render reads them
            // afterwards.
            for (Map.Entry<String, String> profileFields : profileModel.getFields().entrySet()) {
                mSharedPreferences.edit().putString(profileFields.getKey(), profileFields.getValue()).apply();
            }
        }
        // Read from preferences rather than the model, so they hold the fields just written above
        // or, when no name was found, values stored by an earlier load.
        String email = mSharedPreferences.getString("email", null);
        String telephone = mSharedPreferences.getString("telephone", null);

        if(profileModel.isFacePass()){
            tvFacePass.setText(getString(R.string.active));
            tvFacePass.setTextColor(ContextCompat.getColor(requireContext(), R.color.green));
        } else {
            tvFacePass.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_9));
            tvFacePass.setText(getString(R.string.inactive));
        }

        // Both values are required. The color must be a string Color.parseColor accepts, such as
        // "#3F51B5", or it throws IllegalArgumentException.
        if (profileModel.getSkillColor() != null && profileModel.getSkillLevel() != null) {
            skillLevel.setTextColor(Color.parseColor(profileModel.getSkillColor()));
            skillLevel.setText(profileModel.getSkillLevel());
        }

        // nameStorage can be null here; the name view then shows nothing and the initials stay
        // empty too.
        profileName.setText(nameStorage);
        avatarText.setText(stringBuilder);
        // Email and phone are only ever made visible here, never hidden, so a view shown by an
        // earlier render stays shown.
        if (email != null) {
            this.email.setVisibility(View.VISIBLE);
            this.email.setText(email);
        }
        if (telephone != null) {
            phone.setText(telephone);
            phone.setVisibility(View.VISIBLE);
        }
        bonusCount.setText(String.valueOf(profileModel.getBonuses()));
        // The click handlers below are set again on every profile emission, so each one captures
        // the latest profileModel; this one passes the setting field as it stands at click time.
        btnFacePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavController navController = Navigation.findNavController(view);
                navController.navigate(R.id.facePassFragment, FacePassFragment.newArguments(setting));
            }
        });
        profileGroup.setOnClickListener(view -> {
            NavController navController = Navigation.findNavController(view);
            // Read at click time; the tap is ignored until a setting has loaded.
            Setting setting = viewModel.setting.getValue();
            if (setting == null) return;

            navController.navigate(R.id.profileFragmentToProfileSettingFragment, ProfileSettingFragment.newArguments(
                    profileModel,
                    Objects.requireNonNull(setting).getProfileConfig().getFields()));
        });

        btnSkills.setOnClickListener(view -> {
            NavController navController = Navigation.findNavController(view);
            navController.navigate(R.id.action_profileFragment_to_profileSkills,
                    SkillsFragment.newArguments(profileModel, setting));
        });

        // The pass button appears only when the model carries a URL, which is opened with an
        // ACTION_VIEW intent.
        if (profileModel.googlePayUrl != null) {
            saveToPayButton.setVisibility(View.VISIBLE);
            saveToPayButton.setOnClickListener(e ->
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(profileModel.googlePayUrl)))
            );
        }

        // A Group has no area of its own: a touch lands on the views it references.
        View.OnClickListener openRewards = v -> {
            NavController navController = Navigation.findNavController(v);
            navController.navigate(R.id.profileRewardsFragment,
                    ProfileRewardsFragment.newArguments(profileModel));

        };
        // Each referenced view gets the same listener, so a tap anywhere in the bonus area opens
        // the rewards screen with the current model.
        for (int id : bonusBg.getReferencedIds()) {
            requireView().findViewById(id).setOnClickListener(openRewards);
        }

        // QR taps are handed to the host activity, so this fragment must be hosted by
        // ProfileActivity or the cast throws ClassCastException.
        qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ProfileActivity)requireActivity()).qrClick();
            }
        });
        setAchievements(profileModel.getAchievements());
    }

    /**
     * A new adapter is built on each render, which replaces the previous list rather than updating
     * it.
     */
    private void setAchievements(List<ProfileModel.Achievement> achievements){
        AchievementsCategoryAdapter achievementsAdapter = new AchievementsCategoryAdapter(this.getContext(), achievements);
        achievementsRv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        achievementsRv.setAdapter(achievementsAdapter);
    }

    private void setupViews(){
        // Without a stored id, the request is made with "-1".
        String id = mSharedPreferences.getString("id", "-1");
        viewModel.getProfile(id);

        logOutBtn.setOnClickListener(view -> {
            // Sign-out runs first. Then the configured fields and the is_logged flag are cleared,
            // and the screen moves to authentication only after an anonymous session is
            // established.
            FirebaseAuth.getInstance().signOut();
            progress.setVisibility(View.VISIBLE);
            // Clears only the keys listed in the profile config, since putString with null removes
            // a key. Before a setting has loaded no key is known, so none is cleared.
            Setting setting = viewModel.setting.getValue();
            if (setting != null) {
                for (ActionTemplate.Field entry : setting.getProfileConfig().getFields()) {
                    mSharedPreferences.edit().putString(entry.getId(), null).apply();
                }
            }
            mSharedPreferences.edit().putBoolean("is_logged", false).apply();
            mAuth.signInAnonymously().addOnCompleteListener(task -> {
                // On failure the overlay is hidden and the exception message is shown; the user
                // stays on this screen, already signed out and with the fields cleared.
                if (task.isSuccessful()) {
                    progress.setVisibility(View.GONE);
                    NavController navController = Navigation.findNavController(view);
                    navController.navigate(R.id.action_profileFragment_to_authFragment);
                } else {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        });

    }

    /**
     * Both list callbacks are no-ops, so clicks on objects and services do nothing here.
     */
    @Override
    public void onClickObject(View view, today.traveler.guide.app.objects.Objects object) { }

    @Override
    public void onClickService(View view, Service service) { }
}
