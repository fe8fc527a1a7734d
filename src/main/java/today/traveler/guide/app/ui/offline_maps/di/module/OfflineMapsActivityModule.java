/*
 * Only stores the given context; it declares no methods that provide anything.
 */
package today.traveler.guide.app.ui.offline_maps.di.module;

import android.content.Context;

public class OfflineMapsActivityModule {

    final Context mContext;
    public OfflineMapsActivityModule(Context context) {
        this.mContext = context;
    }

}
