/*
 * Navigation drawer list in which each fixed row position has its own item factory. The
 * constructor registers a header factory as the first-item factory and a home factory as the
 * default, then puts event, favorite, map, profile and optionally webcam factories at positions 1
 * to 5. Each factory reports clicks back through its listener interface. The adapter clears
 * selection in related factories, forwards the click to the DrawerListener, then calls
 * notifyDataSetChanged so every row rebinds with its current highlight.
 */
package today.traveler.guide.app.ui.adapter.drawer;

import today.traveler.guide.app.ui.adapter.RecyclerListAdapter;
import today.traveler.guide.app.ui.adapter.itemFactory.drawer.EventItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.drawer.FavoriteItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.drawer.HeaderItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.drawer.HomeItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.drawer.MapItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.drawer.ProfileItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.drawer.WebCamItemFactory;

public class DrawerListAdapter
        extends RecyclerListAdapter
        implements HomeItemFactory.HomeListener, FavoriteItemFactory.FavoriteListener, MapItemFactory.MapListener,
                   EventItemFactory.EventListener, WebCamItemFactory.WebCamListener, ProfileItemFactory.ProfileListener {

    private DrawerListener mListener;

    public DrawerListAdapter(DrawerListener listener, boolean webCamStarted) {
        super();

        this.mListener = listener;

        this.setFirstItemFactory(new HeaderItemFactory());
        this.setDefaultItemFactory(new HomeItemFactory(this));
        // These positions must match the casts in the click handlers (1 event, 2 favorite, 4
        // profile); moving a factory through the public setup methods without changing those casts
        // causes a ClassCastException on click.
        this.setupFavoriteItem(2);
        this.setupEventItem(1);
        this.setupMapItem(3);
        this.setupProfileItem(4);
        // The webcam row exists only when the flag is true; onClickWebCamItem reads no factory by
        // position, so that handler does not depend on it.
        if (webCamStarted) this.setupWebCamItem(5);
    }

    public void setupFavoriteItem(int pos) {
        this.setItemFactoryByPosition(pos, new FavoriteItemFactory(this));
    }

    public void setupMapItem(int pos) {
        this.setItemFactoryByPosition(pos, new MapItemFactory(this));
    }

    public void setupProfileItem(int pos) {
        this.setItemFactoryByPosition(pos, new ProfileItemFactory(this));
    }

    private void setupEventItem(int pos) {
        this.setItemFactoryByPosition(pos, new EventItemFactory(this));
    }

    private void setupWebCamItem(int pos) {
        this.setItemFactoryByPosition(pos, new WebCamItemFactory(this));
    }

    /**
     * Home clears selection in both the favorite and event factories, since neither of those rows
     * stays highlighted while home is chosen.
     */
    @Override
    public void onClickHomeItem() {
        ((FavoriteItemFactory) this.getFactoryByPosition(2)).unselectAll();
        ((EventItemFactory) this.getFactoryByPosition(1)).unselectAll();
        this.mListener.onClickHomeItem();
        this.notifyDataSetChanged();
    }

    /**
     * Only the event selection is cleared here; the favorite factory keeps its own selection.
     */
    @Override
    public void onClickFavorite() {
        ((EventItemFactory) this.getFactoryByPosition(1)).unselectAll();
        this.mListener.onClickFavoriteItem();
        this.notifyDataSetChanged();
    }

    /**
     * Map and webcam clicks change no factory selection; they forward the click and rebind.
     */
    @Override
    public void onClickMapItem() {
        this.mListener.onClickMapItem();
        this.notifyDataSetChanged();
    }

    /**
     * Mirrors the favorite handler: the event click clears the favorite factory's selection.
     */
    @Override
    public void onClickEventItem() {
        ((FavoriteItemFactory) this.getFactoryByPosition(2)).unselectAll();
        this.mListener.onClickEventItem();
        this.notifyDataSetChanged();
    }

    /**
     * Clears the profile factory's own selection before forwarding, unlike the other handlers.
     */
    @Override
    public void onClickProfile() {
        ((ProfileItemFactory) this.getFactoryByPosition(4)).unselectAll();
        this.mListener.onClickProfileItem();
        this.notifyDataSetChanged();
    }

    @Override
    public void onClickWebCamItem() {
        this.mListener.onCLickWebCamItem();
        this.notifyDataSetChanged();
    }

    public interface DrawerListener {
        void onClickHomeItem();

        void onClickFavoriteItem();

        void onClickEventItem();

        void onClickMapItem();

        void onClickProfileItem();

        void onCLickWebCamItem();
    }
}
