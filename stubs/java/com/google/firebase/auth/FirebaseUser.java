package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Authentication's FirebaseUser: a view of one account kept by the
 * FirebaseAuth stand-in. The user's own display name is only set by a Google sign-in that made
 * the account; linked providers carry theirs in getProviderData.
 */
public class FirebaseUser implements UserInfo {

    private final FirebaseAuth mAuth;
    private final String mUid;
    JSONObject mAccount;

    FirebaseUser(FirebaseAuth auth, String uid, JSONObject account) {
        mAuth = auth;
        mUid = uid;
        mAccount = account;
    }

    public String getUid() {
        return mUid;
    }

    @Override
    public String getDisplayName() {
        return mAccount.optString("name", null);
    }

    public String getEmail() {
        return mAccount.optString("email", mAccount.optString("googleEmail", null));
    }

    public String getPhoneNumber() {
        return mAccount.optString("phone", null);
    }

    /** True while no email, Google account or phone is linked. */
    public boolean isAnonymous() {
        return !mAccount.has("email") && !mAccount.has("google") && !mAccount.has("phone");
    }

    /** One entry per linked provider. */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> providers = new ArrayList<>();
        if (mAccount.has("google")) {
            String name = mAccount.optString("googleName", null);
            providers.add(() -> name);
        }
        if (mAccount.has("email")) {
            providers.add(() -> null);
        }
        if (mAccount.has("phone")) {
            providers.add(() -> null);
        }
        return providers;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return mAuth.linkWithCredential(this, credential);
    }
}
