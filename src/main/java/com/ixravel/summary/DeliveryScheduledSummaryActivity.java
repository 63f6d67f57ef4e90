package com.ixravel.summary;

import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.util.CacheUtil;

/**
 * The placed-order screen of a delivery order: it is delivered to the order's address.
 */
public class DeliveryScheduledSummaryActivity extends ScheduledSummaryActivity {

    @Override
    public String getPlace() {
        // With no cached Address, the order's stored delivery address text is shown instead.
        Address address = CacheUtil.getInstance().getOrderAddress();
        return CacheUtil.getInstance().getTranslations("deliver_to_caps", "DELIVER TO") + " "
                + (address != null ? address.getAttributes().getLine1() : CacheUtil.getInstance().getOrderDeliveryAddress());
    }
}
