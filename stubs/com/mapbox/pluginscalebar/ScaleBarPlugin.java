// Stand-in for the Mapbox scale bar plugin: only the members this app calls; the Mapbox renderer is not rebuilt.
package com.mapbox.pluginscalebar;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class ScaleBarPlugin {
    public ScaleBarPlugin(MapView mapView, MapboxMap mapboxMap) {
    }

    public void create(ScaleBarOptions options) {
    }
}
