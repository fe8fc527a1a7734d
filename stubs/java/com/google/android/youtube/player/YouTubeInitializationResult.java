package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult: why a player could
 * not be set up. The stand-in only fails for a missing developer key, which the user cannot mend.
 */
public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID(false);

    private final boolean mUserRecoverable;

    YouTubeInitializationResult(boolean userRecoverable) {
        mUserRecoverable = userRecoverable;
    }

    public boolean isUserRecoverableError() {
        return mUserRecoverable;
    }

    /** A dialog that tells the error; its button closes it. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(toString())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
