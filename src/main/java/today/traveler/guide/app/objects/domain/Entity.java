package today.traveler.guide.app.objects.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the parcelable objects. It holds no fields and writes nothing, so subclasses that skip
 * super(in) or super.writeToParcel keep a matching Parcel layout, and no column or JSON key is
 * added to its subclasses.
 */
public class Entity implements Parcelable {

    public Entity() {
    }

    protected Entity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
