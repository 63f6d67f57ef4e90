package com.ixravel.subscription.premade.models;

/**
 * One delivery slot offered for a meal, such as "9:00 AM - 9:59 AM". A slot that is not available
 * is listed but cannot be picked.
 */
public class DeliveryTime {

    /**
     * Display text of the slot, shown as is.
     */
    public String time;

    /**
     * When false, the slot is listed but cannot be picked.
     */
    public boolean isAvailable;
}
