/*
 * Edits the user's profile as a form and saves it. The arguments built by newArguments carry the
 * profile model and the list of form fields. createFields feeds them into an ActionFormAdapter,
 * which calls back here in two ways: to pick option values in a list dialog, and, through
 * OnAddClick, to add or edit cards of multiple-valued fields in a CardAddFragment dialog whose
 * OnSaveClick results go back to the adapter. Save builds an UpdateProfileModel from the adapter's
 * data and hands it to a fragment-scoped ProfileViewModel. Its profileSave result either pops the
 * screen or shows an error.
 */
package today.traveler.guide.app.ui.activity.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.ActionTemplate;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.rest.response.profile.UpdateProfileModel;
import today.traveler.guide.app.ui.activity.profile.utils.ProfileViewModel;
import today.traveler.guide.app.ui.adapter.main.ActionFormAdapter;
import today.traveler.guide.app.ui.common.dialog.ListDialogFragmentNew;

public class ProfileSettingFragment extends Fragment implements OnAddClick, OnSaveClick {
    /**
     * Argument keys shared by newArguments and by the readers in createFields and
     * getUpdateProfileModel.
     */
    private final static String PROFILE = "profile";
    private final static String FIELDS = "settings_fields";

    @BindView(R.id.saveBtn)
    CardView saveBtn;
    @BindView(R.id.settings)
    RecyclerView settingsRecyclerView;
    @BindView(R.id.progress)
    FrameLayout progress;

    private ActionFormAdapter mFormAdapter;
    private ProfileViewModel viewModel;
    private SharedPreferences mSharedPreferences;


    private ArrayList<HashMap<String, ArrayList<ActionTemplate.MultipleField>>> multipleFields = new ArrayList<>();

    /**
     * The profile and each field must be Parcelable. The list is wrapped in an ArrayList because
     * putParcelableArrayList accepts only that type.
     */
    public static Bundle newArguments(ProfileModel profile, List<ActionTemplate.Field> fields) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PROFILE, profile);
        bundle.putParcelableArrayList(FIELDS, new ArrayList<>(fields));
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        viewModel.setup(getContext());
        mSharedPreferences = CityGuideApplication.getApplicationPreferences();

        setupViews();
        setupViewModelCallbacks();
    }

    private void setupViews() {
        settingsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        createFields();
        // The update model is built at tap time, so it holds whatever the user has entered so far.
        saveBtn.setOnClickListener(v -> viewModel.saveProfile(getUpdateProfileModel()));
        // An empty result means the save succeeded; otherwise it is the error message
        viewModel.profileSave.observe(getViewLifecycleOwner(), s -> {
            if (!s.isEmpty()) {
                Toast.makeText(requireActivity(), s, Toast.LENGTH_SHORT).show();

            } else {
                NavController navController = Navigation.findNavController(saveBtn);
                navController.popBackStack();
            }
        });
    }

    private void createFields() {
        // Both entries are expected from the bundle built by newArguments; getArguments() is null
        // otherwise.
        ArrayList<ActionTemplate.Field> fields = getArguments().getParcelableArrayList(FIELDS);

        ProfileModel profileModel = getArguments().getParcelable(PROFILE);
        mFormAdapter = new ActionFormAdapter(requireActivity());
        // i is the adapter position of the tapped field. The dialog lists that field's options
        // under its title, and a pick writes the chosen value back into the same position.
        mFormAdapter.setListener(i -> {
            ListDialogFragmentNew listDialogFragmentNew =
                    ListDialogFragmentNew.createInstance(null, mFormAdapter.getItem(i).getOptions(), mFormAdapter.getItem(i).getTitle());
            listDialogFragmentNew.setListener((label, value) -> {
                ActionTemplate.Field item = mFormAdapter.getItem(i);
                item.setValue(value);
                mFormAdapter.setItem(i, item);
            });
            listDialogFragmentNew.show(getChildFragmentManager(), listDialogFragmentNew.getTag());
        });
        settingsRecyclerView.setAdapter(mFormAdapter);
        mFormAdapter.setList(fields);
        mFormAdapter.setAddClick(this);
        // Cards are loaded only when the profile has multiple-field entries.
        if (profileModel.getMultipleFields() != null)
            mFormAdapter.setCards(profileModel.getMultipleFields());
    }

    private void setupViewModelCallbacks() {
        viewModel.inProgress.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                progress.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the request from the argument profile, then overwrites the user id, fields and
     * multiple fields with the adapter's current mapped data.
     */
    public UpdateProfileModel getUpdateProfileModel() {
        ProfileModel profileModel = getArguments().getParcelable(PROFILE);
        UpdateProfileModel updateProfileModel = new UpdateProfileModel(profileModel);
        updateProfileModel.setUserId(profileModel.getUserId());
        updateProfileModel.setFields(mFormAdapter.getMappedData());
        updateProfileModel.setMultipleFields(mFormAdapter.getMappedMultipleData());
        return updateProfileModel;
    }

    @Override
    public void addClick(String fieldId, ActionTemplate.MultipleField multipleField) {
        CardAddFragment cardAddFragment;
        // A non-null card opens the dialog to edit it, while null opens an empty dialog for a new
        // card on fieldId. This fragment is passed in as the OnSaveClick that receives the result.
        if (multipleField != null) {
            cardAddFragment = new CardAddFragment(requireContext(), fieldId, multipleField, this);
        } else {
            cardAddFragment = new CardAddFragment(requireContext(), fieldId, this);
        }
        cardAddFragment.create();
        cardAddFragment.show();
        // Let the dialog take focus and show the soft keyboard
        cardAddFragment.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        cardAddFragment.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onSave(ActionTemplate.MultipleField multipleField) {
        // A saved card goes to the adapter's setCard and a deleted one to removeCard; the
        // adapter's mapped multiple data later feeds getUpdateProfileModel.
        mFormAdapter.setCard(multipleField);
    }

    @Override
    public void onDelete(ActionTemplate.MultipleField multipleField) {
        mFormAdapter.removeCard(multipleField);
    }
}
