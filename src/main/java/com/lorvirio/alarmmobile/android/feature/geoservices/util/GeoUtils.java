package com.lorvirio.alarmmobile.android.feature.geoservices.util;

import android.content.Context;
import android.location.Location;

import com.lorvirio.alarmmobile.android.moni.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public class GeoUtils
{
    /**
     * The zoom constants below equal getZoomLevel at the equator, where cos is 1, for 1609.34,
     * 1500, 160934 and 150000 m. For example, MAX_ZOOM_MI is about 13.51 and MIN_ZOOM_MI about
     * 6.87.
     */
    public static final double LN_2          = Math.log(2);
    public static final double BASE_LOG_VALUE = 1.878515625E07;
    public static final float MAX_ZOOM_MI = (float) (Math.log(BASE_LOG_VALUE / 1609.34) / LN_2);
    public static final float MAX_ZOOM_KM = (float) (Math.log(BASE_LOG_VALUE / 1500) / LN_2);
    public static final float MIN_ZOOM_MI = (float) (Math.log(BASE_LOG_VALUE / 160934) / LN_2);
    public static final float MIN_ZOOM_KM = (float) (Math.log(BASE_LOG_VALUE / 150000) / LN_2);
    private static final double EARTH_RADIUS = 6371009;
    private static final double EARTH_CIRCUMFERENCE = 40075000;

    // Computes destination coordinates based on starting position, bearing, and distance
    public static LatLng computeOffsetPosition(LatLng startPosition, double distance, double bearingFromNorth)
    {
        // Meters to radians of arc, so 6371 m gives about 0.001.
        distance = distance / EARTH_RADIUS;
        bearingFromNorth = Math.toRadians(bearingFromNorth);
        double SrcLatitude = Math.toRadians(startPosition.latitude);
        double SrcLongitude = Math.toRadians(startPosition.longitude);

        double SinSrcLtd = Math.sin(SrcLatitude);
        double CosSrcLtd = Math.cos(SrcLatitude);
        double CosDistance = Math.cos(distance);
        double SinDistance = Math.sin(distance);
        double SinBearing = Math.sin(bearingFromNorth);
        double CosBearing = Math.cos(bearingFromNorth);

        double SinDestLatitude = SinSrcLtd * CosDistance + CosSrcLtd * SinDistance * CosBearing;
        double DestLatitude = Math.asin(SinDestLatitude);
        double DestLongitude = SrcLongitude + Math.atan2(SinBearing * SinDistance * CosSrcLtd,
                                                            CosDistance - SinSrcLtd * SinDestLatitude);

        // LatLng clamps latitude to [-90, 90] and wraps longitude into [-180, 180).
        return new LatLng(Math.toDegrees(DestLatitude), Math.toDegrees(DestLongitude));
    }

    // Retrieves the Middle Point of given list containing LatLng gps points and their radiuses (in meters)
    public static Pair<LatLng, Integer> getMiddlePointAndRadius(List<Pair<LatLng, Double>> pointsRadiusList){
        Iterator<Pair<LatLng, Double>> iterator = pointsRadiusList.iterator();

        // We need to calculate the most righitest, leftest, the most top and bottom reachble points
        // from the given coordinates in EVERY possible angle of 360. Se we need to calculate points at
        // the angles 0, 90, 180 and 270.
        LatLng topPoint = new LatLng(-90, 0);
        // Start values lie past any real point, so the first fence replaces them. An empty list
        // keeps them, giving a middle near (0, 0) and a radius of about 20,000 km.
        LatLng bottomPoint = new LatLng(90, 0);
        LatLng rightmostPoint = new LatLng(0, -180);
        // Not 180, which LatLng wraps to -180, leaving no longitude smaller than the start.
        LatLng leftmostPoint = new LatLng(0, 179.9999999999999);
        while(iterator.hasNext()){
            Pair<LatLng, Double> pair = iterator.next();
            LatLng latLng = pair.getFirst();
            // A null radius throws NullPointerException when unboxed for the calls below.
            Double radius = pair.getSecond();

            LatLng tmpTopPoint = computeOffsetPosition(latLng, radius, 0);
            if(tmpTopPoint.latitude > topPoint.latitude){
                topPoint = tmpTopPoint;
            }

            LatLng tmpBottomPoint = computeOffsetPosition(latLng, radius, 180);
            if(tmpBottomPoint.latitude < bottomPoint.latitude){
                bottomPoint = tmpBottomPoint;
            }

            LatLng tmpRightPoint = computeOffsetPosition(latLng, radius, 90);
            if(tmpRightPoint.longitude > rightmostPoint.longitude){
                rightmostPoint = tmpRightPoint;
            }

            LatLng tmpLeftPoint = computeOffsetPosition(latLng, radius, 270);
            if(tmpLeftPoint.longitude < leftmostPoint.longitude){
                leftmostPoint = tmpLeftPoint;
            }
        }

        // Now we have those points let's find middle point and take the distance to the farthest of them as radius.
        LatLng middlePoint = new LatLng((topPoint.latitude + bottomPoint.latitude) / 2,
                (rightmostPoint.longitude + leftmostPoint.longitude) / 2);
        // distanceBetween puts the distance in meters in index 0, and extra slots receive
        // bearings.
        float[] radiuses = new float[3];
        Location.distanceBetween(middlePoint.latitude, middlePoint.longitude, bottomPoint.latitude, bottomPoint.longitude, radiuses);
        float maxRadius = radiuses[0];
        Location.distanceBetween(middlePoint.latitude, middlePoint.longitude, topPoint.latitude, topPoint.longitude, radiuses);
        maxRadius = Math.max(maxRadius, radiuses[0]);
        Location.distanceBetween(middlePoint.latitude, middlePoint.longitude, rightmostPoint.latitude, rightmostPoint.longitude, radiuses);
        maxRadius = Math.max(maxRadius, radiuses[0]);
        Location.distanceBetween(middlePoint.latitude, middlePoint.longitude, leftmostPoint.latitude, leftmostPoint.longitude, radiuses);
        maxRadius = Math.max(maxRadius, radiuses[0]);
        // The largest distance to the four extreme points counts, and the cast truncates toward zero.
        return new Pair<>(middlePoint, (int) maxRadius);
    }

    // Computes the zoom level requried for a given screen distance in meters using the Web Mercator projection
    public static float getZoomLevel(double latitude, double distance){
        // Halving the distance adds one level, and at latitude 60 a cos of 0.5 costs one level. A
        // distance of 0 gives Infinity.
        double zoom = Math.log((BASE_LOG_VALUE * Math.cos(latitude * Math.PI / 180)) / distance) / LN_2;
        return (float) zoom;
    }

    // Calculates a cirlce radius for a given camera zoom level
    public static int calculateCircleRadius(double latitude, double radius, float zoomLevel){
        // With 256-pixel tiles, zoom 0 gives 156542.97 m per pixel and zoom 10 about 152.88.
        double metersPerPixel = EARTH_CIRCUMFERENCE / (256 * Math.pow(2, zoomLevel));
        // At latitude 60 the same radius takes twice the pixels, and the result is truncated.
        return (int) (radius / (metersPerPixel * Math.cos(latitude * Math.PI / 180)));
    }

    public static String convertAndGetRadiusText(double radiusInMeters, boolean useKilometers, Context context)
    {
        if (useKilometers){
            return context.getString(R.string.edit_fence_radius_km, radiusInMeters / 1000);
        }

        return context.getString(R.string.edit_fence_radius_mi, radiusInMeters / 1609.34);
    }

    public static String getRadiusText(double radius, boolean useKilometers, Context context)
    {
        if (useKilometers)
        {
            return context.getString(R.string.edit_fence_radius_km, radius);
        }

        return context.getString(R.string.edit_fence_radius_mi, radius);
    }

    public static double convertToRadiusKmOrMi(double radiusInMeters, boolean distanceInKm)
    {
        // Rounded to two decimals, half up, so 2500 m is 1.5534 mi and becomes 1.55.
        double dist = radiusInMeters / (distanceInKm ? 1000 : 1609.34);
        double result = Math.round(dist * 100);

        return result / 100;
    }

    public static double convertToRadiusMeters(boolean distanceInKm, double mValue)
    {
        // Not an exact inverse after rounding, since 1.55 mi gives 2494.477 m, not 2500.
        return mValue * (distanceInKm ? 1000 : 1609.34);
    }

    public static boolean isValidRadius(double radius, double min, double max)
    {
        return radius >= min && radius <= max;
    }

}
