/*
 * Stores and removes favourite object keys through a lazily created FavoriteModel. When a listener
 * was given, it is told after each set or unset.
 */
package today.traveler.guide.app.component;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import today.traveler.guide.app.model.FavoriteModel;
import today.traveler.guide.app.objects.db.FavoriteDB;

public class FavoriteComponent {

    private FavoriteModel mFavoriteModel;
    private FavoriteComponentListener mListener;

    public interface FavoriteComponentListener {
        void onSuccessSetFavorite();

        void onSuccessUnsetFavorite();

        void onFailureFavorite();
    }

    /**
     * The listener may be null, and then every notification below is skipped.
     */
    public FavoriteComponent(FavoriteComponentListener listener) {
        mListener = listener;
    }

    public FavoriteModel getFavoriteModel() {
        if (mFavoriteModel == null) {
            mFavoriteModel = new FavoriteModel();
        }
        return mFavoriteModel;
    }

    /**
     * Copies only the keys out of the stored records, in the order getAll returns them. An empty
     * store gives an empty list.
     */
    public List<String> getFavorites() {
        List<FavoriteDB> favoriteList = getFavoriteModel().getAll();
        List<String> keys = new ArrayList<>();
        for (FavoriteDB favorite : favoriteList) {
            keys.add(favorite.getKey());
        }
        return keys;
    }

    public void onSetFavorite(String objKey) {
        FavoriteDB favorite = new FavoriteDB(objKey);
        // Stamps the record with the current time in milliseconds since the epoch.
        favorite.setDate(new Date().getTime());
        getFavoriteModel().replace(favorite);
        if (mListener != null) {
            mListener.onSuccessSetFavorite();
        }
    }

    /**
     * A key counts as a favourite exactly when the model finds a record for it.
     */
    public boolean isFavorite(String objKey) {
        if (getFavoriteModel().getByKey(objKey) != null) {
            return true;
        } else {
            return false;
        }
    }

    public void onUnsetFavorite(String objKey) {
        getFavoriteModel().deleteByKey(objKey);
        if (mListener != null) {
            mListener.onSuccessUnsetFavorite();
        }
    }
}
