/*
 * A boolean booking form field whose value comes from the string value of a domain field. It
 * round-trips through a Parcel by writing its value after the shared fields of FieldAbstract. It
 * always reports itself valid and never empty.
 */
package today.traveler.guide.app.ui.booking.filter.fields;

import android.os.Parcel;

import today.traveler.guide.app.objects.domain.Field;

public class BooleanField extends FieldAbstract<Boolean> {
    public BooleanField(Field field) {
        super(field);

        try {
            // Boolean.valueOf gives true only for "true" in any letter case; anything else, null
            // included, yields false, so this constructor leaves mValue non-null.
            mValue = Boolean.valueOf(field.getValue());
        } catch (Exception ignored) {
        }
    }

    public Boolean getValue() {
        return mValue;
    }

    public BooleanField(Parcel in) {
        super(in);

        // Has to follow super(in) because the value was written after the base fields; -1 restores
        // null, 1 true and 0 false.
        int value = in.readInt();
        mValue = value == -1 ? null : (value == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(mValue == null ? -1 : mValue ? 1 : 0);
    }

    public static final Creator<BooleanField> CREATOR = new Creator<BooleanField>() {
        @Override
        public BooleanField createFromParcel(Parcel in) {
            return new BooleanField(in);
        }

        @Override
        public BooleanField[] newArray(int size) {
            return new BooleanField[size];
        }
    };

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
