/*
 * The view contract for the video card screen declares no methods.
 */
package today.traveler.guide.app.ui.video.activity.card;

public interface VideoCardActivityView {

}
