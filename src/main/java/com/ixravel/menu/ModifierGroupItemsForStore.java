/*
 * Chooses which modifier items of a ModifierGroup to return for the held store, and runs its
 * RxJava streams synchronously with blockingGet so the result is a plain List. With no store it
 * returns an empty list. If the group's excluded locations include the store id, it returns the
 * group's full item list. Otherwise it keeps only the items that ModifierItemAvailableAtStore
 * accepts, which are those whose own excluded locations contain the store id.
 */
package com.ixravel.menu;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.Store;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableToListSingle;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a ModifierGroup to the list of its modifier items not offered at this adapter's store;
 * used as an RxJava mapping function.
 */
public final class ModifierGroupItemsForStore implements Function {
    public final Store store;

    @Override
    public final Object apply(Object modifierGroup) {
        Store store = this.store;
        ModifierGroup group = (ModifierGroup) modifierGroup;
        List items;
        if (store == null) {
            items = new ArrayList();
        } else if (((Boolean) Observable.fromIterable(group.getExcludedLocations()).map(Object::toString).any(new StringLocationMatchesStore(store)).blockingGet()).booleanValue()) {
            items = group.getModifierItems();
        } else {
            Observable modifierItems = Observable.fromIterable(group.getModifierItems());
            ModifierItemAvailableAtStore predicate = new ModifierItemAvailableAtStore(store);
            Observable filtered = RxJavaPlugins.onAssembly(new ObservableFilter(modifierItems, predicate));
            // 16 is only the starting capacity of the result list, and the check passes because it
            // is positive.
            ObjectHelper.verifyPositive(16, "capacityHint");
            items = (List) new ObservableToListSingle(filtered, 16).blockingGet();
        }

        return items;
    }

    public ModifierGroupItemsForStore(Store store) {
        super();
        this.store = store;
    }
}
