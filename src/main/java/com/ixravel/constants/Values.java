/*
 * Holds app-wide static values: the accepted payment brands and the current deep link.
 */
package com.ixravel.constants;

import java.util.LinkedHashSet;
import java.util.Set;

public class Values {

    /**
     * A LinkedHashSet keeps insertion order, so iteration gives VISA then MASTER.
     */
    public static final Set<String> PAYMENT_BRANDS = new LinkedHashSet<>();

    static {
        PAYMENT_BRANDS.add("VISA");
        PAYMENT_BRANDS.add("MASTER");
    }

    /**
     * Mutable shared fields that start empty; they are not final.
     */
    public static String sDeepLink = "";
    public static String sDeepLinkId = "";


}
