/*
 * Carries a review (user id, object id, comment text and an optional rating) and lets it move
 * between Android components as a Parcelable. A Parcel is read back by position, so writeToParcel
 * and the Parcel constructor must keep the same order. That order is three strings, then a marker
 * byte, then the rating as a double only when the marker is nonzero.
 */
package today.traveler.guide.app.rest.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewBody implements Parcelable {

    String userId;
    String objectId;
    String comment;
    Double rating;

    public ReviewBody(String userId, String objectId, String comment, Double rating) {
        this.userId = userId;
        this.objectId = objectId;
        this.comment = comment;
        this.rating = rating;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A zero marker restores a null rating, so
     * null and 0.0 stay distinct.
     */
    protected ReviewBody(Parcel in) {
        userId = in.readString();
        objectId = in.readString();
        comment = in.readString();
        if (in.readByte() == 0) {
            rating = null;
        } else {
            rating = in.readDouble();
        }
    }

    /**
     * Android uses this creator to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<ReviewBody> CREATOR = new Creator<ReviewBody>() {
        @Override
        public ReviewBody createFromParcel(Parcel in) {
            return new ReviewBody(in);
        }

        @Override
        public ReviewBody[] newArray(int size) {
            return new ReviewBody[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(objectId);
        dest.writeString(comment);
        // Null marker byte, matching the Parcel constructor
        if (rating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(rating);
        }
    }
}
