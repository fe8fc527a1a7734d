/*
 * Handles Firebase phone-number sign-in on the second page of the sign-in pager. A tap on the
 * sign-in card passes the entered number to PhoneAuthProvider. Firebase then either verifies the
 * number on its own and hands over a credential directly, or sends a code that a dialog collects
 * and combines with the verification id. Either credential goes through signInPhoneWithCredential,
 * and success ends in the shared AuthListener's save. The host supplies that listener through
 * setListener, and it must be set before the view is used, since every step reports progress
 * through it.
 */
package today.traveler.guide.app.ui.activity.profile.auth;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.activity.profile.utils.AuthListener;
import today.traveler.guide.app.ui.activity.profile.utils.ProfileViewModel;
import today.traveler.guide.app.utils.PhoneTextFormatter;

public class PhoneFragment extends Fragment {

    private static final String TAG = "ContentValues";

    /**
     * Set by the host pager adapter rather than created here. Every call in this class assumes it
     * is non-null.
     */
    private AuthListener authListener;
    private FirebaseAuth mAuth;
    @BindView(R.id.button_sign_in)
    CardView button_sign_in;
    @BindView(R.id.switchLayout)
    LinearLayout switchLayout;
    @BindView(R.id.phoneSwitch)
    SwitchCompat phoneSwitch;
    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    private ProfileViewModel authViewModel;
    /**
     * Holds the most recent code dialog. showDialog replaces it on each code send, and the sign-in
     * callbacks and onDestroyView dismiss it.
     */
    private Dialog dialog;
    private TextInputLayout editCodeLayout;
    private TextInputEditText editCode;
    private CardView verifyBtn;

    public PhoneFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone, container, false);
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog window from outliving the fragment's view.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        authViewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
        button_sign_in.setOnClickListener((v) -> {
            // Empty input is ignored, so no verification starts and the loader stays hidden.
            if (phoneEdit.getText().toString() != null && !phoneEdit.getText().toString().isEmpty()) {
                phoneAuth(phoneEdit.getText().toString());
            }
        });
        // The button handler sends the field's text as it stands, so whatever this watcher writes
        // into the field is what reaches Firebase.
        phoneEdit.addTextChangedListener(new PhoneTextFormatter(phoneEdit, "## (###) ###-####"));
        phoneSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning the switch off returns to page 0 and turns the switch straight back on, so
            // it is on whenever this page is shown again. The re-check fires this listener again
            // with true, which does nothing.
            if (!isChecked) {
                authListener.setState(0);
                phoneSwitch.setChecked(true);
            }
        });
        setupViewModelCallbacks();
    }

    private void setupViewModelCallbacks() {
        // The phone switch row is only made visible when the setting's auth list contains "phone".
        // The return leaves this callback after the first match, not the fragment.
        authViewModel.setting.observe(getViewLifecycleOwner(), setting -> {
            if (setting != null) {
                for (String auth : setting.getProfileConfig().getAuth()) {
                    if (auth.equals("phone")) {
                        switchLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        });
    }

    public void setListener(AuthListener listener) {
        authListener = listener;
    }

    private void phoneAuth(String phoneNumber) {
        authListener.load(true);
        // Firebase waits up to 120 seconds for the verification to complete.
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(phoneNumber)
                        .setTimeout(120L, TimeUnit.SECONDS)
                        .setActivity(getActivity())
                        .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                            @Override
                            public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
                                authListener.load(false);
                                signInPhoneWithCredential(phoneAuthCredential);
                            }

                            @Override
                            public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                                super.onCodeSent(verificationId, forceResendingToken);
                                // The dialog appears before the loader is hidden. Its button
                                // builds the credential from this verification id.
                                showDialog(verificationId);
                                authListener.load(false);
                            }

                            @Override
                            public void onVerificationFailed(@NonNull FirebaseException e) {
                                authListener.load(false);
                                // Errors go into the code field when the dialog is open; otherwise
                                // they appear as a toast.
                                if (editCodeLayout != null && dialog != null && dialog.isShowing()) {
                                    editCodeLayout.setError(e.getLocalizedMessage());
                                } else {
                                    Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        })          // OnVerificationStateChangedCallbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    /**
     * On success, any open code dialog is closed and the profile is saved. On failure, the same
     * credential is tried once more through signInPhone, which shows the error as a toast instead
     * of retrying again.
     */
    private void signInPhoneWithCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(getActivity(), task -> {
                    if (task.isSuccessful()) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Log.d(TAG, "signInWithCredential:success");

                        authListener.save(false);
                    } else {
                        signInPhone(credential);
                        Log.w(TAG, task.getException() + "signInWithCredential:failure");
                    }

                });
    }

    /**
     * Second and final attempt. On failure only a toast is shown, so the dialog stays open for
     * another code.
     */
    private void signInPhone(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(getActivity(), task -> {
                    if (task.isSuccessful()) {

                        Log.d(TAG, "signInWithCredential:success");
                        authListener.save(false);

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        Toast.makeText(getContext(), task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        Log.w(TAG, task.getException() + "signInWithCredential:failure");
                    }
                });
    }


    /**
     * A new dialog is built for each onCodeSent, and the fields below are repointed to its views.
     * This lets onVerificationFailed write errors into the dialog currently shown.
     */
    private void showDialog(String verificationId) {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.verify_popup);
        editCode = dialog.findViewById(R.id.editCode);
        editCodeLayout = dialog.findViewById(R.id.editCodeLayout);
        verifyBtn = dialog.findViewById(R.id.verifyBtn);
        verifyBtn.setOnClickListener((v) -> {
            // A credential is only built for non-empty input. It combines the typed code with the
            // verificationId captured from onCodeSent.
            if (editCode.getText().toString() != null && !editCode.getText().toString().isEmpty()) {
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, editCode.getText().toString());
                signInPhoneWithCredential(credential);
            }
        });
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the previous error, so a stale message does not stay under a
                // corrected code.
                editCodeLayout.setError(null);
            }
        });
        dialog.show();
    }
}
