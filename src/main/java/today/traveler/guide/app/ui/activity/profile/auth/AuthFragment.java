/*
 * Runs the sign-in screen of the profile area. It hosts a two-page, non-swipeable pager holding a
 * SignInFragment and a PhoneFragment, shows a Google button when the remote setting lists Google,
 * and performs the Google-to-Firebase sign-in itself. The pages and this fragment communicate
 * through one AuthListener built in setupViews, which toggles the loader overlay, switches pages
 * and saves the profile. A successful sign-in ends in saveProfile, which copies the Firebase user
 * into shared preferences, can send the name to the server through the activity-scoped
 * ProfileViewModel, and navigates to the profile screen.
 */
package today.traveler.guide.app.ui.activity.profile.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;

import java.util.HashMap;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.rest.response.profile.UpdateProfileModel;
import today.traveler.guide.app.ui.activity.profile.utils.AuthListener;
import today.traveler.guide.app.ui.activity.profile.utils.ProfileViewModel;
import today.traveler.guide.app.ui.utils.NonSwipeableViewPager;

public class AuthFragment extends Fragment {

    private static final String TAG = "ContentValues";

    @BindView(R.id.google)
    ImageView googleBtn;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.loader)
    FrameLayout loader;
    @BindView(R.id.viewPager)
    NonSwipeableViewPager viewPager;

    private ProfileViewModel viewModel;
    private FirebaseAuth mAuth;
    private SharedPreferences mSharedPreferences;
    private AuthListener authListener;
    private GoogleSignInOptions gso;
    /**
     * onActivityResult compares against this code to recognise the Google sign-in result and
     * ignores any other code.
     */
    private final int RC_SIGN_IN = 123;

    public AuthFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        mSharedPreferences = CityGuideApplication.getApplicationPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_auth, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupViews and the observer, because both use the bound views
        // immediately.
        ButterKnife.bind(this, view);
        // Scoped to the activity, so this fragment and PhoneFragment get the same ProfileViewModel
        // and observe the same setting.
        viewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
        viewModel.setup(getContext());
        setupViews();
        setupGoogleAuth();
        setupViewModelCallbacks();
    }

    private void setupViewModelCallbacks() {
        // Observing with the view lifecycle owner stops updates once the view is destroyed. The
        // Google button is only made visible here, so it keeps its layout visibility unless the
        // setting's auth list contains "google".
        viewModel.setting.observe(getViewLifecycleOwner(), setting -> {
            if (setting != null) {
                for (String auth : setting.getProfileConfig().getAuth()) {
                    if (auth.equals("google")) {
                        googleBtn.setVisibility(View.VISIBLE);
                    }
                    if (auth.equals("email")) {
                    }
                }
            }
        });
    }

    private void setupViews() {
        // Must be assigned before the pager adapter below is built, because MyPagerAdapter hands
        // this same listener to both pages in its constructor.
        authListener = new AuthListener() {
            @Override
            public void load(boolean load) {
                if(load) {
                    loader.setVisibility(View.VISIBLE);
                } else {
                    loader.setVisibility(View.GONE);
                }
            }

            @Override
            public void save(boolean uploadOnServer) {
                saveProfile(uploadOnServer);
            }

            @Override
            public void setState(int state) {
                // The false argument switches pages without animation. State 0 is the sign-in page
                // and 1 the phone page, matching getItem.
                viewPager.setCurrentItem(state, false);
            }
        };
        googleBtn.setOnClickListener(view -> signInGoogle());
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
    }

    private void setupGoogleAuth() {
        // The ID token requested with the web client id is what firebaseAuthWithGoogleCredential
        // turns into a Firebase credential.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();
    }

    private void signInGoogle() {
        // The loader stays visible until onActivityResult or one of the Firebase callbacks hides
        // it.
        authListener.load(true);
        Intent signInIntent = GoogleSignIn.getClient(getContext(), gso).getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A failed or cancelled Google flow makes getResult throw ApiException. The catch then
            // hides the loader and stops before Firebase is called.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d(TAG, "firebaseAuthWithGoogle:%s" + account.getId());
                firebaseAuthWithGoogleCredential(account.getIdToken());
            } catch (ApiException e) {
                authListener.load(false);
                Log.d("Google sign in failed%s", e.getLocalizedMessage());
            }
        }
    }

    private void firebaseAuthWithGoogleCredential(String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        // First tries to attach the Google credential to the user already signed in to Firebase,
        // which keeps that user's uid. If linking fails, the else branch falls back to a plain
        // sign-in with the same token. getCurrentUser must not return null here.
        mAuth.getCurrentUser().linkWithCredential(credential)
                .addOnCompleteListener(getActivity(), task -> {
                    if (task.isSuccessful()) {
                        authListener.load(false);

                        Log.d("signInWithCredential:", "success: ");

                        authListener.save(false);
                    } else {
                        authListener.load(false);
                        firebaseAuthWithGoogle(idToken);
                        Log.d(TAG, "signInWithCredential:failure" + task.getException());
                    }

                });
    }

    /**
     * Fallback path: signs in to Firebase as the Google account itself. On failure the exception
     * message appears as a toast and nothing is saved.
     */
    private void firebaseAuthWithGoogle(String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(getActivity(), task -> {
                    if (task.isSuccessful()) {
                        authListener.load(false);

                        Log.d(TAG, "signInWithCredential:success");

                        authListener.save(false);
                    } else {
                        authListener.load(false);
                        Toast.makeText(getContext(), task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        Log.w(TAG, "signInWithCredential:failure" + task.getException());
                    }
                });
    }

    private void saveProfile(boolean uploadOnServer) {
        // Expects a signed-in Firebase user, because every field below is read from it.
        FirebaseUser firebaseUser = mAuth.getCurrentUser();
        String email = firebaseUser.getEmail();
        String phone = firebaseUser.getPhoneNumber();
        String uid = firebaseUser.getUid();
        String name = firebaseUser.getDisplayName();
        // When the account has no display name, the first non-null name among its provider entries
        // is used. For example, entries with names null and then "A" give "A". If no entry has a
        // name, name stays null.
        if (name == null) {
            for (UserInfo profile : firebaseUser.getProviderData()) {
                if (name == null && profile.getDisplayName() != null) name = profile.getDisplayName();
            }
        }
        // With uploadOnServer true, the name (possibly null) is sent to the server before anything
        // is stored locally.
        if (uploadOnServer) {
            uploadProfileToServer(name);
        }
        // The uid is always written. Name, email and phone are only written when present, so a
        // missing value leaves any earlier stored value in place. is_logged is set last, and
        // navigation then leaves this screen.
        mSharedPreferences.edit().putString("id", uid).apply();
        if (name != null) mSharedPreferences.edit().putString("name", name).apply();
        if (email != null) mSharedPreferences.edit().putString("email", email).apply();
        if (phone != null) mSharedPreferences.edit().putString("telephone", phone).apply();
        mSharedPreferences.edit().putBoolean("is_logged", true).apply();
        Navigation.findNavController(getActivity(), R.id.hostFragment).navigate(R.id.action_authFragment_to_profileFragment);
    }

    /**
     * Sends a one-entry field map holding the name, keyed by the Firebase uid, through the view
     * model's saveProfile.
     */
    private void uploadProfileToServer(String name) {
        FirebaseUser user = mAuth.getCurrentUser();
        HashMap<String, String> updatedFields = new HashMap<>();
        updatedFields.put("name", name);
        viewModel.saveProfile(new UpdateProfileModel(updatedFields, user.getUid()));
    }

    /**
     * Builds both pages once per adapter and gives each the shared listener. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private final SignInFragment signInFragment;
        private final PhoneFragment phoneFragment;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            signInFragment = new SignInFragment();
            signInFragment.setListener(authListener);

            phoneFragment = new PhoneFragment();
            phoneFragment.setListener(authListener);

        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return signInFragment;
                case 1:
                    return phoneFragment;
            }
            // Not reached for the two positions that getCount reports.
            return null;
        }

        /**
         * After a recreation the FragmentManager hands back the pages it restored instead of
         * calling getItem, so the listener is set on whichever page is returned.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment page = (Fragment) super.instantiateItem(container, position);
            if (page instanceof SignInFragment) ((SignInFragment) page).setListener(authListener);
            if (page instanceof PhoneFragment) ((PhoneFragment) page).setListener(authListener);
            return page;
        }

        @Override
        public int getCount() {
            // Two pages, at positions 0 and 1.
            return 2;
        }
    }
}
