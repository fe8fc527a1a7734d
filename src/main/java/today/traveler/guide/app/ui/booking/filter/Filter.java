/*
 * Holds the chosen action template and its list of fields for the booking screen, observable for
 * data binding. It also carries the pair across Android Parcels so it can be passed between
 * components and restored. Reading back follows the writing order: the action first, then the
 * typed field list.
 */
package today.traveler.guide.app.ui.booking.filter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.List;

import today.traveler.guide.app.objects.ActionTemplate.Field;
import today.traveler.guide.app.objects.domain.ActionTemplate;

public class Filter extends BaseObservable implements Parcelable {
    public ActionTemplate action;
    public List<Field> fields;

    public Filter(ActionTemplate action, List<Field> fields) {
        this.action = action;
        // Only a non-empty list is kept; a null or empty list leaves fields null, so callers must
        // handle null rather than an empty list.
        if (fields != null && !fields.isEmpty()) {
            this.fields = fields;
        }
    }

    public ActionTemplate getAction() {
        return action;
    }

    public void setAction(ActionTemplate action) {
        this.action = action;
    }

    /**
     * Must read in the exact order writeToParcel writes: the action parcelable, then the typed
     * list rebuilt with Field.CREATOR.
     */
    protected Filter(Parcel in) {
        action = in.readParcelable(ActionTemplate.class.getClassLoader());
        fields = in.createTypedArrayList(Field.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(action, flags);
        // In the form createTypedArrayList reads back; a null list reads back as null.
        dest.writeTypedList(fields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

}
