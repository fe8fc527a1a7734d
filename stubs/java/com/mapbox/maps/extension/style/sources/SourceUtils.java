package com.mapbox.maps.extension.style.sources;

import com.mapbox.maps.Style;

/**
 * Stand-in for Mapbox Maps SDK v10's source helpers: add a source to a style, or get it by id (null
 * when absent). Adding an id that is there already throws, as in the SDK.
 */
public final class SourceUtils {

    private SourceUtils() {
    }

    public static void addSource(Style style, Source source) {
        style.addStyleSource(source);
    }

    public static Source getSource(Style style, String sourceId) {
        return style.getStyleSource(sourceId);
    }
}
