// Stand-in for the Mapbox Maps SDK: only the members this app calls; the Mapbox renderer is not rebuilt.
package com.mapbox.mapboxsdk.style.sources;

public class GeoJsonOptions {
    public GeoJsonOptions withLineMetrics(boolean lineMetrics) {
        return this;
    }
}
