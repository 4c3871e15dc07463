// Stand-in for the Mapbox Maps SDK: only the members this app calls; the Mapbox renderer is not rebuilt.
package com.mapbox.mapboxsdk.style.expressions;

public class Expression {
}
