/*
 * Shows an email and password form that signs a user in, links an email credential to the user
 * already signed in, or sends a password reset email, and hands the outcome to an AuthListener.
 * The widgets are bound in onViewCreated, where the click handlers are also attached and the
 * activity-scoped ProfileViewModel is observed to decide whether the phone switch is shown. Each
 * action validates its input first, then calls load(true) before its Firebase request and
 * load(false) on every completion path. setListener must be called before the user taps anything,
 * because every handler calls the listener directly.
 */
package today.traveler.guide.app.ui.activity.profile.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.activity.profile.utils.AuthListener;
import today.traveler.guide.app.ui.activity.profile.utils.ProfileViewModel;
import today.traveler.guide.app.ui.utils.DialogManager;
import today.traveler.guide.app.ui.utils.Validator;

public class SignInFragment extends Fragment {
    /**
     * Receives the loading state, the switch to another auth screen and the success result;
     * assigned only through setListener.
     */
    private AuthListener authListener;
    /**
     * Used for sign-in and for reading the current user when linking; resetPassword asks
     * FirebaseAuth.getInstance() itself.
     */
    private FirebaseAuth mAuthLogin;
    /**
     * Taken from the activity's ViewModelProvider, so the same instance and its setting data are
     * shared with other fragments of that activity.
     */
    private ProfileViewModel authViewModel;

