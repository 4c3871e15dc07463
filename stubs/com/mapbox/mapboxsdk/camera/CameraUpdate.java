// Stand-in for the Mapbox Maps SDK: only the members this app calls; the Mapbox renderer is not rebuilt.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
