package com.ixravel.solosdk.api.models.objects;

/**
 * Order status sequence numbers, in the order a status moves through them. Callers compare an
 * OrderStatus sequence against getValue() with less-than and greater-than, so the numbers must
 * keep rising from POSTED to CANCELLED_BY_CUSTOMER.
 */
public enum OrderStatusType {
    /**
     * The numbers start at 1, so an unread sequence of 0 compares below POSTED.
     */
    POSTED(1),
    IN_KITCHEN(2),
    DELIVERY_IN_PROGRESS(3),
    ARRIVED_AT_CUSTOMER(4),
    FINISHED(5),
    /**
     * Cancelled is the highest, so a greater-than-FINISHED check also matches a cancelled order.
     */
    CANCELLED_BY_CUSTOMER(6);

    private final int value;

    OrderStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
