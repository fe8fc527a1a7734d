/*
 * Request body for saving a profile, serialized by Gson under the names userId, fields and
 * multipleFields. It is built either from a whole ProfileModel or from a plain field map and a
 * user id.
 */
package today.traveler.guide.app.rest.response.profile;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

import today.traveler.guide.app.objects.ActionTemplate;

/**
 * The profile fields to save for a user.
 */
public class UpdateProfileModel {

    @SerializedName("userId")
    private String userId;

    @SerializedName("fields")
    private HashMap<String, String> fields;

    @SerializedName("multipleFields")
    private HashMap<String, ArrayList<ActionTemplate.MultipleField>> multipleFields;

    /**
     * Takes the user id, single-value fields and multi-value fields straight from the given
     * profile.
     */
    public UpdateProfileModel(ProfileModel profileModel) {
        userId = profileModel.getUserId();
        fields = profileModel.getFields();
        multipleFields = profileModel.getMultipleFields();
    }

    /**
     * Leaves multipleFields null unless setMultipleFields is called afterwards.
     */
    public UpdateProfileModel(HashMap<String, String> fields, String userId) {
        this.fields = fields;
        this.userId = userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFields(HashMap<String, String> fields) {
        this.fields = fields;
    }

    public void setMultipleFields(HashMap<String, ArrayList<ActionTemplate.MultipleField>> multipleFields) {
        this.multipleFields = multipleFields;
    }
}
