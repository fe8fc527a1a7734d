package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's EmailAuthProvider: makes email/password credentials.
 */
public class EmailAuthProvider {

    static final String PROVIDER_ID = "password";

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(PROVIDER_ID, email, password, null, null);
    }
}
