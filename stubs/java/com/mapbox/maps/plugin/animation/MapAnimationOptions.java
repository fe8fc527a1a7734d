package com.mapbox.maps.plugin.animation;

/**
 * Stand-in for Mapbox Maps SDK v10's MapAnimationOptions: how long a camera animation runs.
 */
public final class MapAnimationOptions {

    private final long mDuration;

    private MapAnimationOptions(long duration) {
        mDuration = duration;
    }

    public static final class Builder {

        private long mDuration;

        public Builder duration(long duration) {
            mDuration = duration;
            return this;
        }

        public MapAnimationOptions build() {
            return new MapAnimationOptions(mDuration);
        }
    }
}
