/*
 * Builds an ExoPlayer data source factory: an HTTP factory with the given user agent, transfer
 * listener, default connect and read timeouts, and cross-protocol redirects allowed. It is wrapped
 * in a DefaultDataSourceFactory that also serves local and content URIs. SpeedListener receives
 * the row index chosen in the speed dialog.
 */
package today.traveler.guide.app.ui.utils;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;

public class PlayerHelper {

    public static DefaultDataSourceFactory createDataSourceFactory(Context context,
                                                                   String userAgent,
                                                                   TransferListener transferListener) {

        DefaultHttpDataSourceFactory baseDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent,
                transferListener,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                true);
        return new DefaultDataSourceFactory(context, transferListener, baseDataSourceFactory);
    }


    public interface SpeedListener {
        void setSpeed(int index);
    }
}
