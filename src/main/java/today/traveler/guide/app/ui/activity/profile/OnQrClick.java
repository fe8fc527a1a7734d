/*
 * Request to show the signed-in user's QR code; ProfileActivity handles it.
 */
package today.traveler.guide.app.ui.activity.profile;

interface OnQrClick {
    void qrClick();
}
