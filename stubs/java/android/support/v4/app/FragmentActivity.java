package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the old support library's FragmentActivity, which the app itself never uses (its
 * activities are AndroidX ones). Glide 3.7.0 names this type in its Glide.with(...) overloads and
 * in an instanceof check of RequestManagerRetriever.get(Context), so javac and the runtime need
 * the class; no activity extends it, so that check is always false.
 */
public class FragmentActivity extends Activity {
}
