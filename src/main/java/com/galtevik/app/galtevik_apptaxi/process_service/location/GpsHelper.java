/*
 * Converts coordinates between WGS84 and Tokyo form and reads GPS fixes from the platform
 * LocationManager through one shared instance. startLocationUpdates must run first: it stores the
 * context and registers the listener. Until then isGpsEnabled returns false and getLastLocation
 * returns null. Fixes come from polling getLastKnownLocation, not from the listener.
 * getLastLocation filters them by age and by how often the same fix was already handed out, using
 * lastFixTime and lastFixReused.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.galtevik.app.galtevik_apptaxi.permission.PermissionChecker;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

import java.text.SimpleDateFormat;

public class GpsHelper
{
    private static GpsHelper instance = null;
    private LocationManager locationManager = null;
    private Context context = null;
    private long lastFixTime = 0;
    private boolean lastFixReused = false;

    /**
     * Shifts the WGS84 position to Tokyo form, then scales degrees by 36000 (3600 seconds × 10) to
     * get tenths of an arc second, truncated toward zero by the int cast. For example, 139.5
     * degrees becomes 5022000. Index 0 is longitude and index 1 is latitude, the same order as the
     * arguments.
     */
    public static int[] toTransmitCoords(double lng, double lat)
    {
        double[] tokyoCoords = wgs84ToTokyo(lng, lat);
        int[] transmitCoords = new int[]{0, 0};

        transmitCoords[0] = (int)(tokyoCoords[0] * (3600 * 10));
        transmitCoords[1] = (int)(tokyoCoords[1] * (3600 * 10));

        return transmitCoords;
    }

    /**
     * The instance is created lazily while holding the class lock, so concurrent first calls still
     * share one object.
     */
    public static GpsHelper getInstance() {
        synchronized (GpsHelper.class){
        if( null == instance)
        {
            instance = new GpsHelper();
            Logger.log("new GPSHelper()");
        }
        }
        return instance;
    }

    /**
     * Converts the geodetic position to geocentric X/Y/Z on the source ellipsoid with height taken
     * as zero (the "+ 0" terms). It shifts that point by a fixed translation in metres and
     * converts it back to latitude and longitude on the target ellipsoid. Latitude uses a
     * closed-form formula through the auxiliary angle theta, not iteration.
     */
    public static double[] tokyoToWgs84(double pastLng, double pastLat)
    {
        final double PI = Math.PI;
        double sinLat = Math.sin(pastLat * PI / 180);
        double cosLat = Math.cos(pastLat * PI / 180);
        double sinLng = Math.sin(pastLng * PI / 180);
        double cosLng = Math.cos(pastLng * PI / 180);
        double besselEps2 = 0.00667437223180207;
        double besselSemiMajor = 6377397.155;
        double semiMajor = 6378137.000;
        double semiMinor = 6356752.314245179;
        // eps3 * semiMinor and eps2 * semiMajor of the target ellipsoid
        double eps3SemiMinor = 42841.31151331357;
        double eps2SemiMajor = 42697.672707180376;
        // Prime vertical radius of curvature of the source ellipsoid at this latitude.
        double calcDistPrime = besselSemiMajor / Math.sqrt(1 - besselEps2 * sinLat * sinLat);
        double gx = (calcDistPrime + 0) * cosLat * cosLng;
        double gy = (calcDistPrime + 0) * cosLat * sinLng;
        // 0.9933256277681979 = 1 - besselEps2
        double gz = (0.9933256277681979 * calcDistPrime + 0) * sinLat;
        gx = -146.44000 + gx;
        gy = gy + 507.89000;
        gz = gz + 681.46000;
        double pcd = Math.sqrt(gx * gx + gy * gy);
        // Auxiliary angle feeding the non-iterative latitude formula on the next line.
        double theta = Math.atan(semiMajor * gz / (semiMinor * pcd));
        double latPrime = Math.atan((gz + eps3SemiMinor * Math.sin(theta) * Math.sin(theta) * Math.sin(theta))/(pcd - eps2SemiMajor * Math.cos(theta) * Math.cos(theta) * Math.cos(theta)));
        double lngPrime = Math.atan2(gy, gx);
        lngPrime = lngPrime * 180 / PI;
        latPrime = latPrime * 180 / PI;

        double[] result = new double[] {lngPrime, latPrime};

        return result;

    }

    /**
     * Applies one additive correction to the input instead of a full geocentric round trip. Each
     * increment is computed in arc seconds by dividing by a radius times sin(one arc second), then
     * divided by 3600 to get degrees.
     */
    private static double[] wgs84ToTokyo(double pastLng, double pastLat)
    {
        double calcDist = 0.0;
        double calcDistPrime = 0.0;
        double Latp = 0.0;
        double Lngp = 0.0;

        double roX = -128.0;
        double roY = -481.0;
        double roZ = -664.0;
        double scaleD = -739.845;
        double eps2 = 0.0066943799901413165;
        double semiMajor = 6378137.000;
        double semiMinor = 6356752.314245179;
        double jrad = Math.PI / 180;
        // one arc second in radians
        double arcSec = 4.84813681109536e-06;

        double Pastlat = pastLat;
        double Pastlng = pastLng;

        double[] result = new double[]{Pastlng, Pastlat};

        Latp = Pastlat * jrad;
        Lngp = Pastlng * jrad;
        // calcDist is the prime vertical radius N and calcDistPrime is the meridian radius M, both
        // on the WGS84 ellipsoid at the input latitude.
        calcDist = semiMajor / Math.sqrt(1 - eps2 * Math.pow(Math.sin(Latp),2));
        // 6335439.3272928195 = semiMajor * (1 - eps2)
        calcDistPrime = 6335439.3272928195 / Math.pow((Math.sqrt(1 - eps2 * Math.pow(Math.sin(Latp),2))),3);

        result[0] += (roX * Math.sin(Lngp) + roY * Math.cos(Lngp)) / ((calcDist + 0) * Math.cos(Latp) * Math.sin(arcSec)) / 3600;
        result[1] += (roX * Math.sin(Latp) * Math.cos(Lngp) - roY * Math.sin(Latp) * Math.sin(Lngp) + roZ * Math.cos(Latp) + eps2 * calcDist * Math.sin(Latp) * Math.cos(Latp) * scaleD / semiMajor + ((calcDistPrime * semiMajor / semiMinor) + (semiMinor * calcDist / semiMajor)) * -0.0000100374830 * Math.sin(Latp) * Math.cos(Latp)) / ((calcDistPrime + 0) * Math.sin(arcSec)) / 3600;

        return result;
    }

    /**
     * Registration happens only once while locationManager is non-null, so repeated calls just
     * replace the stored context. GPS updates are requested at most every 1000 ms and 1 m. Without
     * permission nothing is registered, and getLastLocation keeps returning null.
     */
    public synchronized void startLocationUpdates(Context context)
    {
        this.context = context;
        if(PermissionChecker.hasLocationPermission(this.context) == true)
        {
            if(locationManager == null) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                try {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, listener);
                }catch(SecurityException e) {
                    Logger.log("initLocation Exception %s", e.toString());
                }
            }
        }
    }

    /**
     * Undoes startLocationUpdates, so that the next start registers again.
     */
    public synchronized void stopLocationUpdates()
    {
        if(locationManager != null) {
            locationManager.removeUpdates(listener);
            locationManager = null;
        }
    }

    /**
     * The callbacks do nothing; registering this listener is only what requests GPS updates, and
     * positions are read back through getLastLocation.
     */
    LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
        }
        public void onProviderDisabled(String provider) {
        }
        public void onProviderEnabled(String provider) {
        }
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    public synchronized boolean isGpsEnabled()
    {
        if (locationManager == null) return false;
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return false;
        return true;
    }

    /**
     * Returns the last GPS fix only if its time is strictly within 90 seconds of now, in either
     * direction. A fix with the same timestamp is handed out at most twice. For a fix at time T,
     * the first call returns it and clears lastFixReused. The second call sets the flag and
     * returns it again. Later calls return null until a fix with a different time appears.
     */
    public synchronized Location getLastLocation()
    {
        Location tempLastLocation = null;
        Location lastLocation = null;
        if(PermissionChecker.hasLocationPermission(context) == true) {
            if (locationManager == null) return null;
            long current = Utils.currentTimeMillis();
            try {
                tempLastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                new SimpleDateFormat("dd HH:mm:ss");

                if (tempLastLocation != null) {
                    if ((current - (90 * 1000)) < tempLastLocation.getTime() && tempLastLocation.getTime() < (current + (90 * 1000))) {
                        if (tempLastLocation.getTime() != lastFixTime) {
                            lastFixTime = tempLastLocation.getTime();
                            lastFixReused = false;
                            lastLocation = tempLastLocation;
                        } else if (lastFixReused == true) {
                            return null;
                        } else {
                            lastFixReused = true;
                            lastLocation = tempLastLocation;
                        }
                    }
                }
            } catch (SecurityException e) {
                Logger.log("initLocation Exception %s", e.toString());
            }
        }
        return lastLocation;
    }
}
