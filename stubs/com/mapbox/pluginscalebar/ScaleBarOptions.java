// Stand-in for the Mapbox scale bar plugin: only the members this app calls; the Mapbox renderer is not rebuilt.
package com.mapbox.pluginscalebar;

import android.content.Context;

public class ScaleBarOptions {
    public ScaleBarOptions(Context context) {
    }
}
