package today.traveler.guide.app.model;

import android.net.Uri;

/**
 * An image picked from the gallery for a chat message.
 */
public class ImageModel {

    private Uri image;

    public ImageModel() {
    }

    public Uri getImage() {
        return image;
    }

    public void setImage(Uri image) {
        this.image = image;
    }
}
