// Stand-in for the Mapbox localization plugin: only the members this app calls; the Mapbox renderer is not rebuilt.
package com.mapbox.mapboxsdk.plugins.localization;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public final class LocalizationPlugin {
    public LocalizationPlugin(MapView mapView, MapboxMap mapboxMap, Style style) {
    }

    public void matchMapLanguageWithDeviceDefault() {
    }
}
