/*
 * Computes a great-circle route between two LatLng points and exposes it as a GeoJSON LineString
 * of sampled Points. The constructor finds the central angle with the haversine formula and
 * rejects antipodal, coincident or incalculable pairs. It then asks arc for evenly spaced samples
 * from interpolate. arc splits those samples into segments wherever they cross the ±180° meridian
 * and wraps them in an Arc of LineStrings, whose getPointsList trims cutoff points from each end
 * of the first segment. Coord keeps every position in degrees (lon, lat) and radians (x, y): the
 * trigonometry uses radians and the dateline checks use degrees.
 */
package ru.gallezo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mapbox.geojson.BoundingBox;
import com.mapbox.geojson.CoordinateContainer;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.gson.GeoJsonAdapterFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GreatCircle implements CoordinateContainer<List<Point>> {
    /**
     * Static so the nested Coord class can convert with it; R2D below is its inverse.
     */
    static double D2R = Math.PI / 180;

    Coord start;
    Coord end;
    double R2D = (180 / Math.PI);
    /**
     * offset is the dateline tolerance in degrees, where 0 or less means 10 in arc; npoints is the
     * sample count, where 2 or fewer means just the endpoints.
     */
    int offset;
    int npoints;
    /**
     * Angle in radians at the sphere's centre between the endpoints; interpolate divides by its
     * sine.
     */
    double centralAngle;

    BoundingBox bbox;
    String type = "LineString";

    List<Point> points;

    public GreatCircle(LatLng start, LatLng end, int npoints, int offset, int cutoff) throws Exception {
        this.start = new Coord(start);
        this.end = new Coord(end);
        this.npoints = npoints;
        this.offset = offset;


        // Differences in radians: x is longitude, y is latitude.
        double dx = this.start.x - this.end.x;
        double dy = this.start.y - this.end.y;

        double a = Math.sin(dy / 2);
        a = a * a;

        double d = Math.cos(this.start.y);
        double e = Math.cos(this.end.y);
        double f = Math.sin(dx / 2);
        f = f * f;

        // Haversine: g = sin²(Δlat/2) + cos lat1·cos lat2·sin²(Δlon/2), and the angle is
        // 2·asin(√g). For example, two equator points 90° apart give g = 0.5, asin(√0.5) = π/4,
        // and an angle of π/2.
        double g = a + (d * e * f);

        g = Math.sqrt(g);
        g = Math.asin(g);

        this.centralAngle = 2 * g;

        // An angle of π means the endpoints are opposite, so every great circle through them is a
        // route.
        if (this.centralAngle == Math.PI) {
            throw new Exception("it appears " + start + " and " + end + " are 'antipodal', e.g diametrically opposite, thus there is no single route but rather infinite");
        }
        else if (Double.isNaN(this.centralAngle) || this.centralAngle == 0) {
            // NaN arises when asin gets a value above 1 or an input is NaN. Zero means the points
            // coincide, where sin(centralAngle) in interpolate would be 0.
            throw new Exception("could not calculate great circle between " + start + " and " + end);
        }

        // cutoff is used only here to trim the sampled points, so it is not kept as a field.
        points = arc(npoints, offset).getPointsList(cutoff);

    }

    @Override
    public List<Point> coordinates() {
        return points;
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public String toJson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(GeoJsonAdapterFactory.create());
        Gson gson = builder.create();
        // Serializes the trimmed points, not the Arc segments, as one GeoJSON LineString through
        // the GeoJSON type adapters.
        return gson.toJson(com.mapbox.geojson.LineString.fromLngLats(points));
    }

    @Override
    public BoundingBox bbox() {
        return bbox;
    }

    /**
     * Spherical linear interpolation: f = 0 gives start, f = 1 gives end, and values in between
     * move along the arc. The constructor rejects a zero distance, which would give 0/0 here.
     */
    public Coord interpolate(double f) {
        double A = Math.sin((1 - f) * this.centralAngle) / Math.sin(this.centralAngle);
        double B = Math.sin(f * this.centralAngle) / Math.sin(this.centralAngle);
        // x, y and z are the weighted sum of the two endpoints' unit vectors. The lines below turn
        // that vector back into degrees, with lon from atan2 in the range -180 to 180.
        double x = A * Math.cos(this.start.y) * Math.cos(this.start.x) + B * Math.cos(this.end.y) * Math.cos(this.end.x);
        double y = A * Math.cos(this.start.y) * Math.sin(this.start.x) + B * Math.cos(this.end.y) * Math.sin(this.end.x);
        double z = A * Math.sin(this.start.y) + B * Math.sin(this.end.y);

        double lat = this.R2D * (Math.atan2(z, Math.sqrt(Math.pow(x, 2) + (Math.pow(y, 2)))));
        double lon = this.R2D * (Math.atan2(y, x));

        return new Coord(new LatLng(lat, lon));
    }

    public Arc arc(int npoints, int offset) {

        List<Coord> samples = new ArrayList<>();

        // With two or fewer points requested, nothing is interpolated and only the endpoints are
        // used.
        if (npoints <= 2) {
            samples.add(this.start);
            samples.add(this.end);
        }
        else {
            // Spacing chosen so the first sample is at f = 0 and the last at f = 1. For example,
            // npoints = 5 gives delta 0.25 and f = 0, 0.25, 0.5, 0.75, 1.
            double delta = 1.0 / (npoints - 1);
            for (int i = 0; i < npoints; i++) {
                Coord point = this.interpolate(i * delta);
                samples.add(point);
            }

        }

        if (offset <= 0) {
            offset = 10;
        }

        // With the default offset of 10, these are 170 and -170, the bands that count as near the
        // dateline.
        int offsetPoint = (180 - offset);
        int offsetPoint2 = (offset - 180);
        boolean crossesDateline =  false;
        int maxLonStep = 0;

        // The longitudes compared here are in degrees, as the thresholds are.
        for (int i = 1; i < samples.size(); ++i) {
            double lng1 = samples.get(i - 1).lon;
            double lng2 = samples.get(i).lon;

            // A crossing is a jump wider than 360 - offset between a point near +180 and one near
            // -180. Any other jump records the widest step in maxLonStep.
            if ((Math.abs(lng2 - lng1)) > (360 - offset) && ((lng2 > offsetPoint && lng1 < offsetPoint2) || (lng1 > offsetPoint && lng2 < offsetPoint2))) {
                crossesDateline = true;
            }
            else if ((Math.abs(lng2 - lng1)) > maxLonStep) {
                // The cast truncates, so a 12.7° step is stored as 12.
                maxLonStep = (int) Math.abs(lng2 - lng1);
            }
        }

        List<List<Coord>> latLngs = new ArrayList<>();
        // Split only when a crossing was seen and every other step is narrower than offset;
        // otherwise all samples stay in one line.
        if (crossesDateline && maxLonStep < offset) { // it crossed the dateline
            List<Coord> line = new ArrayList<>();
            latLngs.add(line);
            for (int i = 0; i < samples.size(); ++i) {

                double lng1 = samples.get(i).lon;
                if (i > 0) {
                    // Uses the same crossing width as the detection loop. lng2/lat2 are the
                    // previous sample and lng1/lat1 the current one, with latitudes in radians.
                    if ((Math.abs(lng1 - samples.get(i - 1).lon)) > (360 - offset)) {
                        double lng2 = samples.get(i - 1).lon;
                        double lat2 = samples.get(i - 1).y;
                        lng1 = samples.get(i).lon;
                        double lat1 = samples.get(i).y;

                        // A current sample exactly on 180 that follows one near -180 is written as
                        // -180 and taken together with the next sample, keeping both in the
                        // current segment; the next check mirrors this for -180 after a point near
                        // +180.
                        if (lng2 > -180 && lng2 < offsetPoint2 && lng1 == 180) {
                            // point lies on the dateline: clamp it and skip the following one
                            if (i + 1 < samples.size() && ( samples.get(i - 1).lon > -180 && samples.get(i - 1).lon < offsetPoint2)) {
                                line.add(new Coord(-180 * D2R, samples.get(i).y));
                                line.add(new Coord(samples.get(i + 1).x, samples.get(i + 1).y));
                                i++;
                                continue;
                            }
                        }
                        if (lng2 > (180 - offset) && lng2 < 180 && lng1 == -180) {
                            if (i + 1 < samples.size() && samples.get(i - 1).lon > offsetPoint && samples.get(i - 1).lon < 180) {
                                line.add(new Coord(180 * D2R, samples.get(i).y));
                                line.add(new Coord(samples.get(i + 1).x, samples.get(i + 1).y));
                                i++;
                                continue;
                            }
                        }

                        // Swap so that lng2 is the sample near +180 and lng1 the one near -180.
                        if (lng2 < offsetPoint2 && lng1 > (180 - offset)) {
                            double tempLat;
                            double tempLng;

                            tempLng = lng2;
                            lng2 = lng1;
                            lng1 = tempLng;

                            tempLat = lat2;
                            lat2 = lat1;
                            lat1 = tempLat;
                        }
                        // Shift lng1 past 180 so the two longitudes run on continuously; 175 and
                        // -175 become 175 and 185.
                        if (lng2 > (180 - offset) && lng1 < offsetPoint2) {
                            lng1 += 360;
                        }
                        if (lng2 <= 180 && lng1 >= 180 && lng2 < lng1) {
                            // Fraction of the way to 180 and the latitude there. With lng2 = 175
                            // and lng1 = 185, f = 0.5, so lat3 is the mean of the two latitudes.
                            double f = (180 - lng2) / (lng1 - lng2);
                            double lat3 = (lat1 * f) + ((1 - f) * lat2);

                            // start a new segment at the dateline
                            line = new ArrayList<>();
                            // The new segment opens on the meridian side it continues on: -180 if
                            // the previous sample was near +180, otherwise +180. lat3 is already
                            // in radians, as this constructor expects.
                            line.add(new Coord((samples.get(i - 1).lon > (180 - offset) ? -180 : 180) * D2R, lat3));
                            latLngs.add(line);
                        }
                        else {
                            // start a new segment
                            line = new ArrayList<>();
                            latLngs.add(line);
                        }
                        // A crossing always ends by putting the current sample in the new segment.
                        line.add(new Coord(samples.get(i).x, samples.get(i).y));
                    }
                    else { // no dateline

                        line.add(new Coord( samples.get(i).x, samples.get(i).y));

                    }
                }
                else { // first point
                    line.add(new Coord( samples.get(i).x, samples.get(i).y));

                }
            }
        }
        else { // single segment

            List<Coord> line = new ArrayList<>();
            latLngs.add(line);

            for (int i = 0; i < samples.size(); i++) {
                line.add(new Coord(samples.get(i).x, samples.get(i).y));
            }
        }

        // Each coordinate list becomes one LineString in the Arc, in the same order.
        GreatCircle.Arc arc = new Arc();
        GreatCircle.LineString multi;
        for (int i = 0; i < latLngs.size(); ++i) {
            multi = new LineString();
            arc.geometries.add(multi);
            List<Coord> line = latLngs.get(i);
            for (int j = 0; j < line.size(); ++j) {
                multi.move_to(line.get(j));
            }

        }
        return arc;
    }

    /**
     * Position in both units: lon and lat in degrees, x and y the same values in radians.
     */
    public static class Coord {
        double lon;
        double lat;
        double x;
        double y;

        /**
         * Takes radians, longitude first, and derives the degrees.
         */
        public Coord(double lng, double lat) {
            this.lon = lng / GreatCircle.D2R;
            this.lat = lat / GreatCircle.D2R;
            this.x = lng;
            this.y = lat;
        }

        /**
         * Takes degrees from the LatLng and derives the radians.
         */
        public Coord(LatLng coord) {
            lon = coord.getLongitude();
            lat = coord.getLatitude();
            x = (lon * GreatCircle.D2R);
            y = (lat * GreatCircle.D2R);
        }

        /**
         * The opposite point: latitude is negated and longitude moved 180°, so lon -30 gives 150
         * and lon 30 gives -150.
         */
        public Coord antipode() {

            double latado = this.lat * -1;
            double lngado;

            if (this.lon < 0) {
                lngado = 180 + this.lon;
            } else {
                lngado = (180 - this.lon) * -1;
            }

            return new Coord(new LatLng(latado, lngado));
        }
    }

    public static class LineString {

        List<Coord> coords = new ArrayList<>();
        /**
         * Incremented with each move_to call, alongside coords.
         */
        int length = 0;

        public void move_to(Coord xy) {
            this.length += 1;
            this.coords.add(xy);
        }

    }

    public static class Arc {

        List<GreatCircle.LineString> geometries = new ArrayList<>();

        /**
         * Reads only the first segment, so for a split arc only the points before the dateline are
         * returned. cutoff points are dropped from each end; a cutoff of half the size or more
         * gives an empty list.
         */
        public List<Point> getPointsList(int cutoff) {
            List<Point> pointList = new ArrayList<>();

            LineString ls = geometries.get(0);
            for (int i = cutoff; i < (ls.coords.size() - cutoff); i++) {
                pointList.add(Point.fromLngLat(
                        ls.coords.get(i).lon,
                        ls.coords.get(i).lat
                ));
            }

            return pointList;
        }
    }

}
