/*
 * The builder's fields are copied without checks into package-visible options that FirebaseAuth
 * reads; unlike Firebase, build() never throws when the phone number, timeout or callbacks are
 * unset, and an unset timeout stays 0.
 */
package com.google.firebase.auth;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase Authentication's PhoneAuthOptions: what verifyPhoneNumber needs.
 */
public class PhoneAuthOptions {

    final FirebaseAuth mAuth;
    final String mPhoneNumber;
    final long mTimeoutMillis;
    final Activity mActivity;
    final PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    private PhoneAuthOptions(Builder builder) {
        mAuth = builder.mAuth;
        mPhoneNumber = builder.mPhoneNumber;
        mTimeoutMillis = builder.mTimeoutMillis;
        mActivity = builder.mActivity;
        mCallbacks = builder.mCallbacks;
    }

    public static Builder newBuilder(FirebaseAuth auth) {
        return new Builder(auth);
    }

    public static class Builder {

        private final FirebaseAuth mAuth;
        private String mPhoneNumber;
        private long mTimeoutMillis;
        private Activity mActivity;
        private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

        Builder(FirebaseAuth auth) {
            mAuth = auth;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            mPhoneNumber = phoneNumber;
            return this;
        }

        public Builder setTimeout(Long timeout, TimeUnit unit) {
            mTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setCallbacks(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
            mCallbacks = callbacks;
            return this;
        }

        public PhoneAuthOptions build() {
            return new PhoneAuthOptions(this);
        }
    }
}
