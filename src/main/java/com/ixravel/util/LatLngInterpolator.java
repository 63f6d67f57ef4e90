/*
 * Computes a position that lies a given fraction of the way between two LatLng points. Linear
 * blends latitude and longitude directly. Spherical follows the great-circle arc between the
 * points by weighting their 3D unit vectors. Both return the start point at fraction 0 and the end
 * point at fraction 1.
 */
package com.ixravel.util;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {

    public LatLng interpolate(float fraction, LatLng a, LatLng b);

    public class Linear implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            // Each axis is blended on its own, e.g. latitudes 10 and 20 at fraction 0.25 give (20
            // - 10) * 0.25 + 10 = 12.5.
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lng = (b.longitude - a.longitude) * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }

    public class Spherical implements LatLngInterpolator {

        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            double fromLat = Math.toRadians(from.latitude);
            double fromLng = Math.toRadians(from.longitude);
            double toLat = Math.toRadians(to.latitude);
            double toLng = Math.toRadians(to.longitude);
            double cosFromLat = Math.cos(fromLat);
            double cosToLat = Math.cos(toLat);

            // Computes Spherical interpolation coefficients.
            double angle = computeAngleBetween(fromLat, fromLng, toLat, toLng);
            double sinAngle = Math.sin(angle);
            // When sin(angle) is near zero the weights below would divide by almost nothing. This
            // happens when the points coincide, and also when they are antipodal (angle near π),
            // and in both cases the start point is returned unchanged.
            if (sinAngle < 1E-6) {
                return from;
            }
            // These are spherical interpolation weights. At fraction 0, a = 1 and b = 0. At
            // fraction 0.5 both equal sin(angle/2)/sin(angle).
            double a = Math.sin((1 - fraction) * angle) / sinAngle;
            double b = Math.sin(fraction * angle) / sinAngle;

            // Converts from polar to vector and interpolate.
            double x = a * cosFromLat * Math.cos(fromLng) + b * cosToLat * Math.cos(toLng);
            double y = a * cosFromLat * Math.sin(fromLng) + b * cosToLat * Math.sin(toLng);
            double z = a * Math.sin(fromLat) + b * Math.sin(toLat);

            // Converts interpolated vector back to polar.
            double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
            double lng = Math.atan2(y, x);
            return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
        }

        /**
         * Returns the central angle between the points in radians, in the range 0 to π. It takes
         * inputs already converted to radians.
         */
        private double computeAngleBetween(double fromLat, double fromLng, double toLat, double toLng) {
            // Haversine's formula
            double dLat = fromLat - toLat;
            double dLng = fromLng - toLng;
            return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(fromLat) *
                    Math.cos(toLat) *
                    Math.pow(Math.sin(dLng / 2), 2)));
        }
    }
}
