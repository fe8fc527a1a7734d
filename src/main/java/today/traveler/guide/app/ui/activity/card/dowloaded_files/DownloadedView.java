/*
 * Empty view type the presenter is parameterised with; it declares no methods.
 */
package today.traveler.guide.app.ui.activity.card.dowloaded_files;

public interface DownloadedView {

}
