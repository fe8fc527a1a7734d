package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (served by no registry): the
 * plain Activity that hosts the stand-in player views.
 */
public class YouTubeBaseActivity extends Activity {
}
