package com.mapbox.maps.plugin.annotation;

/**
 * Stand-in for Mapbox Maps SDK v10's AnnotationConfig: an annotation manager's layer settings (the
 * app uses the defaults).
 */
public final class AnnotationConfig {
}
