package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's PhoneAuthCredential: a verification id with the SMS
 * code typed for it.
 */
public class PhoneAuthCredential extends AuthCredential {

    PhoneAuthCredential(String verificationId, String code) {
        super(PhoneAuthProvider.PROVIDER_ID, verificationId, code, null, null);
    }
}
