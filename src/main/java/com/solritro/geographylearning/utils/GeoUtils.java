package com.solritro.geographylearning.utils;

import com.google.android.gms.maps.model.LatLng;

public class GeoUtils
{
    private static int earthRadiusKm = 6371;
    private static double milesPerKm = 0.621;

    public static double kmToMiles(double km) {
        // 100 km gives 62.1 miles.
        return milesPerKm * km;
    }

    /**
     * Calculates the distance between two points (given the latitude/longitude
     * of those points).
     *
     * @param point1
     * @param point2
     * @return distance in kilometres
     */
    public static double distanceKm(LatLng point1, LatLng point2) {

        double lat1Rad = Math.toRadians(point1.latitude);
        double lat2Rad = Math.toRadians(point2.latitude);
        double deltaLonRad = Math.toRadians(point2.longitude - point1.longitude);

        // Great-circle distance by the spherical law of cosines on a 6371 km radius: the central
        // angle in radians times the radius gives kilometres. Rounding can lift the cosine of
        // (nearly) identical points just above 1, so it is held at 1.
        return Math.acos(Math.min(1, Math.sin(lat1Rad) * Math.sin(lat2Rad) + Math.cos(lat1Rad)
                * Math.cos(lat2Rad) * Math.cos(deltaLonRad)))
                * earthRadiusKm;
    }

    public static String getMilesUnitCode() {
        return "M";
    }

    public static String getOtherUnitCode() {
        return "O";
    }

}
