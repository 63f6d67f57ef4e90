/*
 * Predicate that is true when the store id appears in a modifier item's attribute list of excluded
 * locations, each compared as an Integer by IntegerLocationMatchesStore;
 * ModifierGroupItemsForStore filters a group's items with it.
 */
package com.ixravel.menu;

import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Store;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

public final class ModifierItemAvailableAtStore implements Predicate {
    public final Store store;

    @Override
    public final boolean test(Object modifierItemPojo) {
        Store store = this.store;
        // blockingGet returns once the synchronous any() finishes; an empty exclusion list gives
        // false.
        return ((Boolean)Observable.fromIterable(((ModifierItem)modifierItemPojo).getAttributes().getExcludedLocations()).any((Predicate)(new IntegerLocationMatchesStore(store))).blockingGet()).booleanValue();
    }

    public ModifierItemAvailableAtStore(Store store) {
        super();
        this.store = store;
    }
}
