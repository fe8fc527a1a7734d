/*
 * Robolectric tests of ProfileActivity, whose navigation graph holds the sign-in pages (email,
 * phone and Google), the profile, its settings form, rewards, skills and face pass. The static
 * helpers have package visibility so other tests can reuse them: openProfileScreen comes in
 * through the home drawer, signedUp and signedInWithGoogle return a signed-in profile, destination
 * reads the NavController's current destination, screen returns the fragment now shown, and
 * authPage finds a sign-in page among that fragment's children. Tests read the signed-in user from
 * FirebaseAuth.getInstance() and reach the server through the "guide.server" system property. One
 * test points that property at a local HttpServer that fails every request.
 */
package today.traveler.guide.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.ListView;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

import today.traveler.guide.R;
import today.traveler.guide.app.model.SettingModel;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.db.SettingDB;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.profile.ProfileActivity;
import today.traveler.guide.app.ui.activity.profile.auth.PhoneFragment;
import today.traveler.guide.app.ui.activity.profile.auth.SignInFragment;
import today.traveler.guide.app.ui.activity.profile.facepass.FacePassFragment;
import today.traveler.guide.app.ui.activity.profile.facepass.FacePassPresenter;

/**
 * The profile screens and sign-in, reached from the drawer's Profile row, on the
 * stand-in server and the Firebase Auth stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ProfileTest {

    /**
     * Returns only the activity, for tests that never recreate or destroy it.
     */
    static ProfileActivity openProfile() throws Exception {
        return openProfileScreen().get();
    }

    /** Launcher, home, then the drawer's Profile row. */
    static ActivityController<ProfileActivity> openProfileScreen() throws Exception {
        HomeActivity home = AppStartTest.home();
        RecyclerView drawer = home.findViewById(R.id.widget_drawer_list);
        // The drawer is measured and laid out by hand at 600 by 1600 pixels so its rows are bound.
        // Without a layout pass, findViewHolderForAdapterPosition returns null and the click below
        // fails.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 1600);
        // header, Events, Favorites, Map, Profile
        drawer.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The popped intent must target ProfileActivity, and the next poll must be null, so the
        // row started exactly one activity.
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
        // The controller is returned so callers can recreate the activity or take it through
        // pause, stop and destroy.
        ActivityController<ProfileActivity> activity = Robolectric.buildActivity(ProfileActivity.class, profile).setup();
        AppStartTest.settle(300);
        return activity;
    }

    /** Opens the profile and signs up with email: the profile screen shows. */
    static ProfileActivity signedUp(String email) throws Exception {
        ProfileActivity activity = openProfile();
        // "secret1" is a password the sign-up accepts, unlike "abc" in the weak password test.
        emailForm(activity, email, "secret1", R.id.signUpBtn);
        assertEquals(R.id.profileFragment, destination(activity));
        return activity;
    }

    /**
     * Compared against the graph's destination ids such as R.id.authFragment and
     * R.id.profileFragment.
     */
    static int destination(Activity activity) {
        return Navigation.findNavController(activity, R.id.hostFragment).getCurrentDestination().getId();
    }

    static Fragment screen(ProfileActivity activity) {
        // The primary navigation fragment of the NavHostFragment's child manager is the fragment
        // of the current destination.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.hostFragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static View authPage(ProfileActivity activity, Class<? extends Fragment> page) {
        // Returns the view of the first child fragment of the given class. It throws an
        // AssertionError when no such page exists, for example before the pager has created it.
        for (Fragment f : screen(activity).getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + page);
    }

    static void click(View view) throws InterruptedException {
        // Each click is followed by a 300 ms settle so the outcome can be asserted right away.
        view.performClick();
        AppStartTest.settle(300);
    }

    static void emailForm(ProfileActivity activity, String email, String password, int button) throws Exception {
        View page = authPage(activity, SignInFragment.class);
        ((EditText) page.findViewById(R.id.emailEdit)).setText(email);
        ((EditText) page.findViewById(R.id.passwordEdit)).setText(password);
        // The same form serves sign-up, sign-in and password reset. Only the button id differs.
        click(page.findViewById(button));
    }

    static void assertToast(Activity activity, int message) {
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    // ---- opening

    @Test
    public void drawerOpensSignInWhenLoggedOut() throws Exception {
        ProfileActivity activity = openProfile();
        // Signed out, the profile opens on the sign-in destination, with an empty title and the
        // Google button showing.
        assertEquals(R.id.authFragment, destination(activity));
        assertEquals("", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.google).getVisibility());
    }

    @Test
    public void backLeavesProfile() throws Exception {
        ProfileActivity activity = openProfile();
        click(activity.findViewById(R.id.button_back));
        // The back button finishes the activity instead of moving within the graph.
        assertTrue(activity.isFinishing());
    }

    // ---- email

    @Test
    public void signUpWithEmailOpensProfile() throws Exception {
        ProfileActivity activity = signedUp("ann@example.com");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // After sign-up the app stores the Firebase uid under "id" in its preferences.
        assertEquals(uid, CityGuideApplication.getApplicationPreferences().getString("id", null));
        assertEquals(activity.getString(R.string.profile), ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        TextView email = activity.findViewById(R.id.email);
        assertEquals(View.VISIBLE, email.getVisibility());
        assertEquals("ann@example.com", email.getText().toString());
    }

    @Test
    public void logOutThenSignInWithEmail() throws Exception {
        ProfileActivity activity = signedUp("bob@example.com");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        click(activity.findViewById(R.id.logOutBtn));
        assertEquals(R.id.authFragment, destination(activity));
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        // The default of true in getBoolean means that reading false proves "is_logged" was
        // written as false on log-out. The current user becomes anonymous rather than null.
        assertEquals(false, CityGuideApplication.getApplicationPreferences().getBoolean("is_logged", true));

        emailForm(activity, "bob@example.com", "secret1", R.id.button_sign_in);
        assertEquals(R.id.profileFragment, destination(activity));
        // Signing in again with the same email gives back the uid created at sign-up.
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void signUpAfterTheScreenIsRecreated() throws Exception {
        // e.g. turned: the FragmentManager brings the sign-in pages back itself
        ActivityController<ProfileActivity> screen = openProfileScreen().recreate();
        // After recreation, authPage must still find the SignInFragment page, which the fragment
        // manager restored.
        AppStartTest.settle(300);
        emailForm(screen.get(), "fay@example.com", "secret1", R.id.signUpBtn);
        assertEquals(R.id.profileFragment, destination(screen.get()));
    }

    @Test
    public void signInRefusesEmptyFields() throws Exception {
        ProfileActivity activity = openProfile();
        // An empty password is refused with field_not_empty before any request, and the screen
        // stays on sign-in.
        emailForm(activity, "ann@example.com", "", R.id.button_sign_in);
        assertToast(activity, R.string.field_not_empty);
        assertEquals(R.id.authFragment, destination(activity));
    }

    @Test
    public void signInRefusesMalformedEmail() throws Exception {
        ProfileActivity activity = openProfile();
        // An email with no "@" is refused as wrongly formed.
        emailForm(activity, "ann.example.com", "secret1", R.id.button_sign_in);
        assertToast(activity, R.string.wrong_email_format);
    }

    @Test
    public void signInRefusesWrongPassword() throws Exception {
        ProfileActivity activity = signedUp("cid@example.com");
        click(activity.findViewById(R.id.logOutBtn));
        // A wrong password for an existing account shows error_invalid_email and stays on sign-in.
        emailForm(activity, "cid@example.com", "secret2", R.id.button_sign_in);
        assertToast(activity, R.string.error_invalid_email);
        assertEquals(R.id.authFragment, destination(activity));
    }

    @Test
    public void signUpRefusesWeakPassword() throws Exception {
        ProfileActivity activity = openProfile();
        // "abc" is refused on sign-up as a weak password.
        emailForm(activity, "dan@example.com", "abc", R.id.signUpBtn);
        assertToast(activity, R.string.error_weak_password);
        assertEquals(R.id.authFragment, destination(activity));
    }

    @Test
    public void signUpRefusesTakenEmail() throws Exception {
        ProfileActivity activity = signedUp("eve@example.com");
        click(activity.findViewById(R.id.logOutBtn));
        // Signing up again with an email already used gets error_user_exists.
        emailForm(activity, "eve@example.com", "secret9", R.id.signUpBtn);
        assertToast(activity, R.string.error_user_exists);
    }

    @Test
    public void resetPasswordSendsMail() throws Exception {
        ProfileActivity activity = openProfile();
        // Reset needs only the email. The password is left empty here.
        emailForm(activity, "ann@example.com", "", R.id.resetPasswordBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.reset_password_send_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void resetPasswordAnsweredAfterLeavingShowsNothing() throws Exception {
        ActivityController<ProfileActivity> screen = openProfileScreen();
        View page = authPage(screen.get(), SignInFragment.class);
        ((EditText) page.findViewById(R.id.emailEdit)).setText("ann@example.com");
        // The click has no settle after it, so the reset answer is still pending when the activity
        // goes away.
        page.findViewById(R.id.resetPasswordBtn).performClick();
        // back before the answer has come
        screen.get().finish();
        // After finish and destroy, the settle lets the answer arrive. The null latest dialog
        // shows that no dialog was opened for the closed screen.
        screen.pause().stop().destroy();
        AppStartTest.settle(300);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void resetPasswordRefusesEmptyEmail() throws Exception {
        ProfileActivity activity = openProfile();
        // With an empty email the reset is refused with empty_email_format.
        emailForm(activity, "", "", R.id.resetPasswordBtn);
        assertToast(activity, R.string.empty_email_format);
    }

    // ---- phone

    @Test
    public void switchBetweenEmailAndPhone() throws Exception {
        ProfileActivity activity = openProfile();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The switch on the email page moves the pager to page 1. Unchecking the switch on the
        // phone page moves it back to 0.
        click(authPage(activity, SignInFragment.class).findViewById(R.id.phoneSwitch));
        assertEquals(1, pager.getCurrentItem());
        ((SwitchCompat) authPage(activity, PhoneFragment.class).findViewById(R.id.phoneSwitch)).setChecked(false);
        AppStartTest.settle(100);
        assertEquals(0, pager.getCurrentItem());
    }

    /** Types the number, taps sign-in and returns the code dialog. */
    static Dialog askCode(ProfileActivity activity, String phone) throws Exception {
        // The email page's switch opens the phone page first, since the number field is only on
        // that page.
        click(authPage(activity, SignInFragment.class).findViewById(R.id.phoneSwitch));
        View page = authPage(activity, PhoneFragment.class);
        ((EditText) page.findViewById(R.id.phoneEdit)).setText(phone);
        click(page.findViewById(R.id.button_sign_in));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void signInWithPhoneCode() throws Exception {
        // The log is cleared so the first FirebaseAuth entry read below belongs to this test.
        ShadowLog.clear();
        ProfileActivity activity = openProfile();
        Dialog dialog = askCode(activity, "+79991234567");
        assertTrue(dialog.isShowing());
        String sms = ShadowLog.getLogsForTag("FirebaseAuth").get(0).msg;
        // The code is the six digits after "code " in the logged message, and it is typed into the
        // dialog.
        Matcher code = Pattern.compile("code (\\d{6})").matcher(sms);
        // The message is passed with the assertion so a failure shows what was logged.
        assertTrue(sms, code.find());
        ((EditText) dialog.findViewById(R.id.editCode)).setText(code.group(1));
        click(dialog.findViewById(R.id.verifyBtn));
        assertEquals(R.id.profileFragment, destination(activity));
        TextView phone = activity.findViewById(R.id.phone);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals("+79991234567", phone.getText().toString());
    }

    @Test
    public void phoneRefusesWrongCode() throws Exception {
        ProfileActivity activity = openProfile();
        Dialog dialog = askCode(activity, "+79991234567");
        ((EditText) dialog.findViewById(R.id.editCode)).setText("1234567");
        // A seven-digit code is refused: the screen stays on sign-in and the toast mentions
        // "code".
        click(dialog.findViewById(R.id.verifyBtn));
        assertEquals(R.id.authFragment, destination(activity));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("code"));
    }

    @Test
    public void phoneRefusesMalformedNumber() throws Exception {
        ProfileActivity activity = openProfile();
        // "12" is too short to be a phone number, and the toast says so.
        askCode(activity, "12");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("phone number"));
    }

    // ---- Google

    /** What Google's sign-in screen hands back: the account with an ID token naming the person. */
    static Intent googleResult(String sub, String name, String email) throws Exception {
        // Built by plain concatenation with no escaping, so the arguments must not contain quotes
        // or backslashes.
        String claims = "{\"sub\":\"" + sub + "\",\"name\":\"" + name + "\",\"email\":\"" + email + "\"}";
        // The token has three parts split by dots. Only the middle one carries data: the claims in
        // URL-safe Base64 with no padding or line breaks.
        String token = "h." + Base64.encodeToString(claims.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".s";
        // The expiry argument is Long.MAX_VALUE / 1000, so it cannot overflow if it is multiplied
        // by 1000 later.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(sub, token, email, name, null, null, null,
                Long.MAX_VALUE / 1000, "obfuscated-" + sub, new HashSet<>());
        // The account and a success status go under the two extra keys that the sign-in result is
        // read from.
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    static ProfileActivity signedInWithGoogle() throws Exception {
        ProfileActivity activity = openProfile();
        // Account "g-100" with the name "Ann Lee" is the user that the later profile tests expect.
        googleAnswers(activity, Activity.RESULT_OK, googleResult("g-100", "Ann Lee", "ann.lee@gmail.com"));
        return activity;
    }

    static void googleAnswers(ProfileActivity activity, int result, Intent data) throws Exception {
        click(activity.findViewById(R.id.google));
        // The Google button starts its screen for a result. That request is taken from the shadow
        // and answered with the given code and data.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(asked);
        shadowOf(activity).receiveResult(asked, result, data);
        AppStartTest.settle(500);
    }

    @Test
    public void googleSignInAgainReturnsToTheSameAccount() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        click(activity.findViewById(R.id.logOutBtn));
        // linking the account to the new anonymous user is refused: the plain sign-in follows
        googleAnswers(activity, Activity.RESULT_OK, googleResult("g-100", "Ann Lee", "ann.lee@gmail.com"));
        // After log-out the user is anonymous again, yet the same Google account leads back to the
        // profile under its first uid.
        assertEquals(R.id.profileFragment, destination(activity));
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void googleSignInCancelled() throws Exception {
        ProfileActivity activity = openProfile();
        // A cancelled sign-in stays on the auth page and hides the loader again.
        googleAnswers(activity, Activity.RESULT_CANCELED, null);
        assertEquals(R.id.authFragment, destination(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void signInWithGoogle() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        assertEquals(R.id.profileFragment, destination(activity));
        assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.profileName)).getText().toString());
        // The initials are the first letters of the two names in "Ann Lee".
        assertEquals("AL", ((TextView) activity.findViewById(R.id.avatarText)).getText().toString());
        assertEquals("ann.lee@gmail.com", ((TextView) activity.findViewById(R.id.email)).getText().toString());
    }

    // ---- my profile

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void profileShowsMineWithTheConfiguredSections() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        TextView face = activity.findViewById(R.id.text_face_pass);
        // With no face pass yet, the status reads "inactive" in gray_9. The level starts at
        // "Novice" in #9E9E9E with 0 bonuses.
        assertEquals(activity.getString(R.string.inactive), face.getText().toString());
        assertEquals(activity.getColor(R.color.gray_9), face.getCurrentTextColor());
        TextView level = activity.findViewById(R.id.text_skill_level);
        assertEquals("Novice", level.getText().toString());
        assertEquals(Color.parseColor("#9E9E9E"), level.getCurrentTextColor());
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.bonusCount));
        // qrEnabled: the QR takes the initials' place; bonuses, face pass and skills are on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qr).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.avatarText).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bonusCount).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFacePass).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSkills).getVisibility());
    }

    @Test
    public void sectionsTurnedOffInTheSettingsAreHidden() throws Exception {
        ProfileActivity activity = openProfile();
        // The flags are changed in storage before the sign-up, so the profile screen built after
        // it reads them turned off.
        SettingModel settings = new SettingModel();
        SettingDB stored = settings.getByKey("geshProd");
        Setting.ProfileConfig config = stored.getSetting().getProfileConfig();
        config.setBonusEnabled(false);
        config.setFacePassEnabled(false);
        config.setSkillsEnabled(false);
        config.setQrEnabled(false);
        settings.replace(stored);
        emailForm(activity, "gus@example.com", "secret1", R.id.signUpBtn);
        assertEquals(View.GONE, activity.findViewById(R.id.bonusCount).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnFacePass).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnSkills).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.qr).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.avatarText).getVisibility());
    }

    /** A settings document that leaves the section flags out hides those sections. */
    @Test
    public void sectionFlagsLeftOutOfTheSettingsHideTheirSections() throws Exception {
        ProfileActivity activity = openProfile();
        SettingModel settings = new SettingModel();
        SettingDB stored = settings.getByKey("geshProd");
        // The setting is round-tripped through JSON so the four keys can be dropped from
        // profileConfig before it is parsed back into a Setting.
        JsonObject setting = new Gson().toJsonTree(stored.getSetting()).getAsJsonObject();
        for (String flag : new String[] {"bonusEnabled", "facePassEnabled", "skillsEnabled", "qrEnabled"}) {
            setting.getAsJsonObject("profileConfig").remove(flag);
        }
        stored.setSetting(new Gson().fromJson(setting, Setting.class));
        settings.replace(stored);
        emailForm(activity, "ida@example.com", "secret1", R.id.signUpBtn);
        // Three sections are asserted hidden and the initials shown.
        assertEquals(View.GONE, activity.findViewById(R.id.bonusCount).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnFacePass).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnSkills).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.avatarText).getVisibility());
    }

    @Test
    public void qrCodeShownAndClosed() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        // The QR opens a large bitmap over the screen with a shadow behind it, and the close icon
        // hides both.
        click(activity.findViewById(R.id.qr));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_top_qr_code).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shadow_top_qr_code).getVisibility());
        assertTrue(((ImageView) activity.findViewById(R.id.qr_code_big)).getDrawable() instanceof BitmapDrawable);
        click(activity.findViewById(R.id.iv_close_qr_code));
        assertEquals(View.GONE, activity.findViewById(R.id.container_top_qr_code).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shadow_top_qr_code).getVisibility());
    }

    @Test
    public void saveToGooglePay() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        click(activity.findViewById(R.id.saveToPayButton));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The save link is "guide-pass-" followed by the current Firebase uid.
        assertEquals("https://pay.google.com/gp/v/save/guide-pass-" + FirebaseAuth.getInstance().getCurrentUser().getUid(),
                view.getDataString());
    }

    @Test
    public void achievementsAndTheirDescriptions() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        RecyclerView categories = activity.findViewById(R.id.achievementsCategoryRv);
        // The "Traveler" category holds two achievements. "Critic" shows no count, and a tap on it
        // opens a dialog with its description.
        assertEquals("Traveler", text(row(categories, 0), R.id.title));
        RecyclerView items = row(categories, 0).findViewById(R.id.recycler);
        assertEquals(2, items.getAdapter().getItemCount());
        View critic = row(items, 0);
        assertEquals("Critic", text(critic, R.id.text_title));
        assertEquals(View.GONE, critic.findViewById(R.id.text_count).getVisibility());
        click(critic.findViewById(R.id.achievement_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Reviews written", text(dialog.getWindow().getDecorView(), android.R.id.message));
    }

    // ---- editing the profile

    static RecyclerView openSettings(ProfileActivity activity) throws Exception {
        // Tapping the profile header opens the settings destination and returns its form list,
        // whose rows the tests address by position.
        click(activity.findViewById(R.id.profile_info_group));
        assertEquals(R.id.profileSettingFragment, destination(activity));
        assertEquals(activity.getString(R.string.settings), text(activity.getWindow().getDecorView(), R.id.text_title));
        return screen(activity).getView().findViewById(R.id.settings);
    }

    @Test
    public void editNameAndSaveProfile() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        RecyclerView form = openSettings(activity);
        EditText name = row(form, 0).findViewById(R.id.editText);
        // Row 0 is the name, prefilled from the Google account.
        assertEquals("Ann Lee", name.getText().toString());
        name.setText("Ann Smith");
        click(screen(activity).getView().findViewById(R.id.saveBtn));
        AppStartTest.settle(500);
        // Saving goes back to the profile with the new name. Filling in the profile earns 20
        // bonuses and raises the level to "Traveler".
        assertEquals(R.id.profileFragment, destination(activity));
        assertEquals("Ann Smith", text(activity.getWindow().getDecorView(), R.id.profileName));
        // filling in the profile earns its reward
        assertEquals("20", text(activity.getWindow().getDecorView(), R.id.bonusCount));
        assertEquals("Traveler", text(activity.getWindow().getDecorView(), R.id.text_skill_level));
    }

    @Test
    public void saveProfileShowsTheServersError() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        RecyclerView form = openSettings(activity);
        ((EditText) row(form, 0).findViewById(R.id.editText)).setText("");
        // With an empty name, the server's error text is shown in a toast as received, and the
        // screen stays on settings.
        click(screen(activity).getView().findViewById(R.id.saveBtn));
        assertEquals("Name is required", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.profileSettingFragment, destination(activity));
    }

    @Test
    public void numberDateAndCheckboxRows() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        RecyclerView form = openSettings(activity);
        // Row 2 takes numbers only, row 3 is a date and row 5 a switch.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) row(form, 2).findViewById(R.id.editText)).getInputType());
        click(row(form, 3).findViewById(R.id.sub_title));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so updateDate(2000, 0, 15) is 15 January 2000, shown as
        // "15.01.2000".
        picker.updateDate(2000, 0, 15);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("15.01.2000", text(row(form, 3), R.id.sub_title));
        click(row(form, 5).findViewById(R.id.switch_view));
        // The switch in row 5 is stored as "news" in the app preferences.
        assertTrue(CityGuideApplication.getApplicationPreferences().getBoolean("news", false));
    }

    @Test
    public void selectRowTakesTheChosenOption() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        RecyclerView form = openSettings(activity);
        click(row(form, 4));
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 4 offers three options. The one at index 1 shows as "M".
        assertEquals(3, options.getCount());
        options.performItemClick(options.getChildAt(1), 1, 1);
        AppStartTest.settle(300);
        assertEquals("M", text(row(form, 4), R.id.sub_title));
    }

    @Test
    public void textRowPicksFromPresetsOrOther() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        RecyclerView form = openSettings(activity);
        EditText city = row(form, 1).findViewById(R.id.editText);
        click(city);
        RecyclerView presets = ShadowDialog.getLatestDialog().findViewById(R.id.rec_view);
        // Row 1 offers three choices: two presets, of which the one at index 1 is "Kazan", and an
        // "other" entry at index 2.
        assertEquals(3, presets.getAdapter().getItemCount());
        click(row(presets, 1));
        assertEquals("Kazan", city.getText().toString());
        click(city);
        presets = ShadowDialog.getLatestDialog().findViewById(R.id.rec_view);
        assertEquals(activity.getString(R.string.field_other), text(row(presets, 2), R.id.multiple));
        click(row(presets, 2));
        // Choosing "other" makes the field focusable so any text can be typed.
        assertTrue(city.isFocusable());
    }

    @Test
    public void cardsAddEditAndDelete() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        RecyclerView form = openSettings(activity);
        // The add button in row 6 opens the card dialog.
        click(row(form, 6).findViewById(R.id.action_add));
        Dialog card = ShadowDialog.getLatestDialog();
        ((EditText) card.findViewById(R.id.edit_title)).setText("Club");
        click(card.findViewById(R.id.btn_ok));
        // OK with only a title filled in is refused with a toast and adds nothing. Once the number
        // is filled in, OK adds the card.
        assertEquals("Заполните номер", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.edit_value)).setText("12345");
        click(card.findViewById(R.id.btn_ok));
        RecyclerView cards = row(form, 6).findViewById(R.id.recycler);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("Club", text(row(cards, 0), R.id.editText));

        // Tapping a card reopens the dialog with its saved number. Saving edits the card in place,
        // and the count stays at 1.
        click(row(cards, 0).findViewById(R.id.editText));
        card = ShadowDialog.getLatestDialog();
        assertEquals("12345", text(card.getWindow().getDecorView(), R.id.edit_value));
        ((EditText) card.findViewById(R.id.edit_title)).setText("Club Gold");
        click(card.findViewById(R.id.btn_ok));
        cards = row(form, 6).findViewById(R.id.recycler);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("Club Gold", text(row(cards, 0), R.id.editText));

        click(row(cards, 0).findViewById(R.id.editText));
        // Delete in the card's dialog removes it, leaving no cards.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        cards = row(form, 6).findViewById(R.id.recycler);
        assertEquals(0, cards.getAdapter().getItemCount());
    }

    // ---- rewards, skills

    /** Fills the user's name in on the server, which rewards a filled-in profile. */
    static void fillProfileOnServer(String uid) throws Exception {
        // Posts straight to the server at "guide.server" plus "/api/v2/profile", outside the app.
        // The uid is placed in the JSON without escaping.
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("guide.server") + "/api/v2/profile").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"userId\":\"" + uid + "\",\"fields\":{\"name\":\"Ann Lee\"}}").getBytes("UTF-8"));
        }
        // Fails at once unless the server answered 200, so later assertions never run on a profile
        // that was not saved.
        assertEquals(HttpURLConnection.HTTP_OK, post.getResponseCode());
    }

    @Test
    public void rewardsHistory() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        // The server records the reward, and the rewards screen loads it: one entry of 20 for
        // "Profile filled in".
        fillProfileOnServer(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // a tap on the bonus row, where the touch lands
        click(activity.findViewById(R.id.bonusCount));
        assertEquals(R.id.profileRewardsFragment, destination(activity));
        assertEquals(activity.getString(R.string.rewards_title), text(activity.getWindow().getDecorView(), R.id.text_title));
        RecyclerView rewards = screen(activity).getView().findViewById(R.id.bonusesRV);
        assertEquals(1, rewards.getAdapter().getItemCount());
        assertEquals("Profile filled in", text(row(rewards, 0), R.id.reward_title));
        assertEquals("20", text(row(rewards, 0), R.id.reward_amount));
    }

    @Test
    public void loadErrorsAreShown() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        // the server answers every request with an error
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            byte[] body = "{\"error\":\"Service unavailable\"}".getBytes("UTF-8");
            // Answers 503 with a JSON "error" field, whose text the app is expected to show as is.
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_UNAVAILABLE, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        down.start();
        String server = System.getProperty("guide.server");
        // The redirect applies to the whole JVM, so the finally block restores the old address and
        // stops the server even when an assertion fails.
        System.setProperty("guide.server", "http://127.0.0.1:" + down.getAddress().getPort());
        try {
            click(activity.findViewById(R.id.bonusCount));
            assertEquals("Service unavailable", ShadowToast.getTextOfLatestToast());
            // The toast is reset so the second check cannot pass on the first toast.
            ShadowToast.reset();
            // Going back reloads the profile from the failing server, so the same error shows
            // again.
            activity.onBackPressed();
            AppStartTest.settle(500);
            assertEquals(R.id.profileFragment, destination(activity));
            assertEquals("Service unavailable", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("guide.server", server);
            down.stop(0);
        }
    }

    @Test
    public void skillsTabsLevelsAndInfo() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        click(activity.findViewById(R.id.btnSkills));
        // The skills screen shows the current level, two skill tabs and three levels for the first
        // skill.
        assertEquals(R.id.profileSkills, destination(activity));
        View skills = screen(activity).getView();
        assertEquals("Novice", text(skills, R.id.text_skill_level));
        RecyclerView tabs = skills.findViewById(R.id.tab_skills);
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals("Explorer", text(row(tabs, 0), R.id.text_title));
        RecyclerView levels = skills.findViewById(R.id.recycler_view);
        assertEquals("Grows with your bonuses", text(skills.findViewById(R.id.view_pager), R.id.title));
        assertEquals(3, levels.getAdapter().getItemCount());
        // Expanding level 1 shows its list while level 0 stays collapsed.
        click(row(levels, 1).findViewById(R.id.item));
        assertEquals(View.VISIBLE, row(levels, 1).findViewById(R.id.recycler).getVisibility());
        assertEquals(View.GONE, row(levels, 0).findViewById(R.id.recycler).getVisibility());
        ViewPager2 pages = skills.findViewById(R.id.view_pager);
        // A tap on tab 1 turns the pager to page 1. Setting page 0 without animation selects tab 0
        // again, which turns its title black.
        click(row(tabs, 1));
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(0, false);
        AppStartTest.settle(300);
        assertEquals(activity.getColor(R.color.black), ((TextView) row(tabs, 0).findViewById(R.id.text_title)).getCurrentTextColor());

        // The info menu item opens a dialog explaining how levels are reached.
        shadowOf(activity).clickMenuItem(R.id.menu_info);
        AppStartTest.settle(100);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Earn bonuses to reach the next level.", text(info.getWindow().getDecorView(), android.R.id.message));
    }

    // ---- face pass

    @Test
    public void facePassOnboardingPagesAndAgreement() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        click(activity.findViewById(R.id.btnFacePass));
        assertEquals(R.id.facePassFragment, destination(activity));
        View face = screen(activity).getView();
        ViewPager pages = face.findViewById(R.id.boardingPager);
        TextView button = face.findViewById(R.id.button_continue);
        // Each press of continue moves one onboarding page forward. On page 1 the button reads
        // "agree", and on page 2 it reads "proceed".
        click(button);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(activity.getString(R.string.agree), button.getText().toString());
        View more = null;
        // The "more" link is taken from the page whose link is visible, and the last such page
        // wins. If none is visible, more stays null and the click throws.
        for (Fragment page : screen(activity).getChildFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().findViewById(R.id.more).getVisibility() == View.VISIBLE) {
                more = page.getView().findViewById(R.id.more);
            }
        }
        click(more);
        String agreement = shadowOf(activity).getNextStartedActivity().getDataString();
        // The link opens the agreement, a page whose address ends in "/files/facepass.html".
        assertTrue(agreement, agreement.endsWith("/files/facepass.html"));
        click(button);
        assertEquals(2, pages.getCurrentItem());
        assertEquals(activity.getString(R.string.proceed), button.getText().toString());
    }

    @Test
    public void facePassPhotoWithoutACameraShowsTheError() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        // Both permissions are granted beforehand so the third press opens the camera instead of
        // asking for them.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.btnFacePass));
        View face = screen(activity).getView();
        TextView button = face.findViewById(R.id.button_continue);
        click(button);
        click(button);
        // The third press has no settle after it, so the camera error below is raised inside the
        // try, not inside click.
        button.performClick();
        assertEquals(activity.getString(R.string.send_photo), button.getText().toString());
        assertEquals(View.VISIBLE, face.findViewById(R.id.camera_layout).getVisibility());
        try {
            AppStartTest.settle(1000);
            // Reaching this line means the settle finished without the camera error.
            throw new AssertionError("a front camera was bound");
        } catch (IllegalArgumentException noCamera) {
            // what CameraX says on a device without a front camera, as here
            assertTrue(noCamera.getMessage().startsWith("No available camera"));
        }
        // the shot fails: the error shows in red
        click(button);
        // Pressing the button again without a camera makes the shot fail, and the camera layout's
        // title then shows a non-empty error in red.
        AppStartTest.settle(1500);
        TextView title = face.findViewById(R.id.camera_layout).findViewById(R.id.title);
        assertEquals(activity.getColor(R.color.red), title.getCurrentTextColor());
        assertTrue(title.getText().length() > 0);
    }

    @Test
    public void facePassCameraRefusedWithoutPermissions() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        click(activity.findViewById(R.id.btnFacePass));
        TextView button = screen(activity).getView().findViewById(R.id.button_continue);
        click(button);
        click(button);
        // Without granted permissions, the third press asks for them.
        click(button);
        // the person denies what is asked
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Two denials are passed, one for each permission asked for, and the fragment answers with
        // the toast checked below.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        AppStartTest.settle(100);
        assertEquals("Permissions not granted by the user.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facePassPhotoUpload() throws Exception {
        ProfileActivity activity = signedInWithGoogle();
        click(activity.findViewById(R.id.btnFacePass));
        FacePassFragment face = (FacePassFragment) screen(activity);
        // the file the camera would have written
        File photo = face.createImageFile();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The presenter's upload is called directly, skipping the camera.
        new FacePassPresenter(activity).sendImage(photo, face);
        AppStartTest.settle(2500);
        assertEquals(R.id.profileFragment, destination(activity));
        assertEquals(activity.getString(R.string.active), text(activity.getWindow().getDecorView(), R.id.text_face_pass));
        // After the upload the profile shows face pass as active and 30 bonuses.
        assertEquals("30", text(activity.getWindow().getDecorView(), R.id.bonusCount));
    }
}
