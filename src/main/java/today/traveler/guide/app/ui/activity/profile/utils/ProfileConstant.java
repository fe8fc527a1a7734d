/*
 * Holds string keys for the profile's id, name, email, telephone, Google payment id and logged-in
 * flag, so every user of these keys shares one spelling.
 */
package today.traveler.guide.app.ui.activity.profile.utils;

public class ProfileConstant {
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String TELEPHONE = "telephone";
    public static final String GOOGLE_PAYMENT_ID = "payment.google";
    public static final String IS_LOGGED = "is_logged";
}
