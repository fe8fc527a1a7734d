/*
 * Base state shared by booking form fields: id, title, type, options and required flag copied from
 * a domain field, plus display titles, a typed value and an error message, observable for data
 * binding. Subclasses set mValue, expose it through getValue, and define isValid and isEmpty. They
 * also parcel their own value after the base fields. The parcel format is positional, so the
 * Parcel constructor must keep the same order as writeToParcel, and any field added to one must be
 * added to the other at the same place.
 */
package today.traveler.guide.app.ui.booking.filter.fields;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.app.objects.domain.Field;

public abstract class FieldAbstract<DataT> extends BaseObservable implements Parcelable {
    protected String mFieldId;
    protected String mFieldTitle;
    protected String mFieldType;
    protected List<String> mFieldOptions;
    protected Boolean mFieldRequired;
    protected String mTitle;
    protected String mDefaultTitle;
    /**
     * Not written by the base writeToParcel or read by the base Parcel constructor; each subclass
     * handles its own value after the base fields.
     */
    protected DataT mValue;
    /**
     * Parcelled with the other fields, so an error message shown before the state was saved is
     * still present after restore.
     */
    private String mError;

    public FieldAbstract(Field field) {
        mFieldId = field.getId();
        mFieldTitle = field.getName();
        mFieldType = field.getType();
        mFieldOptions = field.getOptions();
        mFieldRequired = field.getRequired();
    }

    public void setValue(DataT value) {
        mValue = value;
    }

    public abstract DataT getValue();

    public abstract boolean isValid();

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    public List<String> getFieldOptions() {
        return mFieldOptions;
    }

    public String getFieldId() {
        return mFieldId;
    }

    public String getFieldTitle() {
        return mFieldTitle;
    }

    public String getFieldType() {
        return mFieldType;
    }

    public void setFieldRequired(Boolean required) {
        mFieldRequired = required;
    }

    public Boolean getFieldRequired() {
        return mFieldRequired;
    }

    public FieldAbstract(Parcel in) {
        mFieldId = in.readString();
        mFieldTitle = in.readString();
        mFieldType = in.readString();
        // The count tells whether a list follows; the list is read only when the count is above
        // zero, so an empty list written out comes back as null. Example: options A and B write 2
        // and then the list, while an empty list writes 0 and nothing else.
        int size = in.readInt();
        if (size > 0) {
            mFieldOptions = new ArrayList<>();
            in.readList(mFieldOptions, String.class.getClassLoader());
        }
        int i = in.readInt();
        // Tri-state decoding of the required flag, mirroring writeToParcel: -1 is null, 1 is true,
        // 0 is false.
        mFieldRequired = i == -1 ? null : (i == 1);
        mTitle = in.readString();
        mDefaultTitle = in.readString();
        mError = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFieldId);
        dest.writeString(mFieldTitle);
        dest.writeString(mFieldType);
        // The size goes first so the reader knows whether a list follows; null and empty both
        // write 0 and skip the list.
        dest.writeInt(mFieldOptions == null ? 0 : mFieldOptions.size());
        if (mFieldOptions != null && !mFieldOptions.isEmpty()) {
            dest.writeList(mFieldOptions);
        }
        dest.writeInt(mFieldRequired == null ? -1 : mFieldRequired ? 1 : 0);
        dest.writeString(mTitle);
        dest.writeString(mDefaultTitle);
        dest.writeString(mError);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public abstract boolean isEmpty();
}
