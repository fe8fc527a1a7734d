/*
 * Wraps DownloadedGuideModel to list, look up, store and delete downloaded audio guides by key,
 * creating the model lazily on first use.
 */
package today.traveler.guide.app.component;

import java.util.List;

import today.traveler.guide.app.model.DownloadedGuideModel;
import today.traveler.guide.app.objects.db.AudioDB;

public class DownloadedGuideComponent {


    private DownloadedGuideModel mAudioModel;



    public DownloadedGuideModel getDownloadedGuideModel() {
        if (mAudioModel == null) {
            mAudioModel = new DownloadedGuideModel();
        }
        return mAudioModel;
    }

    public List<AudioDB> getDownloadedGuide() {
        return getDownloadedGuideModel().getAll();
    }

    public AudioDB getDownloadedGuideByKey(String key) {
        return getDownloadedGuideModel().getByKey(key);
    }


    /**
     * The setters write the same values the constructor was given. The record is then stored
     * through the model's replace.
     */
    public void onSetDownloadedGuide(String key, String url, String desc, String title, String image) {
        AudioDB audio = new AudioDB(key, url, desc, title, image);

        audio.setKey(key);
        audio.setUrl(url);
        audio.setDesc(desc);
        audio.setTitle(title);
        audio.setImage(image);
        getDownloadedGuideModel().replace(audio);
    }

    public void onUnsetDownloadedGuide(String key) {

        getDownloadedGuideModel().deleteByKey(key);
    }
}
