/*
 * Empty view contract that types the presenter and that VideoListActivity implements.
 */
package today.traveler.guide.app.ui.video.activity.list;

public interface VideoListActivityView {

}
