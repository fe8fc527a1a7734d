/*
 * Fans one broadcast out to in-process listeners: each delivery to onReceive calls onLocaleChanged
 * on every listener registered at that moment, in registration order.
 */
package today.traveler.guide.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocaleChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "LocaleChangeReceiver";

    /**
     * LocaleChangeListeners list.
     * */
    private final List<LocaleChangeListener> mListeners = new CopyOnWriteArrayList<>();


    @Override
    public void onReceive(Context context, Intent intent) {
        // Iterating a copy-on-write list walks a snapshot, so a listener may register or
        // unregister, even itself, from inside onLocaleChanged without a
        // ConcurrentModificationException; the change takes effect on the next broadcast.
        for(LocaleChangeListener listener : mListeners) {
            listener.onLocaleChanged();
        }
    }

    /**
     * Add an LocaleChangeListener to the receiver.
     *
     * @param listener        Listener.
     */
    public void registerListener(LocaleChangeListener listener) {
        mListeners.add(listener);
    }

    /**
     * Remove an LocaleChangeListener from the receiver.
     *
     * @param listener        Listener.
     */
    public void unRegisterListener(LocaleChangeListener listener) {
        mListeners.remove(listener);
    }

    public interface LocaleChangeListener {
        void onLocaleChanged();
    }

}
