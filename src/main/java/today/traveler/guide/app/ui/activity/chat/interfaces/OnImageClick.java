package today.traveler.guide.app.ui.activity.chat.interfaces;

import today.traveler.guide.app.rest.request.Attachment;

/**
 * Called with the tapped attachment and whether it is an image.
 */
public interface OnImageClick {
    void onImageItemClick(Attachment attachment, Boolean isImage);
}
