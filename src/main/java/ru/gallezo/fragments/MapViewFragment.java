/*
 * Shows two stations on a Mapbox map, with the points and callsigns passed in through the
 * arguments Bundle built by newInstance. onCreate unpacks the arguments, onAttach gets the
 * preferences and scale bar options, and onCreateView finds the map and the progress overlay.
 * onStart draws the map only when both points are present. If the two points are equal it shows
 * one marker labelled with both callsigns at a fixed zoom; otherwise it shows a marker for each
 * station, fits the camera to both and draws the great-circle path between them as a red line over
 * a wider black one.
 */
package ru.gallezo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.pluginscalebar.ScaleBarOptions;
import com.mapbox.pluginscalebar.ScaleBarPlugin;

import ru.gallezo.GreatCircle;
import ru.gallezo.MainActivity;
import ru.gallezo.PreferenceManager;
import ru.gallezo.R;

import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textIgnorePlacement;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MapViewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MapViewFragment extends Fragment {


    /**
     * MapView taken from the layout; null until onCreateView has run.
     */
    private MapView map;
    /**
     * Progress overlay that stays visible until the map style has loaded.
     */
    private FrameLayout pb;
    private SharedPreferences sp;
    private MainActivity mainActivity;

    private String callsign1;
    private String callsign2;
    /**
     * Each point is a two-element array with latitude at index 0 and longitude at index 1, as the
     * LatLng constructor calls read them.
     */
    private double[] point1;
    private double[] point2;

    private ScaleBarPlugin scaleBarPlugin;
    private ScaleBarOptions scalebarStyle;
    private LocalizationPlugin localizationPlugin;


    public MapViewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment MapViewFragment.
     */
    @SuppressWarnings("unused")
    public static MapViewFragment newInstance(double[] point1, double[] point2, String callsign1,String callsign2) {

        // The values go into the arguments Bundle rather than fields, so onCreate can read them
        // back when the system rebuilds the fragment.
        Bundle args = new Bundle();
        args.putDoubleArray("point1", point1);
        args.putDoubleArray("point2", point2);
        args.putString("callsign1",callsign1);
        args.putString("callsign2",callsign2);

        MapViewFragment fragment = new MapViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both points stay null, and onStart then never builds the map.
        if (getArguments() != null) {
            point1 = getArguments().getDoubleArray("point1");
            point2 = getArguments().getDoubleArray("point2");
            callsign1 = getArguments().getString("callsign1");
            callsign2 = getArguments().getString("callsign2");
        }

        // Registers for options menu callbacks, although this fragment overrides neither menu
        // method.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The field is set only when the context is an Activity; the scale bar options below are
        // built from it.
        if (context instanceof Activity){
            this.mainActivity =(MainActivity) context;
        }

        // The preferences are read later in setUpMap for the "map_type" switch.
        sp  = PreferenceManager.getDefaultSharedPreferences(getActivity());

        scalebarStyle = new ScaleBarOptions(mainActivity);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        // Progress overlay that setUpMap hides once the style is loaded.
        pb = view.findViewById(R.id.pb);
        map = view.findViewById(R.id.mapView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both points are needed, because setUpMap reads index 0 and 1 of each without checking.
        if (point1 != null && point2 !=null){
            setUpMap();
        }
    }

    private void setUpMap(){
        // getMapAsync calls back once the map is ready, and all drawing happens inside that
        // callback.
        if (map != null) {
            map.getMapAsync(mapboxMap -> {

                // true picks the satellite-streets style and false the outdoors style, and the
                // same flag sets label colour: yellow on satellite, black on outdoors.
                final boolean mapType =sp.getBoolean("map_type", false);

                // Layers, images and sources can only be added once the style has loaded, so they
                // are all added inside the style callback.
                mapboxMap.setStyle( mapType ? "mapbox://styles/mapbox/satellite-streets-v11" : "mapbox://styles/mapbox/outdoors-v11",
                        style -> {

                            // The overlay is hidden as soon as the style is ready, before any
                            // markers are added.
                            pb.setVisibility(View.GONE);

                            localizationPlugin =new LocalizationPlugin(map, mapboxMap, style);
                            // If matching the map language to the device fails, the error text
                            // goes into a snackbar and the rest of the map is still drawn.
                            try {

                            localizationPlugin.matchMapLanguageWithDeviceDefault();
                            } catch (java.lang.RuntimeException exception) {
                                Snackbar.make(map, exception.toString(), Snackbar.LENGTH_LONG).show();
                            }

                            // The scale bar uses the options built in onAttach.
                            scaleBarPlugin = new ScaleBarPlugin(map, mapboxMap);
                            scaleBarPlugin.create(scalebarStyle);

                            LatLng poi1 = new LatLng(point1[0], point1[1]);
                            LatLng poi2 = new LatLng(point2[0], point2[1]);
                            // Bounds holding both stations, used to fit the camera when they
                            // differ.
                            LatLngBounds latLngBounds = new LatLngBounds.Builder()
                                    .include(poi1)
                                    .include(poi2)
                                    .build();

                            // The icon is registered under "marker_icon", the id the first symbol
                            // layer refers to.
                            style.addImage("marker_icon", BitmapFactory.decodeResource(
                                    getResources(), R.drawable.red_marker));

                            // GeoJSON points take longitude first, so the order is the reverse of
                            // LatLng.
                            GeoJsonSource geoJsonSource = new GeoJsonSource("source-id1", Feature.fromGeometry(
                                    Point.fromLngLat(poi1.getLongitude(), poi1.getLatitude())));

                            // Source for the first marker
                            style.addSource(geoJsonSource);

                            // LatLng equality compares the coordinates, so two stations at the
                            // same place share one marker.
                            if (poi2.equals(poi1)) {

                                // Set move center of map
                                mapboxMap.setCameraPosition(new CameraPosition.Builder()
                                        .target(poi1)
                                        .zoom(13)
                                        .build());

                                // One layer shows the single marker, labelled "callsign1 &
                                // callsign2", with the label lifted slightly more than in the
                                // two-marker case.
                                SymbolLayer symbolLayer = new SymbolLayer("layer-id1", "source-id1")
                                        .withProperties(
                                                PropertyFactory.iconImage("marker_icon"),
                                                iconOffset(new Float[] {0f, -8f}),
                                                PropertyFactory.textField(callsign1+" & "+callsign2),
                                                PropertyFactory.textSize(14f),
                                                PropertyFactory.textOffset(new Float[] {0f, -3f}),
                                                PropertyFactory.textColor(mapType ? Color.YELLOW :Color.BLACK),
                                                textIgnorePlacement(true),
                                                iconAllowOverlap(true),
                                                iconIgnorePlacement(true)

                                        );

                                // Ignoring placement and allowing overlap keeps the icon and label
                                // drawn even when they collide with map labels.
                                style.addLayer(symbolLayer);

                            } else {
                                // Eases the camera over 1500 ms to a view that holds both points
                                // with 100 px padding.
                                mapboxMap.easeCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100), 1500);

                                // Red marker for the first station, labelled with callsign1 only.
                                SymbolLayer symbolLayer = new SymbolLayer("layer-id1", "source-id1")
                                        .withProperties(
                                                PropertyFactory.iconImage("marker_icon"),
                                                iconOffset(new Float[] {0f, -8f}),
                                                PropertyFactory.textField(callsign1),
                                                PropertyFactory.textSize(14f),
                                                PropertyFactory.textOffset(new Float[] {0f, -2.5f}),
                                                PropertyFactory.textColor(mapType ? Color.YELLOW :Color.BLACK),
                                                textIgnorePlacement(true),
                                                iconAllowOverlap(true),
                                                iconIgnorePlacement(true)

                                        );

                                style.addLayer(symbolLayer);

                                // The second station uses a separately registered blue icon so the
                                // two markers can be told apart.
                                style.addImage("marker_icon2", BitmapFactory.decodeResource(
                                        getResources(), R.drawable.blue_marker));

                                // Second source, again in longitude-then-latitude order.
                                GeoJsonSource geoJsonSource2 = new GeoJsonSource("source-id2", Feature.fromGeometry(
                                        Point.fromLngLat(poi2.getLongitude(), poi2.getLatitude())));

                                style.addSource(geoJsonSource2);

                                // The blue marker's icon sits 1 px higher instead of 8, and its
                                // label 3 instead of 2.5.
                                SymbolLayer symbolLayer2 = new SymbolLayer("layer-id2", "source-id2")
                                        .withProperties(
                                                PropertyFactory.iconImage("marker_icon2"),
                                                iconOffset(new Float[] {0f, -1f}),
                                                PropertyFactory.textField(callsign2),
                                                PropertyFactory.textSize(14f),
                                                PropertyFactory.textOffset(new Float[] {0f, -3f}),
                                                PropertyFactory.textColor(mapType ? Color.YELLOW :Color.BLACK),
                                                textIgnorePlacement(true),
                                                iconAllowOverlap(true),
                                                iconIgnorePlacement(true)
                                        );

                                style.addLayer(symbolLayer2);

                                try {
                                    // Builds the points along the great circle between the two
                                    // stations; if this or anything below throws, the trace is
                                    // printed and the map keeps its markers with no line.
                                    GreatCircle gc = new GreatCircle(poi1, poi2, 138, 10, 5);
                                    FeatureCollection featureCollection =  FeatureCollection.fromFeature(Feature.fromGeometry(LineString.fromLngLats(gc.coordinates())));

                                    // Two sources hold the same feature collection, one for each
                                    // line layer, and line metrics are turned on for both.
                                    style.addSource(new GeoJsonSource("greatcirclesource", featureCollection,
                                            new GeoJsonOptions().withLineMetrics(true)));

                                    style.addSource(new GeoJsonSource("greatcirclesource2", featureCollection,
                                            new GeoJsonOptions().withLineMetrics(true)));


                                    // Wide black line, added first so it is drawn underneath.
                                    LineLayer lineLayer2 = new LineLayer("greatcirclesourcelayer2", "greatcirclesource2");
                                    lineLayer2.setProperties(
                                            lineCap(Property.LINE_CAP_ROUND),
                                            lineColor(Color.BLACK),
                                            lineWidth(7f),
                                            lineJoin(Property.LINE_JOIN_ROUND)
                                    );

                                    // Layers draw in the order they are added, so these line
                                    // layers sit above the two markers added earlier.
                                    style.addLayer(lineLayer2);

                                    // Red 4 px line over the 7 px black one, which leaves a 1.5 px
                                    // black edge on each side ((7 - 4) / 2).
                                    LineLayer lineLayer = new LineLayer("greatcirclesourcelayer", "greatcirclesource");

                                    lineLayer.setProperties(
                                            lineCap(Property.LINE_CAP_ROUND),
                                            lineColor(Color.RED),
                                            lineWidth(4f),
                                            lineJoin(Property.LINE_JOIN_ROUND)

                                    );

                                    style.addLayer(lineLayer);

                                }
                                    catch (Exception e){
                                    // A failure here only loses the path line; the markers and
                                    // camera are already set.
                                    e.printStackTrace();
                                }

                            }

                        });


            });

        }

    }




}
