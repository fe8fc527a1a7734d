/*
 * Drives the booking flow under Robolectric against the shared StubServer. Each test reaches a
 * HomeActivity through start, opens a CardActivity, ListActivity or a service's Intent, presses
 * the action that starts BookingActivity, fills the form rows and sends it. The helpers run in a
 * fixed order: start makes sure the object is stored, card opens its card, reserve taps the book
 * button, and open builds the started booking screen and waits for its form list. row lays that
 * list out so positions resolve to views, and send clears toasts before pressing OK. Outcomes are
 * read from the latest toast or dialog, the next started activity and isFinishing.
 */
package today.traveler.guide.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import guide.server.StubServer;
import ru.evtatia.sdk.kassa.payments.CheckoutActivity;
import today.traveler.guide.R;
import today.traveler.guide.app.component.CategoryComponent;
import today.traveler.guide.app.component.ObjectsComponent;
import today.traveler.guide.app.component.ServicesComponent;
import today.traveler.guide.app.model.ServicesListContainer;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.provider.net.mapper.ActionTemplateMapper;
import today.traveler.guide.app.ui.activity.card.CardActivity;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.list.ListActivity;
import today.traveler.guide.app.ui.activity.splash.SplashActivity;
import today.traveler.guide.app.ui.booking.booking.BookingActivity;
import today.traveler.guide.app.ui.booking.booking.PaymentWebActivity;

