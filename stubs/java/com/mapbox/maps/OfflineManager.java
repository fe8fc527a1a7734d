/*
 * Unlike the SDK, a load here fetches nothing over the network, and cancelling can only fail a
 * load whose worker task has not yet begun.
 */
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;
import com.mapbox.common.Cancelable;
import com.mapbox.common.TilesetDescriptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for Mapbox Maps SDK v10's OfflineManager (a tile service no registry serves). Style
 * packs are kept in memory for the life of the process: a load stores the style's URI as one
 * resource (there is no style server here) and reports its progress and completion on a worker
 * thread, as the SDK does. Tileset descriptors are made for TileStore.loadTileRegion.
 */
public final class OfflineManager {

    private static final Map<String, StylePack> sStylePacks = new HashMap<>();
    private static final ExecutorService sWorker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "OfflineManager");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The resource options are ignored here, whereas the SDK's manager reads its access token and
     * storage settings from them.
     */
    public OfflineManager(ResourceOptions resourceOptions) {
    }

    /**
     * The load options are ignored here; the SDK applies them, such as the glyph rasterization
     * mode, to the download.
     */
    public Cancelable loadStylePack(String styleUri, StylePackLoadOptions loadOptions,
                                    StylePackLoadProgressCallback progressCallback,
                                    StylePackCallback callback) {
        AtomicBoolean canceled = new AtomicBoolean();
        sWorker.execute(() -> {
            if (styleUri == null || styleUri.isEmpty()) {
                callback.run(Expected.failure(new StylePackError("No style URI")));
            } else if (canceled.get()) {
                callback.run(Expected.failure(new StylePackError("Load canceled")));
            } else {
                StylePack stylePack = new StylePack(styleUri);
                synchronized (sStylePacks) {
                    sStylePacks.put(styleUri, stylePack);
                }
                progressCallback.run(new StylePackLoadProgress(1, 1));
                callback.run(Expected.success(stylePack));
            }
        });
        return () -> canceled.set(true);
    }

    public TilesetDescriptor createTilesetDescriptor(TilesetDescriptorOptions options) {
        return new TilesetDescriptor(options.getStyleUri(), options.getMinZoom(), options.getMaxZoom());
    }

    public void removeStylePack(String styleUri) {
        synchronized (sStylePacks) {
            sStylePacks.remove(styleUri);
        }
    }

    public interface StylePackLoadProgressCallback {
        void run(StylePackLoadProgress progress);
    }

    public interface StylePackCallback {
        void run(Expected<StylePackError, StylePack> stylePack);
    }

    public static final class StylePack {

        private final String mStyleUri;

        StylePack(String styleUri) {
            mStyleUri = styleUri;
        }

        public String getStyleURI() {
            return mStyleUri;
        }
    }

    public static final class StylePackLoadProgress {

        private final long mCompletedResourceCount;
        private final long mRequiredResourceCount;

        StylePackLoadProgress(long completedResourceCount, long requiredResourceCount) {
            mCompletedResourceCount = completedResourceCount;
            mRequiredResourceCount = requiredResourceCount;
        }

        public long getCompletedResourceCount() {
            return mCompletedResourceCount;
        }

        public long getRequiredResourceCount() {
            return mRequiredResourceCount;
        }
    }

    public static final class StylePackError {

        private final String mMessage;

        StylePackError(String message) {
            mMessage = message;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}
