package today.traveler.guide.app.ui.activity.chat.interfaces;

import today.traveler.guide.app.rest.request.Attachment;

/**
 * Called with the tapped attachment and the isBigImage flag set by the caller.
 */
public interface OnImageClick {
    void onImageItemClick(Attachment attachment, Boolean isBigImage);
}
