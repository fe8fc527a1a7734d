package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Firebase Authentication's GoogleAuthProvider: makes a credential from a Google ID
 * token. A token in JWT form names the account by its "sub" claim and gives its name and email;
 * any other token string is taken as the account id itself.
 */
public class GoogleAuthProvider {

    static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null) {
            throw new IllegalArgumentException("Must specify an idToken");
        }
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            try {
                JSONObject claims = new JSONObject(new String(
                        Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
                return new AuthCredential(PROVIDER_ID, claims.getString("sub"), null,
                        claims.optString("name", null), claims.optString("email", null));
            } catch (JSONException | IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // not a JWT after all: the token is the id
            }
        }
        return new AuthCredential(PROVIDER_ID, idToken, null, null, null);
    }
}
