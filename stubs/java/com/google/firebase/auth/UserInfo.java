package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's UserInfo: what a user or one of its sign-in providers
 * tells about the person.
 */
public interface UserInfo {

    String getDisplayName();
}