/**
 * The booking form reached from a card's book button and a category's action, its
 * fields, the request and its checks, and the payment the server asks for (web page or the kassa
 * stand-in, which answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * The launcher's start to Home. The first start imports the bundled objects; one that only the
     * server has comes with the next start's update.
     */
    private static Activity start(String objectId) throws Exception {
        // Obtains the shared server before any activity is built; the returned value is not used
        // here.
        StubServer.shared();
        Activity holder = null;
        // At most two launcher starts. The condition skips the second when the first already
        // stored the object, so a bundled object costs one start and a server-only one, which
        // comes with the next start's update, costs two.
        for (int run = 0; run < 2 && (holder == null || new ObjectsComponent(holder, null).getItem(objectId) == null); run++) {
            // waitForStart returns the Intent the splash screen started for Home, and that Intent
            // builds the Home used as the holder.
            Intent home = AppStartTest.waitForStart(Robolectric.buildActivity(SplashActivity.class).setup().get());
            holder = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            // Polls up to 60 times with 50 ms settles, about three seconds, for the import to
            // store the object.
            for (int i = 0; i < 60 && new ObjectsComponent(holder, null).getItem(objectId) == null; i++) {
                AppStartTest.settle(50);
            }
        }
        // Fails here, rather than later on a null object, when neither start brought the object.
        assertNotNull(new ObjectsComponent(holder, null).getItem(objectId));
        // Drains every Intent Home started, plain and for-result, so later getNextStartedActivity
        // calls see only what the card or booking screens start; the body is empty because each
        // call already consumes one entry.
        while (shadowOf(holder).getNextStartedActivity() != null || shadowOf(holder).getNextStartedActivityForResult() != null) {
            // only what the booking screens start counts below
        }
        return holder;
    }

    /**
     * Opens the card as Home does, with the stored object under param.object, then settles 300 ms
     * so its views fill.
     */
    private static CardActivity card(String objectId) throws Exception {
        Activity holder = start(objectId);
        Objects object = new ObjectsComponent(holder, null).getItem(objectId);
        CardActivity card = Robolectric.buildActivity(CardActivity.class,
                new Intent(holder, CardActivity.class).putExtra("param.object", object)).setup().get();
        AppStartTest.settle(300);
        return card;
    }

    /** The card's book button; the booking screen it starts, once the form is there. */
    private static BookingActivity bookFromCard(String objectId) throws Exception {
        CardActivity card = card(objectId);
        reserve(card);
        // Under Robolectric the card only records the Intent it starts, so open builds the
        // BookingActivity from that Intent.
        return open(shadowOf(card).getNextStartedActivity());
    }

    /** The card's own book button, last in its root (its service rows have buttons under the same id). */
    private static void reserve(CardActivity card) {
        // The content frame's first child is the card's layout root. Its last child is taken
        // instead of calling findViewById, which could return a service row's button carrying the
        // same R.id.button_reserve.
        ViewGroup root = (ViewGroup) ((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0);
        View button = root.getChildAt(root.getChildCount() - 1);
        // The id and visibility checks guard the assumption that the last child is the card's own
        // book button.
        assertEquals(R.id.button_reserve, button.getId());
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    /**
     * Checks that the Intent targets BookingActivity, builds it, and waits up to 100 × 50 ms for
     * R.id.booking_actions, then 100 ms more for its rows. When the list never appears, as in the
     * signed-out test, it still returns so the caller can assert the absence.
     */
    private static BookingActivity open(Intent intent) throws Exception {
        assertEquals(BookingActivity.class.getName(), intent.getComponent().getClassName());
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && booking.findViewById(R.id.booking_actions) == null; i++) {
            AppStartTest.settle(50);
        }
        AppStartTest.settle(100);
        return booking;
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. A 1080×5000 box is
     * tall enough for the forms used here, so findViewByPosition returns the row instead of null
     * for a row off screen.
     */
    private static View row(BookingActivity booking, int position) {
        RecyclerView form = booking.findViewById(R.id.booking_actions);
        form.measure(0, 0);
        form.layout(0, 0, 1080, 5000);
        return form.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Needs a text row: a row without R.id.editText fails with a NullPointerException or
     * ClassCastException.
     */
    private static void type(BookingActivity booking, int position, String text) {
        ((EditText) row(booking, position).findViewById(R.id.editText)).setText(text);
    }

    /** Presses OK and waits while the request runs. */
    private static void send(BookingActivity booking) throws Exception {
        // Resetting first means toast() returns only a toast raised by this send, not one left
        // over from an earlier attempt.
        ShadowToast.reset();
        booking.findViewById(R.id.button_ok).performClick();
        // 1.5 s covers the request's round trip to the server and the screen's reaction to the
        // answer.
        AppStartTest.settle(1500);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The cathedral's form, rows: name, guests, date, language, bells, telephone, email. */
    private static void fillCathedral(BookingActivity booking, String phone, String email) throws Exception {
        type(booking, 0, "Anna");
        type(booking, 1, "2");
        // The month is zero-based as in DatePicker: 2027, 0, 5 reads 05.01.2027, as
        // filledFormIsSentAndThanked checks.
        pickDate(booking, 2, 2027, 0, 5);
        // Option index 1 of the language list, which the same test reads back as German.
        selectOption(booking, 3, 1);
        // Clicking the switch turns the bell tower row on.
        row(booking, 4).findViewById(R.id.switch_view).performClick();
        type(booking, 5, phone);
        type(booking, 6, email);
    }

    private static void pickDate(BookingActivity booking, int position, int year, int month, int day) throws Exception {
        // The date dialog opens from the row's sub_title; confirming with the positive button
        // writes the chosen date back into that row.
        row(booking, position).findViewById(R.id.sub_title).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStartTest.settle(100);
    }

    private static void selectOption(BookingActivity booking, int position, int option) throws Exception {
        row(booking, position).performClick();
        AppStartTest.settle(100);
        androidx.appcompat.app.AlertDialog list = null;
        // The option list is shown as a DialogFragment; the last one in the fragment manager is
        // taken, and its AlertDialog list gets the click.
        for (Fragment f : booking.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) list = (androidx.appcompat.app.AlertDialog) ((DialogFragment) f).getDialog();
        }
        // Position and id are both the option index.
        list.getListView().performItemClick(null, option, option);
        AppStartTest.settle(100);
    }

    @Test
    public void bookButtonOpensTheForm() throws Exception {
        BookingActivity booking = bookFromCard("cathedral");
        assertEquals("Book a visit", booking.getSupportActionBar().getTitle().toString());
        assertEquals("Free visits with a guide", ((TextView) booking.findViewById(R.id.description)).getText().toString());
        // The cathedral's seven rows, in the order fillCathedral fills them.
        assertEquals(7, ((RecyclerView) booking.findViewById(R.id.booking_actions)).getAdapter().getItemCount());
        // A required row's label ends in an asterisk.
        assertEquals("Your name *", ((TextView) row(booking, 0).findViewById(R.id.textView)).getText().toString());
        // no required flag: an optional row
        assertEquals("Bell tower", ((TextView) row(booking, 4).findViewById(R.id.switch_text)).getText().toString());
    }

    @Test
    public void signedOutTheFormStaysEmpty() throws Exception {
        // the start-up provider the manifest declares, as the system runs it before the app
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "today.traveler.guide.firebaseinitprovider");
        // Signing out after the card opens but before the button is pressed leaves the booking
        // screen without a user.
        CardActivity card = card("cathedral");
        FirebaseAuth.getInstance().signOut();
        reserve(card);
        BookingActivity booking = open(shadowOf(card).getNextStartedActivity());
        assertEquals("Book a visit", booking.getSupportActionBar().getTitle().toString());
        // Without a user no form list is built, yet the screen stays open instead of finishing.
        assertNull(booking.findViewById(R.id.booking_actions));
        assertFalse(booking.isFinishing());
    }

    @Test
    public void formComesBackAfterTheProcessIsKilled() throws Exception {
        BookingActivity booking = bookFromCard("cathedral");
        // the saved state goes through a Parcel, as when the system restarts the process
        Bundle state = new Bundle();
        // The instrumentation call runs onSaveInstanceState as the system would.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(booking, state);
        Parcel parcel = Parcel.obtain();
        // A round trip through a Parcel fails on any saved value that cannot be parcelled, which
        // an in-memory Bundle would not show; setDataPosition(0) rewinds before reading.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The app's class loader is needed to read the app's own Parcelable types back.
        Bundle restored = parcel.readBundle(BookingActivity.class.getClassLoader());
        // The same Intent with the restored bundle, as after the system restarts the process.
        BookingActivity again = Robolectric.buildActivity(BookingActivity.class, booking.getIntent()).setup(restored).get();
        AppStartTest.settle(1000);
        assertEquals("Book a visit", again.getSupportActionBar().getTitle().toString());
        assertEquals(7, ((RecyclerView) again.findViewById(R.id.booking_actions)).getAdapter().getItemCount());
    }

    @Test
    public void filledFormIsSentAndThanked() throws Exception {
        BookingActivity booking = bookFromCard("cathedral");
        // A +7 phone and a complete email pass the checks that
        // wrongFieldsAreRefusedWithTheirMessage trips.
        fillCathedral(booking, "+79991234567", "anna@mail.example");
        assertEquals("05.01.2027", ((TextView) row(booking, 2).findViewById(R.id.sub_title)).getText().toString());
        assertEquals("German", ((TextView) row(booking, 3).findViewById(R.id.sub_title)).getText().toString());
        send(booking);
        // the server checks the required fields; a free visit gets its message in the thank-you dialog
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(booking.getString(R.string.thank_you), shadowOf(thanks).getTitle().toString());
        // Only the prefix is checked because the order part after it varies; the full message is
        // the failure text.
        assertTrue(shadowOf(thanks).getMessage().toString(), shadowOf(thanks).getMessage().toString().startsWith("Request accepted, order "));
        // Confirming the thank-you dialog is what closes the booking screen.
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStartTest.settle(100);
        assertTrue(booking.isFinishing());
    }

    @Test
    public void profileCardFillsATextField() throws Exception {
        // Opening the card runs the app start, after which the current user's uid is available to
        // the profile request.
        CardActivity card = card("cathedral");
        // a saved value of the profile's multiple fields, as the profile screen stores it
        post("/api/v2/profile", "{\"userId\":\"" + FirebaseAuth.getInstance().getCurrentUser().getUid()
                + "\",\"multipleFields\":{\"name\":[{\"id\":\"1\",\"label\":\"Me\",\"value\":\"Anna Petrova\"}]}}");
        reserve(card);
        BookingActivity booking = open(shadowOf(card).getNextStartedActivity());
        EditText name = row(booking, 0).findViewById(R.id.editText);
        // Clicking the name field shows a dialog that lists the saved profile values.
        name.performClick();
        RecyclerView saved = ShadowDialog.getLatestDialog().findViewById(R.id.rec_view);
        // The dialog's list is laid out by hand so its first row exists to click.
        saved.measure(0, 0);
        saved.layout(0, 0, 1080, 1000);
        // Picking the saved entry copies its value into the field.
        saved.getChildAt(0).performClick();
        assertEquals("Anna Petrova", name.getText().toString());
        assertFalse(booking.isFinishing());
    }

    @Test
    public void wrongFieldsAreRefusedWithTheirMessage() throws Exception {
        BookingActivity booking = bookFromCard("cathedral");
        // With nothing filled, the required-fields message comes first.
        send(booking);
        assertEquals(booking.getString(R.string.error_not_filled_required_fields), toast());
        // A phone starting with 8 instead of +7 is refused with the phone message.
        fillCathedral(booking, "89991234567", "anna@mail.example");
        send(booking);
        assertEquals("Не корректно заполнено поле телефона", toast());
        // With the phone corrected, an email without a domain is refused with the email message.
        type(booking, 5, "+79991234567");
        type(booking, 6, "anna@");
        send(booking);
        assertEquals("Не корректно заполнено поле email", toast());
        // None of the three refusals started a screen or closed the form.
        assertNull(shadowOf(booking).getNextStartedActivity());
        assertFalse(booking.isFinishing());
    }

    @Test
    public void webPaymentOpensTheServersPage() throws Exception {
        // The cafe's form has a name row first, and its server answers with a web payment.
        BookingActivity booking = bookFromCard("cafe");
        type(booking, 0, "Anna");
        send(booking);
        Intent started = shadowOf(booking).getNextStartedActivity();
        assertEquals(PaymentWebActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(toast().startsWith("Order "));
        // The booking screen finishes once it hands over to the payment page.
        assertTrue(booking.isFinishing());
        PaymentWebActivity page = Robolectric.buildActivity(PaymentWebActivity.class, started).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The web view loads a page from the same server, under /pay/.
        assertTrue(url.startsWith(StubServer.shared().url() + "/pay/"));
        // Fetching the page directly checks its text; nothing pays the order.
        assertTrue(get(url).contains("the order stays unpaid"));
    }

    @Test
    public void inAppPaymentIsCancelledByTheKassa() throws Exception {
        // museum-tour is a service, not an object, so its booking Intent is built here from the
        // service's action template.
        Activity holder = start("museum");
        Service tour = new ServicesComponent(holder, null).getItem("museum-tour");
        // as the reserve button of ServiceItemAdapter builds it
        BookingActivity booking = open(BookingActivity.getCallingIntent(holder, new ActionTemplateMapper().transform(tour.getActionTemplate()),
                tour.getActionTemplate().getFields(), "service", tour.getId(), null));
        // The service form's rows: date first, then name.
        pickDate(booking, 0, 2027, 0, 5);
        type(booking, 1, "Anna");
        send(booking);
        // the server asks for an in-app payment; the kassa's screen answers cancelled
        Intent checkout = shadowOf(booking).getNextStartedActivityForResult().intent;
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        Activity kassa = Robolectric.buildActivity(CheckoutActivity.class, checkout).setup().get();
        // CheckoutActivity finishes as soon as it is created, so its result code and Intent can
        // already be handed back.
        assertTrue(kassa.isFinishing());
        assertFalse(booking.isFinishing());
        // Delivers that result to the booking screen as onActivityResult would.
        shadowOf(booking).receiveResult(checkout, shadowOf(kassa).getResultCode(), shadowOf(kassa).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(kassa).getResultCode());
        // A cancelled payment closes the booking screen.
        assertTrue(booking.isFinishing());
    }

    @Test
    public void otherPaymentProviderOpensNothing() throws Exception {
        // the hotel's form has no fields, and its server names a provider the app has no screen for
        BookingActivity booking = bookFromCard("hotel");
        // No rows, so sending needs no input.
        assertEquals(0, ((RecyclerView) booking.findViewById(R.id.booking_actions)).getAdapter().getItemCount());
        send(booking);
        assertNull(shadowOf(booking).getNextStartedActivity());
        assertEquals(booking.getString(R.string.request_payment_error), toast());
        assertFalse(booking.isFinishing());
    }

    @Test
    public void onlineSearchShowsTheServicesFound() throws Exception {
        // start with hotel makes sure the hotel data is stored before the hotels category is read.
        Activity holder = start("hotel");
        ListActivity list = Robolectric.buildActivity(ListActivity.class, new Intent(holder, ListActivity.class)
                .putExtra("param.category", new CategoryComponent(holder, null).getCategory("hotels"))).setup().get();
        AppStartTest.settle(300);
        // The category's action template button opens the search form.
        list.findViewById(R.id.widget_action_template).performClick();
        BookingActivity booking = open(shadowOf(list).getNextStartedActivity());
        pickDate(booking, 0, 2027, 0, 5);
        selectOption(booking, 1, 1);
        send(booking);
        Intent results = shadowOf(booking).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), results.getComponent().getClassName());
        // The results list is opened in search mode.
        assertTrue(results.getBooleanExtra("param.is.search", false));
        // The found services travel in the static ServicesListContainer.services list rather than
        // the Intent, so that list is checked directly: two, with Double room first.
        assertEquals(2, ServicesListContainer.services.size());
        assertEquals("Double room", ServicesListContainer.services.get(0).getTitle());
        ListActivity found = Robolectric.buildActivity(ListActivity.class, results).setup().get();
        AppStartTest.settle(300);
        RecyclerView rooms = found.findViewById(R.id.widget_recycler_view);
        assertEquals(View.VISIBLE, rooms.getVisibility());
        // Built from that Intent, the results list shows both services.
        assertEquals(2, rooms.getAdapter().getItemCount());
    }

    private static String get(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // With \A as the delimiter, next() returns the whole body as one token; an empty body
            // throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    private static void post(String path, String json) throws Exception {
        // Posts JSON to the shared server; getResponseCode sends the request and reads the answer,
        // and anything other than 200 fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.shared().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(HttpURLConnection.HTTP_OK, c.getResponseCode());
    }
}
