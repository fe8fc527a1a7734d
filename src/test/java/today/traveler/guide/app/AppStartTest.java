/*
 * Robolectric test of a cold start. It starts StubServer, sets up SplashActivity and runs the main
 * looper until the splash starts another activity. It then builds that activity from the same
 * Intent and checks that it is HomeActivity, with anonymous sign-in, objects, settings, categories
 * and the home page in place. The static helpers are shared, and BackgroundTest calls waitForStart
 * and settle. The visible texts are printed and a PNG is written under target/screens.
 */
package today.traveler.guide.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.google.firebase.auth.FirebaseAuth;

import guide.server.StubServer;
import today.traveler.guide.app.component.CategoryComponent;
import today.traveler.guide.app.component.HomePageComponent;
import today.traveler.guide.app.component.ObjectsComponent;
import today.traveler.guide.app.component.SettingComponent;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.splash.SplashActivity;

/**
 * The start (README): the stand-in server, the Application from the manifest, the launcher Activity,
 * the splash's routing; prints the screen reached with its visible texts and writes its picture to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void coldStartReachesHome() throws Exception {
        StubServer.shared();
        // setup drives the splash through create, start and resume, so its work begins here.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitForStart(splash.get());
        System.out.println("Started: " + next);
        // Robolectric records startActivity without launching anything, so the test builds the
        // named class itself and passes the Intent so its extras reach the new screen.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Gives Home's own loads 2000 ms, 40 looper steps of 50 ms, before the screen is
        // inspected.
        settle(2000);
        show(screen);
        assertEquals(HomeActivity.class, screen.getClass());
        // signed in anonymously; the bundled objects imported; settings, categories and home page loaded
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        // The components are built on Home only to read back what the start left; "museum" must be
        // among the imported objects.
        assertNotNull(new ObjectsComponent(screen, null).getItem("museum"));
        assertNotNull(new SettingComponent(screen, null).getSetting());
        assertFalse(new CategoryComponent(screen, null).getCategory().isEmpty());
        assertNotNull(HomePageComponent.homePageModel);
    }

    /** Runs the main looper while the background loads go on, until the splash starts the next screen. */
    static Intent waitForStart(Activity from) throws InterruptedException {
        // Up to 300 rounds of 100 ms, so the splash has about 30 s before the test fails.
        for (int i = 0; i < 300; i++) {
            settle(100);
            Intent next = shadowOf(from).getNextStartedActivity();
            // A permission request appears as a started Intent with no component; it is answered
            // here, and the loop then keeps waiting for the real screen.
            if (next != null && next.getComponent() == null) {
                // the permission dialog: the person grants what is asked
                ShadowActivity.PermissionsRequest asked = shadowOf(from).getLastRequestedPermission();
                shadowOf(from).grantPermissions(asked.requestedPermissions);
                // A new int array holds zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every permission is reported as granted.
                int[] granted = new int[asked.requestedPermissions.length];
                // No dialog returns a result under Robolectric, so the callback is made by hand
                // and the splash continues as it would after a grant.
                from.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            } else if (next != null) {
                return next;
            }
        }
        throw new AssertionError("the splash started no screen");
    }

    /** The launcher, then Home. */
    static HomeActivity home() throws Exception {
        StubServer.shared();
        Intent next = waitForStart(Robolectric.buildActivity(SplashActivity.class).setup().get());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        settle(300);
        return home;
    }

    /** Clicks the clickable view around the one that shows this text. */
    static void click(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    static View find(View view, String text) {
        // Depth first, children in order; the first TextView whose whole text equals the string
        // wins, so partial matches are not found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void settle(long millis) throws InterruptedException {
        // settle(2000) makes 40 steps. Each step advances the main looper's clock by 50 ms and
        // also sleeps 50 ms of real time, so background threads can finish and post back.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + texts);
        // An unlaid decor view has size 0; 1080 by 1920 is used then so createBitmap gets positive
        // sizes.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // One file per activity class, so a later run on the same screen overwrites it.
        File file = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden texts are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
