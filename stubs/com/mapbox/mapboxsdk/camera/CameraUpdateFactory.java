// Stand-in for the Mapbox Maps SDK: only the members this app calls; the Mapbox renderer is not rebuilt.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Centres on the bounds and keeps the zoom: without the renderer there is no view size to fit. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return map -> new CameraPosition(bounds.getCenter(), map.getCameraPosition().zoom);
    }
}
