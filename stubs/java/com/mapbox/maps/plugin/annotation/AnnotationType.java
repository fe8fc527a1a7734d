package com.mapbox.maps.plugin.annotation;

/**
 * Stand-in for Mapbox Maps SDK v10's AnnotationType: the kind of annotation manager to create.
 */
public enum AnnotationType {
    PointAnnotation
}
