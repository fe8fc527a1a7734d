/*
 * Keeps accounts as JSON in the app's private preferences and completes each call before it
 * returns, unlike Firebase Authentication, which checks credentials on its servers and completes
 * its Tasks later; reset mails and SMS codes only go to the log.
 */
package com.google.firebase.auth;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Authentication's FirebaseAuth (the library is served by no registry here).
 * A sign-in service is not rebuilt: the accounts are kept in the app's own preferences, one JSON
 * object per uid, so they live as long as the app's data. Every call is done at once and returns
 * an already completed play-services Task. Mails and SMS are not sent but written to the log.
 */
public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static final String PREFS = "firebase_auth_stand_in";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_USER = "user:";
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static FirebaseAuth sInstance;

    private final Application mApplication;
    private final SharedPreferences mPrefs;
    /** Verification id -> {phone number, code} of the codes sent and not used yet. */
    private final Map<String, String[]> mVerifications = new HashMap<>();

    private FirebaseAuth(Application application) {
        mApplication = application;
        mPrefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * One instance per running application, as the real one is per FirebaseApp.
     */
    public static synchronized FirebaseAuth getInstance() {
        // Finds the application by calling ActivityThread through reflection instead of using the
        // default FirebaseApp, so no Firebase initialisation is needed first.
        Application application = currentApplication();
        if (sInstance == null || sInstance.mApplication != application) {
            sInstance = new FirebaseAuth(application);
        }
        return sInstance;
    }

    private static Application currentApplication() {
        try {
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application != null) {
                return application;
            }
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, e);
        }
        throw new IllegalStateException("FirebaseAuth needs a running application");
    }

    public synchronized FirebaseUser getCurrentUser() {
        String uid = mPrefs.getString(KEY_CURRENT, null);
        JSONObject account = uid == null ? null : load(uid);
        return account == null ? null : new FirebaseUser(this, uid, account);
    }

    public synchronized void signOut() {
        mPrefs.edit().remove(KEY_CURRENT).apply();
    }

    /**
     * An anonymous user already signed in stays; otherwise a new account without providers.
     */
    public synchronized Task<AuthResult> signInAnonymously() {
        FirebaseUser user = getCurrentUser();
        if (user != null && user.isAnonymous()) {
            return result(user);
        }
        return signIn(create(new JSONObject()));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signInWithCredential(EmailAuthProvider.getCredential(email, password));
    }

    /**
     * Email: the account with that email and password. Google and phone: the account that has
     * that Google id or phone number, created when there is none.
     */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String uid;
            switch (credential.mProvider) {
                case EmailAuthProvider.PROVIDER_ID:
                    checkEmail(credential.mId);
                    uid = find("email", credential.mId);
                    if (uid == null || !credential.mSecret.equals(load(uid).optString("password"))) {
                        throw new FirebaseAuthInvalidCredentialsException(
                                "The supplied auth credential is incorrect, malformed or has expired.");
                    }
                    return signIn(uid);
                case GoogleAuthProvider.PROVIDER_ID:
                    uid = find("google", credential.mId);
                    if (uid == null) {
                        if (credential.mEmail != null && find("email", credential.mEmail) != null) {
                            throw new FirebaseAuthUserCollisionException(
                                    "An account already exists with the same email address but different sign-in credentials.");
                        }
                        JSONObject account = link(new JSONObject(), credential);
                        if (credential.mName != null) account.put("name", credential.mName);
                        uid = create(account);
                    }
                    return signIn(uid);
                default:
                    String phone = verify((PhoneAuthCredential) credential);
                    uid = find("phone", phone);
                    return signIn(uid != null ? uid : create(new JSONObject().put("phone", phone)));
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Reports success for any well-formed address, as the service does not tell which are known.
     */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        try {
            checkEmail(email);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        Log.i(TAG, "Password reset mail sent to " + email);
        return Tasks.forResult(null);
    }

    /**
     * Adds the credential's provider to the user's account, keeping its uid.
     */
    synchronized Task<AuthResult> linkWithCredential(FirebaseUser user, AuthCredential credential) {
        try {
            JSONObject account = load(user.getUid());
            String field = credential.mProvider.equals(EmailAuthProvider.PROVIDER_ID) ? "email"
                    : credential.mProvider.equals(GoogleAuthProvider.PROVIDER_ID) ? "google" : "phone";
            if (account.has(field)) {
                throw new FirebaseAuthException("User has already been linked to the given provider.");
            }
            if (field.equals("email")) {
                checkEmail(credential.mId);
                if (credential.mSecret.length() < 6) {
                    throw new FirebaseAuthWeakPasswordException(
                            "The given password is invalid. [ Password should be at least 6 characters ]");
                }
            }
            String value = field.equals("phone") ? verify((PhoneAuthCredential) credential) : credential.mId;
            if (find(field, value) != null) {
                throw new FirebaseAuthUserCollisionException(field.equals("email")
                        ? "The email address is already in use by another account."
                        : "This credential is already associated with a different user account.");
            }
            if (field.equals("phone")) {
                account.put("phone", value);
            } else {
                link(account, credential);
            }
            save(user.getUid(), account);
            user.mAccount = account;
            return result(user);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Makes a verification id and a six-digit code, "sends" the code (to the log) and reports it
     * sent through the callbacks on the main thread.
     */
    synchronized void verifyPhoneNumber(PhoneAuthOptions options) {
        // Only onCodeSent or onVerificationFailed is ever called here, unlike Firebase, which may
        // also call onVerificationCompleted when it verifies the number instantly or reads the SMS
        // itself.
        Handler main = new Handler(Looper.getMainLooper());
        String phone = options.mPhoneNumber == null ? "" : options.mPhoneNumber.replaceAll("[\\s()-]", "");
        if (!phone.matches("\\+[1-9][0-9]{6,14}")) {
            FirebaseAuthInvalidCredentialsException e = new FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect.");
            main.post(() -> options.mCallbacks.onVerificationFailed(e));
            return;
        }
        String verificationId = randomUid();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        mVerifications.put(verificationId, new String[]{phone, code});
        Log.i(TAG, "SMS to " + phone + ": verification code " + code);
        main.post(() -> options.mCallbacks.onCodeSent(verificationId, new PhoneAuthProvider.ForceResendingToken()));
    }

    /** Returns the phone number whose code the credential carries; a code is used once. */
    private String verify(PhoneAuthCredential credential) throws FirebaseAuthException {
        String[] sent = mVerifications.get(credential.mId);
        if (sent == null) {
            throw new FirebaseAuthInvalidCredentialsException(
                    "The verification ID used to create the phone auth credential is invalid.");
        }
        if (!sent[1].equals(credential.mSecret)) {
            throw new FirebaseAuthInvalidCredentialsException(
                    "The sms verification code used to create the phone auth credential is invalid.");
        }
        mVerifications.remove(credential.mId);
        return sent[0];
    }

    private static JSONObject link(JSONObject account, AuthCredential credential) throws JSONException {
        if (credential.mProvider.equals(EmailAuthProvider.PROVIDER_ID)) {
            return account.put("email", credential.mId).put("password", credential.mSecret);
        }
        account.put("google", credential.mId);
        if (credential.mName != null) account.put("googleName", credential.mName);
        if (credential.mEmail != null) account.put("googleEmail", credential.mEmail);
        return account;
    }

    private static void checkEmail(String email) throws FirebaseAuthException {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            throw new FirebaseAuthInvalidCredentialsException("The email address is badly formatted.");
        }
    }

    private Task<AuthResult> signIn(String uid) {
        mPrefs.edit().putString(KEY_CURRENT, uid).apply();
        return result(new FirebaseUser(this, uid, load(uid)));
    }

    private static Task<AuthResult> result(FirebaseUser user) {
        return Tasks.forResult(() -> user);
    }

    private String create(JSONObject account) {
        String uid = randomUid();
        save(uid, account);
        return uid;
    }

    private static String randomUid() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }

    /** The uid of the account whose field equals the value (emails ignoring case), or null. */
    private String find(String field, String value) {
        for (String key : mPrefs.getAll().keySet()) {
            if (key.startsWith(KEY_USER)) {
                JSONObject account = load(key.substring(KEY_USER.length()));
                if (account != null && value.equalsIgnoreCase(account.optString(field, null))) {
                    return key.substring(KEY_USER.length());
                }
            }
        }
        return null;
    }

    private JSONObject load(String uid) {
        try {
            String json = mPrefs.getString(KEY_USER + uid, null);
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private void save(String uid, JSONObject account) {
        mPrefs.edit().putString(KEY_USER + uid, account.toString()).apply();
    }
}
