/*
 * Plain Gson model of a title, a bonus count and a date, read from the matching JSON keys. It is
 * not Parcelable.
 */
package today.traveler.guide.app.rest.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardModel {
    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("bonuses")
    public int bonuses;

    @Expose
    @SerializedName("date")
    public long date;
}
