package today.traveler.guide.app.component;

import java.util.List;

import today.traveler.guide.app.model.DownloadedGuideModel;
import today.traveler.guide.app.objects.db.AudioDB;

/**
 * Local store of downloaded audio guides, backed by a lazily created model.
 */
public class DownloadedGuideComponent {


    private DownloadedGuideModel mAudioModel;



    /**
     * Creates the model on first call and reuses it afterwards.
     */
    public DownloadedGuideModel getFavoriteModel() {
        if (mAudioModel == null) {
            mAudioModel = new DownloadedGuideModel();
        }
        return mAudioModel;
    }

    public List<AudioDB> getDownloadedGuide() {
        return getFavoriteModel().getAll();
    }

    public AudioDB getDownloadedGuideByKey(String key) {
        return getFavoriteModel().getByKey(key);
    }


    /**
     * All values are passed to the constructor and then set again before the record goes to
     * replace.
     */
    public void onSetFavorite(String key, String url, String desc, String title, String image) {
        AudioDB audio = new AudioDB(key, url, desc, title, image);

        audio.setKey(key);
        audio.setUrl(url);
        audio.setDesc(desc);
        audio.setTitle(title);
        audio.setImage(image);
        getFavoriteModel().replace(audio);
    }

    public void onUnsetFavorite(String key) {

        getFavoriteModel().deleteByKey(key);
    }
}
