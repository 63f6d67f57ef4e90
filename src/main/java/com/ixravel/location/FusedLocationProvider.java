package com.ixravel.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Asks Google's fused location provider for the device's position and passes each fix to
 * locationResultCallback until disconnected. The callers hold the location permission before they
 * connect; the presenters disconnect on the first fix.
 */
public class FusedLocationProvider {

    /**
     * Receives each new position.
     */
    public interface LocationResultCallback {
        void getNewFusedLocation(Location location);
    }

    /**
     * Must be set before connect: onLocationResult calls it with no null check, so a fix arriving
     * without it throws.
     */
    public LocationResultCallback locationResultCallback;

    public final FusedLocationProviderClient fusedLocationProviderClient;
    public final LocationRequest locationRequest;

    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // getLastLocation is the newest fix of the batch; any earlier fixes in the same result
            // are not passed on.
            locationResultCallback.getNewFusedLocation(locationResult.getLastLocation());
        }
    };

    public FusedLocationProvider(Activity activity) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        locationRequest = LocationRequest.create();
        // One update about every 10 s (10 * 1000 ms), and never more often than every 5 s even
        // when other apps get fixes sooner.
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Starts the location updates; results come on the main thread.
     */
    @SuppressLint("MissingPermission")
    public void connect() {
        // Delivered on the main looper, so getNewFusedLocation may touch views directly.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    /**
     * Stops the location updates.
     */
    public void disconnect() {
        // Removes only the request registered with this instance's locationCallback.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }
}
