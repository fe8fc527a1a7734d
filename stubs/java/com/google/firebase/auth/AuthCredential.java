package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's AuthCredential: a provider with the id it names the
 * person by (email, Google id, verification id) and its secret (password, SMS code), plus the
 * name and email a Google token carries.
 */
public class AuthCredential {

    final String mProvider;
    final String mId;
    final String mSecret;
    final String mName;
    final String mEmail;

    AuthCredential(String provider, String id, String secret, String name, String email) {
        mProvider = provider;
        mId = id;
        mSecret = secret;
        mName = name;
        mEmail = email;
    }
}
