/*
 * Predicate that is true when a String location equals the held store's id;
 * ModifierGroupItemsForStore applies it to a group's excluded locations after turning them into
 * strings.
 */
package com.ixravel.menu;

import com.ixravel.solosdk.api.models.objects.Store;

import io.reactivex.functions.Predicate;

public final class StringLocationMatchesStore implements Predicate {
    public final Store store;

    @Override
    public final boolean test(Object location) {
        Store store = this.store;
        return ((String)location).equals(store.getId());
    }

    public StringLocationMatchesStore(Store store) {
        super();
        this.store = store;
    }
}
