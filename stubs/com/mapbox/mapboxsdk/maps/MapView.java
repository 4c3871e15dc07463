// Stand-in for the Mapbox Maps SDK: only the members this app calls; the Mapbox renderer is not rebuilt.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Draws a plain background; the map is not rendered. */
public class MapView extends FrameLayout {
    private MapboxMap mapboxMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE0, 0xE8, 0xF0));
    }

    /** Calls back at once with the same map each time. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapboxMap == null) {
            mapboxMap = new MapboxMap();
        }
        callback.onMapReady(mapboxMap);
    }
}
