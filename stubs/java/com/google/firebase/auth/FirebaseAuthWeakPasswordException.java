package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's FirebaseAuthWeakPasswordException: a new password that is too short.
 */
public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {

    public FirebaseAuthWeakPasswordException(String message) {
        super(message);
    }
}
