/*
 * Describes what a home screen shows: an optional action form, an optional search form, a list of
 * content blocks and an events flag, all carried between components as a Parcelable. The
 * visibility getters answer from whether each form object is present, and the parcel constructor
 * reads the fields in the same order that writeToParcel writes them.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.app.objects.domain.Entity;

public class HomePage extends Entity {

    private HomeActionTemplate actionForm;

    private SearchForm searchForm;

    private List<ContentBlock> blocs;

    /**
     * Defaults to true for instances not built from a parcel; the parcel constructor overwrites it
     * with the stored value.
     */
    private boolean showEvents = true;

    protected HomePage(Parcel in) {
        super(in);
        actionForm = in.readParcelable(ActionTemplate.class.getClassLoader());
        searchForm = in.readParcelable(SearchForm.class.getClassLoader());
        // A fresh list is needed because Parcel.readList appends into the list it is given.
        blocs = new ArrayList<>();
        in.readList(blocs, ContentBlock.class.getClassLoader());
        int temp = in.readInt();
        // The flag travels as an int: 1 reads back as true and 0 as false.
        this.showEvents = temp == -1 ? null : temp == 1;
    }

    public HomeActionTemplate getActionForm() {
        return actionForm;
    }

    public boolean isShowActionForm() {
        return actionForm != null;
    }

    public boolean isShowSearchForm() {
        return searchForm != null;
    }

    public void setActionForm(HomeActionTemplate actionForm) {
        this.actionForm = actionForm;
    }

    public void setShowEvents(boolean showEvents) {
        this.showEvents = showEvents;
    }

    public boolean isShowEvents() {
        return showEvents;
    }

    public List<ContentBlock> getBlocs() {
        return blocs;
    }

    public void setBlocs(List<ContentBlock> blocs) {
        this.blocs = blocs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(actionForm, 0);
        dest.writeParcelable(searchForm, 0);
        dest.writeList(blocs);
        dest.writeInt(showEvents ? 1 : 0);
    }

    public static final Parcelable.Creator<HomePage> CREATOR = new Parcelable.Creator<HomePage>() {
        @Override
        public HomePage createFromParcel(Parcel in) {
            return new HomePage(in);
        }

        @Override
        public HomePage[] newArray(int size) {
            return new HomePage[size];
        }
    };
}
