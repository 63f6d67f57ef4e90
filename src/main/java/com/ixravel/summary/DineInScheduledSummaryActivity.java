package com.ixravel.summary;

import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;

/**
 * The placed-order screen of a dine-in order: it is served at the order's branch.
 */
public class DineInScheduledSummaryActivity extends ScheduledSummaryActivity {

    @Override
    public String getPlace() {
        Store store = CacheUtil.getInstance().getOrderStore();
        // With no cached store, the line is just "DINE-IN AT " with a trailing space.
        return CacheUtil.getInstance().getTranslations("dine_in_at_caps", "DINE-IN AT") + " "
                + (store != null ? store.getAttributes().getName() : "");
    }
}
