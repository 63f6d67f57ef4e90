/*
 * RxJava predicate that is true when an Integer location, turned into its decimal string, equals
 * the held store's id; ModifierItemAvailableAtStore applies it to a modifier item's excluded
 * locations.
 */
package com.ixravel.menu;

import com.ixravel.solosdk.api.models.objects.Store;

import io.reactivex.functions.Predicate;

public final class IntegerLocationMatchesStore implements Predicate {
    public final Store store;

    @Override
    public final boolean test(Object location) {
        Store store = this.store;
        // Any value that is not an Integer throws ClassCastException, and a null value throws
        // NullPointerException on toString.
        Integer locationId = (Integer)location;
        String locationString = locationId.toString();
        return locationString.equals(store.getId());
    }

    public IntegerLocationMatchesStore(Store store) {
        super();
        this.store = store;
    }
}