    /**
     * These fields are filled by SignInFragment_ViewBinding during ButterKnife.bind; they are
     * package-private so that class, in the same package, can assign them.
     */
    @BindView(R.id.button_sign_in)
    CardView button_sign_in;
    @BindView(R.id.emailEdit)
    EditText emailEdit;
    @BindView(R.id.passwordEdit)
    EditText passwordEdit;
    @BindView(R.id.switchLayout)
    LinearLayout switchLayout;
    @BindView(R.id.phoneSwitch)
    SwitchCompat phoneSwitch;
    @BindView(R.id.signUpBtn)
    TextView signUpBtn;
    @BindView(R.id.resetPasswordBtn)
    TextView resetPasswordBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained in onCreate, before any view exists, so it is ready by the time a click handler
        // runs.
        mAuthLogin = FirebaseAuth.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before the listeners below, which dereference the bound fields.
        ButterKnife.bind(this, view);
        authViewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);

        // The text is read when the button is tapped, not when the listener is attached, so the
        // handler always sees the current input.
        button_sign_in.setOnClickListener(v -> signInFirebase(emailEdit.getText().toString(), passwordEdit.getText().toString()));

        signUpBtn.setOnClickListener(v -> signUpFirebase(emailEdit.getText().toString(), passwordEdit.getText().toString()));

        resetPasswordBtn.setOnClickListener(v -> resetPassword(emailEdit.getText().toString()));

        // Switches the auth screen to phone sign-in
        phoneSwitch.setOnClickListener((v) -> {
            authListener.setState(1);
            // The switch is unchecked right after the tap, so it never stays in the on position on
            // this form.
            phoneSwitch.setChecked(false);

        });

        setupViewModelCallbacks();
    }

    /**
     * Observing with the view lifecycle owner stops updates once the view is destroyed, so
     * switchLayout is not touched after that.
     */
    private void setupViewModelCallbacks() {
        authViewModel.setting.observe(getViewLifecycleOwner(), setting -> {
            if (setting != null) {
                // The layout is shown when any entry equals "phone" exactly; for ["email",
                // "phone"] it becomes visible, for ["email"] or ["Phone"] it keeps its layout
                // default, since nothing here hides it again.
                for (String item : setting.getProfileConfig().getAuth())
                    if (item.equals("phone"))
                        switchLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    public void setListener(AuthListener listener) {
        authListener = listener;
    }

    /**
     * SignIn Form in Firebase
     */
    private void signInFirebase(String email, String password) {
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(getContext(), R.string.field_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // isEmailValid has already shown its own toast, so this only stops.
        if (!isEmailValid(email)) {
            return;
        }
        // Loading starts only after validation passes; both completion branches below end it.
        authListener.load(true);
        // Passing the activity scopes the completion listener to that activity's lifecycle.
        mAuthLogin.signInWithEmailAndPassword(email, password).addOnCompleteListener(getActivity(), task -> {
            if (task.isSuccessful()) {
                authListener.load(false);
                // false marks a sign-in; signUpFirebase passes true.
                authListener.save(false);
            } else {
                try {
                    // Rethrowing the task's exception lets the catch clauses pick a message by
                    // exception type; FirebaseAuthWeakPasswordException extends
                    // FirebaseAuthInvalidCredentialsException, so it has to be caught first or it
                    // would get the invalid-email message.
                    throw task.getException();
                } catch (FirebaseAuthWeakPasswordException e) {
                    Toast.makeText(getContext(), R.string.error_weak_password, Toast.LENGTH_LONG).show();
                } catch (FirebaseAuthInvalidCredentialsException e) {
                    Toast.makeText(getContext(), R.string.error_invalid_email, Toast.LENGTH_LONG).show();
                } catch (FirebaseAuthUserCollisionException e) {
                    Toast.makeText(getContext(), R.string.error_user_exists, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(getContext(), R.string.sign_in_failed, Toast.LENGTH_LONG).show();
                }

                // Runs after whichever toast was shown, so the loading state is cleared on every
                // failure.
                authListener.load(false);
            }
        });
    }

    /**
     * SignUp Form in Firebase
     */
    private void signUpFirebase(String email, String password) {
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(getContext(), R.string.field_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isEmailValid(email)) {
            return;
        }
        authListener.load(true);

        AuthCredential credential = EmailAuthProvider.getCredential(email, password);
        // The email credential is attached to the user already signed in rather than creating a
        // new account, so that user keeps its uid; a current user must exist before this is
        // called.
        mAuthLogin.getCurrentUser().linkWithCredential(credential)
                .addOnCompleteListener(getActivity(), task -> {
                    if (task.isSuccessful()) {
                        authListener.load(false);
                        // true tells the listener the result came from sign-up.
                        authListener.save(true);

                    } else {
                        try {
                            throw task.getException();
                        } catch (FirebaseAuthWeakPasswordException e) {
                            Toast.makeText(getContext(), R.string.error_weak_password, Toast.LENGTH_LONG).show();
                        } catch (FirebaseAuthInvalidCredentialsException e) {
                            Toast.makeText(getContext(), R.string.error_invalid_email, Toast.LENGTH_LONG).show();
                        } catch (FirebaseAuthUserCollisionException e) {
                            Toast.makeText(getContext(), R.string.error_user_exists, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(getContext(), R.string.sign_in_failed, Toast.LENGTH_LONG).show();
                        }

                        authListener.load(false);

                    }
                });
    }

    /**
     * Sends a password reset e-mail
     */
    private void resetPassword(String email) {
        // Only the email is needed here, and an empty one gets its own message resource.
        if (email.isEmpty()) {
            Toast.makeText(getContext(), R.string.empty_email_format, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isEmailValid(email)) {
            return;
        }
        authListener.load(true);
        FirebaseAuth.getInstance().sendPasswordResetEmail(email)
                .addOnCompleteListener(getActivity(), task -> {
                    if (task.isSuccessful()) {
                        DialogManager.showResetPassword(getContext());
                    } else {
                        // Any failure, whatever its cause, is reported with the invalid-email
                        // message.
                        Toast.makeText(getContext(), R.string.error_invalid_email, Toast.LENGTH_LONG).show();
                    }
                    // Ends the loading state on both the success and the failure path.
                    authListener.load(false);
                });
    }

    /**
     * Returns false after showing wrong_email_format, so callers only have to return without
     * adding a message of their own.
     */
    private Boolean isEmailValid(String email) {
        if (!Validator.validateEmailAddress(email)) {
            Toast.makeText(getContext(), R.string.wrong_email_format, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
