/*
 * A text booking form field whose value and default title both start as the domain field's value.
 * It parcels its string after the base fields. It is valid unless it is required and blank.
 */
package today.traveler.guide.app.ui.booking.filter.fields;

import android.os.Parcel;

import today.traveler.guide.app.objects.domain.Field;

public class StringField extends FieldAbstract<String> {
    public StringField(Field field) {
        super(field);
        mValue = field.getValue();
        mDefaultTitle = field.getValue();
    }

    public StringField(Parcel in) {
        super(in);
        // Comes after super(in) to match the write order, where the value follows the base fields.
        mValue = in.readString();
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(mValue);
    }

    public static final Creator<StringField> CREATOR = new Creator<StringField>() {
        @Override
        public StringField createFromParcel(Parcel in) {
            return new StringField(in);
        }

        @Override
        public StringField[] newArray(int size) {
            return new StringField[size];
        }
    };

    @Override
    public boolean isValid() {
        // A null or false required flag means always valid; with required true, a null or "" value
        // fails and "x" passes.
        return getFieldRequired() == null || !getFieldRequired() || (mValue != null && !mValue.isEmpty());
    }

    @Override
    public boolean isEmpty() {
        return mValue == null || mValue.isEmpty();
    }
}
