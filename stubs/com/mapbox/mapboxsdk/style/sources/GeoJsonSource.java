// Stand-in for the Mapbox Maps SDK: only the members this app calls; the Mapbox renderer is not rebuilt.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.List;

public class GeoJsonSource extends Source {
    private final FeatureCollection features;

    public GeoJsonSource(String id, Feature feature) {
        this(id, FeatureCollection.fromFeature(feature), null);
    }

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        super(id);
        this.features = features;
    }

    /** Returns every feature held; the filter is not applied. */
    public List<Feature> querySourceFeatures(Expression filter) {
        return features.features();
    }
}
