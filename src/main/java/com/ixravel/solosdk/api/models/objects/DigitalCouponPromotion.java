package com.ixravel.solosdk.api.models.objects;

/**
 * The promotion attached to a DigitalCoupon. Nothing in the app reads its values.
 */
public class DigitalCouponPromotion {

    /**
     * No fields, so parsing into it keeps nothing.
     */
    public DigitalCouponPromotion() {
    }
}
