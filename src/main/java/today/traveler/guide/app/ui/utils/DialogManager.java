/*
 * Static helpers that build and immediately show alert dialogs for notices, errors, achievement
 * descriptions and a playback-speed picker. Each dialog's positive button dismisses it. Some
 * dialogs also call back into other code, and the speed picker hands the chosen row index to a
 * SpeedListener.
 */
package today.traveler.guide.app.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.activity.profile.adapter.AchievementsAdapter;
import today.traveler.guide.app.ui.booking.booking.fragment.BookingFragmentCallback;

public class DialogManager {

    public static void showResetPassword(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.reset_password)
                .setMessage(R.string.reset_password_send_message)
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> dialog.dismiss()).show();
    }

    /**
     * finishActivity runs only from the OK button. Closing the dialog any other way leaves the
     * activity open, because no cancel or dismiss listener is set here.
     */
    public static void showActionResponseMessage(Context context, String textMessage, BookingFragmentCallback bookingFragmentCallback) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.thank_you)
                .setMessage(textMessage)
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                    dialog.dismiss();
                    bookingFragmentCallback.finishActivity();
                }).show();
    }

    public static void showAchievementDescription(Context context, String title, String description) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                    // The static flag is reset both here and in the dismiss listener. The dismiss
                    // listener alone covers back presses and outside taps, and the OK path reaches
                    // it too, because dismissing fires it.
                    AchievementsAdapter.isClicked = false;
                    dialog.dismiss();
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AchievementsAdapter.isClicked = false;
                    }
                }).show();
    }

    public static void showActionResponseError(Context context, String textMessage) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(textMessage)
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> dialog.dismiss()).show();
    }

    public static void showSpeedDialog(Context context, PlayerHelper.SpeedListener listener) {
        androidx.appcompat.app.AlertDialog.Builder speedDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
        speedDialog.setTitle(context.getString(R.string.speed_dialog_title))
                .setItems(R.array.audio_speed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the zero-based position of the tapped row in the audio_speed
                        // array, and tapping a row also closes the list dialog.
                        listener.setSpeed(which);
                    }
                });
        speedDialog.show();
    }
}
