package com.ixravel.util;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

/***
 *  Evaluates intermediate marker positions for map animations
 */

public final class LatLngEvaluator implements TypeEvaluator<LatLng> {
        // Interpolator used to compute positions between start and end
        private final LatLngInterpolator latLngInterpolator;

        public LatLngEvaluator(LatLngInterpolator latLngInterpolator) {
            this.latLngInterpolator = latLngInterpolator;
        }

        /**
         * Called by the animator for each frame, with fraction already shaped by its time
         * interpolator.
         */
        @Override
        public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
            return latLngInterpolator.interpolate(fraction, startValue, endValue);
        }
    }
