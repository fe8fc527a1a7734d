/*
 * Empty Parcelable base extended by OnlineSearchResponse and ResponseAction.
 */
package today.traveler.guide.app.rest.response;

import android.os.Parcelable;

public abstract class ApiResponse implements Parcelable {

}
