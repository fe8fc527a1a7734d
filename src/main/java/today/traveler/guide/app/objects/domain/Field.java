/*
 * Holds one input of an action form. The id, name and type are fixed when the Field is
 * constructed, while the value, required flag and options are set afterwards.
 */
package today.traveler.guide.app.objects.domain;

import java.util.List;

/**
 * Domain form of {@link today.traveler.guide.app.objects.ActionTemplate.Field}: the title is
 * exposed as the name and the options as a list.
 */
public class Field {

    private String mId;
    private String mName;
    private String mType;
    private String mValue;
    private Boolean mRequired;
    private List<String> mOptions;

    /**
     * The title argument is stored as mName and comes back from getName. The value, required flag
     * and options start as null.
     */
    public Field(String id, String title, String type) {
        mId = id;
        mName = title;
        mType = type;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public Boolean getRequired() {
        return mRequired;
    }

    public void setRequired(Boolean required) {
        mRequired = required;
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public void setOptions(List<String> options) {
        // Keeps the given list itself, so later edits by the caller show through getOptions.
        mOptions = options;
    }
}
