/*
 * Carries the placeholder text of a search field and moves it through a Parcel; HomePage's
 * isShowSearchForm is true exactly when it holds one.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import today.traveler.guide.app.objects.domain.Entity;

public class SearchForm extends Entity {

    private String placeholder;

    protected SearchForm(Parcel in) {
        super(in);
        // After super(in), the placeholder is the single string this class adds to the parcel.
        placeholder = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeholder);
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public static final Parcelable.Creator<SearchForm> CREATOR = new Parcelable.Creator<SearchForm>() {
        @Override
        public SearchForm createFromParcel(Parcel in) {
            return new SearchForm(in);
        }

        @Override
        public SearchForm[] newArray(int size) {
            return new SearchForm[size];
        }
    };
}
