package today.traveler.guide.app.ui.booking.booking.fragment;

/**
 * Callback фрагмента бронирования
 */
public interface BookingFragmentCallback {

    /**
     * Закрытие активити
     */
    void finishActivity();
}
