package com.ixravel.summary;

import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;

/**
 * The placed-order screen of a pickup order: it is collected at the order's branch.
 */
public class PickUpScheduledSummaryActivity extends ScheduledSummaryActivity {

    @Override
    public String getPlace() {
        Store store = CacheUtil.getInstance().getOrderStore();
        // With no cached store, the line is just "PICKUP FROM " with a trailing space.
        return CacheUtil.getInstance().getTranslations("pickup_from_caps", "PICKUP FROM") + " "
                + (store != null ? store.getAttributes().getName() : "");
    }
}
