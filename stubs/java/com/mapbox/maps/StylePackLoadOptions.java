/*
 * Only the glyph mode is kept, and with no getter this OfflineManager never reads it.
 */
package com.mapbox.maps;

/**
 * Stand-in for Mapbox Maps SDK v10's StylePackLoadOptions: how OfflineManager loads a style pack.
 */
public final class StylePackLoadOptions {

    private final GlyphsRasterizationMode mGlyphsRasterizationMode;

    private StylePackLoadOptions(GlyphsRasterizationMode glyphsRasterizationMode) {
        mGlyphsRasterizationMode = glyphsRasterizationMode;
    }

    public static final class Builder {

        private GlyphsRasterizationMode mGlyphsRasterizationMode;

        public Builder glyphsRasterizationMode(GlyphsRasterizationMode mode) {
            mGlyphsRasterizationMode = mode;
            return this;
        }

        public StylePackLoadOptions build() {
            return new StylePackLoadOptions(mGlyphsRasterizationMode);
        }
    }
}
