package com.mapbox.maps.plugin.annotation.generated;

/**
 * Stand-in for Mapbox Maps SDK v10's OnPointAnnotationClickListener: true consumes the click.
 */
public interface OnPointAnnotationClickListener {

    boolean onAnnotationClick(PointAnnotation annotation);
}
