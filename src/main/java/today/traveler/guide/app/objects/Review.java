package today.traveler.guide.app.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A review of an object as the server returns it: creation time in epoch milliseconds, rating and
 * comment.
 */
public class Review {

    @SerializedName("createdAt")
    private long mCreatedAt;
    @SerializedName("rating")
    private Float mRating;
    @SerializedName("comment")
    private String mComment;

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public Float getRating() {
        return mRating;
    }

    public String getComment() {
        return mComment;
    }
}
