package com.ixravel.util;

/**
 * Intent extra names shared between the checkout summary and the screens it opens.
 */
public class AppConstants {

    /** Whether the order was placed for a later time (boolean). */
    public static final String HAS_SCHEDULED = "isScheduled";

    /** The scheduled time of the order, as sent to the backend (String). */
    public static final String SCHEDULED_DATE = "scheduledDate";

    /** Id of the placed order (String). */
    public static final String ORDER_ID = "order_id";

    /** Whether the next screen opens on the home address (boolean). */
    public static final String HOME_ADDRESS = "home_address";

    /** Position of the address to show as active; -1 for none (int). */
    public static final String ACTIVE_ADDRESS_KEY = "active_address_key";
}
