package com.ixravel.subscription.premade.models;

/**
 * Local screen data for one meal of a pre-made plan: its title and price, and the pickup or
 * delivery time and place chosen for it. Nothing here comes from the server.
 */
public class StubPreMadeModel {

    /**
     * True for the single entry that stands for all meals delivered together.
     */
    public boolean isTogether;
    /**
     * The price of the combined entry, which means something only when isTogether is set.
     */
    public double togetherMealPrice;

    public String mealTitle;
    public double mealPrice;

    public String pickupAddress;
    /**
     * Each Done flag marks that the value next to it was set. setToDefault clears the value and
     * its flag together.
     */
    public boolean pickupAddressDone;
    public String pickupTime;
    public boolean pickupTimeDone;
    /**
     * Empty rather than null when no branch is chosen.
     */
    public String pickupSelectedId = "";

    public String deliveryAddress;
    public boolean deliveryAddressDone;
    public String deliveryTime;
    public boolean deliveryTimeDone;

    /**
     * Whether the screen shows the delivery side; setToDefault takes the meal's mode from it.
     */
    public boolean addressTabOn = true;
    /**
     * Set by setToDefault: true when the pickup side, not the delivery side, is shown.
     */
    public boolean isPickup;

    /**
     * Forgets every time and place chosen for the meal and puts it in the mode of the side shown.
     */
    public void setToDefault() {
        // Delivery tab shown means delivery mode; otherwise pickup.
        isPickup = !addressTabOn;

        pickupAddress = null;
        pickupAddressDone = false;
        pickupTime = null;
        pickupTimeDone = false;
        pickupSelectedId = "";

        deliveryAddress = null;
        deliveryAddressDone = false;
        deliveryTime = null;
        deliveryTimeDone = false;
    }
}
