/*
 * Callback that receives the image file picked or captured in GalleryFragment.
 */
package today.traveler.guide.app.ui.activity.chat.interfaces;

import java.io.File;

public interface OnBottomSheetItemClick {
    void omItemClick(File file);
}
