/*
 * RxJava predicate that is true when an Integer, written in decimal, equals the id of the store it
 * holds.
 */
package com.ixravel.menu;

import com.ixravel.solosdk.api.models.objects.Store;

import io.reactivex.functions.Predicate;

public final class IntegerIdMatchesStore implements Predicate {
    public final Store store;

    @Override
    public final boolean test(Object id) {
        Store store = this.store;
        Integer integerId = (Integer)id;
        String idString = integerId.toString();
        // For example, 42 becomes "42" and matches only a store whose id is exactly "42"; a null
        // id gives false.
        return idString.equals(store.getId());
    }

    public IntegerIdMatchesStore(Store store) {
        super();
        this.store = store;
    }
}
