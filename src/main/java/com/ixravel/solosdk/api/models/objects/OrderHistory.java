/*
 * Holds one past order as flat fields read from an org.json object that has top-level type and id,
 * an attributes object with a nested current-status object, and a relationships object. The static
 * parse method starts from local defaults and overwrites a default only when the key is present
 * and non-null. It then passes everything to the all-arguments constructor, and getters and
 * setters expose each field directly. Relationship entries are kept only as id strings in
 * insertion-ordered sets, and the MenuItem and OrderStatus lists leave parse empty. Equality and
 * hashing both depend only on the id string.
 */
package com.ixravel.solosdk.api.models.objects;

import com.android.tools.r8.GeneratedOutlineSupport;

import java.util.LinkedHashSet;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mutable model in which every String starts empty and every number starts at zero. An instance
 * built with the no-argument constructor therefore has no null scalar field until a setter passes
 * one in.
 */
public class OrderHistory {
    private String type = "";
    private String id = "";
    private String createdAt = "";
    private String updatedAt = "";
    private String reference = "";
    private String displayId = "";
    private String code = "";
    private String source = "";
    private String attrType = "";
    private String promisedTime = "";
    /**
     * Unlike the other amounts, subtotal is a boxed Double, so setSubtotal can make it null;
     * toString prints an empty value in that case.
     */
    private Double subtotal = 0.0;
    private double deliveryCharge = 0.0;
    private double discount = 0.0;
    private double vatAmount = 0.0;
    private double vatRate = 0.0;
    private double total = 0.0;
    private String couponCode = "";
    /**
     * Raw text of the favorite attribute. It is separate from the isFavorite flag below, and
     * nothing in this class keeps the two in step.
     */
    private String favorite = "";
    /**
     * Boxed like subtotal, so it can hold null after setSequence(null).
     */
    private Integer sequence = 0;
    private String statusCode = "";
    private String description = "";
    private String changedAt = "";
    private String orderType = "";
    private int itemCount = 0;
    private String locationName = "";
    private int locationId = 0;
    private String paymentMethod = "";
    /**
     * parse never sets this flag; only setFavorite(boolean) changes it, so it stays false for
     * parsed orders until then.
     */
    private boolean isFavorite;
    private int driverId = 0;
    private String driverName = "";

    private boolean isReorderable = true; // Assume that an order can be reorder-able

    /**
     * Ids taken from relationships.items.data. The LinkedHashSet drops repeated ids and keeps them
     * in first-seen order.
     */
    private LinkedHashSet<String> menuItemIds = new LinkedHashSet<>();
    /**
     * parse leaves this list empty; only setMenuItems replaces it, and it is not checked against
     * menuItemIds.
     */
    private LinkedList<MenuItem> menuItems = new LinkedList<>();

    /**
     * Ids taken from relationships.statuses.data, with the same de-duplication and ordering as
     * menuItemIds.
     */
    private LinkedHashSet<String> statusIds = new LinkedHashSet<>();
    /**
     * Empty after parse, like menuItems; setStatuses is the only way to fill it.
     */
    private LinkedList<OrderStatus> statuses = new LinkedList<>();

    public OrderHistory() {
    }

    /**
     * Builds an order from one JSON object without failing on absent sections: a missing
     * attributes or relationships object, or a value there that is not an object, just keeps the
     * matching defaults. The argument itself must not be null, because isNull is called on it
     * directly.
     */
    public static OrderHistory parse(JSONObject orderHistoryObject) {
        LinkedHashSet<String> menuItemIds = new LinkedHashSet<>();
        LinkedList<MenuItem> menuItems = new LinkedList<>();

        LinkedHashSet<String> statusIds = new LinkedHashSet<>();
        LinkedList<OrderStatus> statuses = new LinkedList<>();

        String type = "";
        String id = "";

        String createdAt = "";
        String updatedAt = "";
        String reference = "";
        String code = "";
        String attrType = "";
        String displayId = "";
        String promisedTime = "";
        String couponCode = "";
        String favorite = "";
        String statusCode = "";
        String description = ""; // Status description
        String changedAt = "";
        String orderType = "";
        String locationName = "";
        String source = "";
        String paymentMethod  = "";
        String driverName = "";

        Double subtotal = 0.0;
        double total = 0.0;
        double deliveryCharge = 0.0;
        double discount = 0.0;
        double vatAmount = 0.0;
        double vatRate = 0.0;
        int sequence = 0;
        int itemCount = 0;
        int locationId = 0;

        int driverId = 0;

        // isNull is true both for a missing key and for JSON null, so either gives "". Any other
        // value comes back from optString as text, so a numeric id 42 becomes "42".
        type = orderHistoryObject.isNull("type") ? "" : orderHistoryObject.optString("type");
        id = orderHistoryObject.isNull("id") ? "" : orderHistoryObject.optString("id");

        // This stays true only when attributes is absent; once attributes exists, the
        // is-reorderable check below decides the value.
        boolean isReorderable = true;

        JSONObject attributesObject = orderHistoryObject.optJSONObject("attributes");

        if(attributesObject != null) {
            createdAt = attributesObject.isNull("created-at") ? "" : attributesObject.optString("created-at");
            updatedAt = attributesObject.isNull("updated-at") ? "" : attributesObject.optString("updated-at");
            reference = attributesObject.isNull("reference") ? "" : attributesObject.optString("reference");
            code = attributesObject.isNull("code") ? "" : attributesObject.optString("code");
            displayId = attributesObject.isNull("display-id") ? "" : attributesObject.optString("display-id");
            source = attributesObject.isNull("source") ? "" : attributesObject.optString("source");
            // This reads the type key inside attributes, which is kept apart from the top-level
            // type read above.
            attrType = attributesObject.isNull("type") ? "" : attributesObject.optString("type");


            promisedTime = attributesObject.isNull("promised-time") ? "" : attributesObject.optString("promised-time");
            // For a value that is present but not numeric, optDouble returns NaN, so that value is
            // stored as NaN rather than 0.0.
            subtotal = attributesObject.isNull("subtotal") ? 0.0 : attributesObject.optDouble("subtotal");
            deliveryCharge = attributesObject.isNull("delivery-charge") ? 0.0 : attributesObject.optDouble("delivery-charge");
            discount = attributesObject.isNull("discount") ? 0.0 : attributesObject.optDouble("discount");
            vatAmount = attributesObject.isNull("vat-amount") ? 0.0 : attributesObject.optDouble("vat-amount");
            vatRate = attributesObject.isNull("vat-rate") ? 0.0 : attributesObject.optDouble("vat-rate");
            total = attributesObject.isNull("total") ? 0.0 : attributesObject.optDouble("total");
            couponCode = attributesObject.isNull("coupon-code") ? "" : attributesObject.optString("coupon-code");
            favorite = attributesObject.isNull("favorite") ? "" : attributesObject.optString("favorite");

            // optInt truncates fractions and gives 0 for a value it cannot convert. For example,
            // an item-count of 3.9 is stored as 3.
            itemCount = attributesObject.isNull("item-count") ? 0 : attributesObject.optInt("item-count");
            locationId = attributesObject.isNull("location-id") ? 0 : attributesObject.optInt("location-id");
            driverId = attributesObject.isNull("driver-id") ? 0 : attributesObject.optInt("driver-id");

            driverName = attributesObject.isNull("driver-name") ? "" : attributesObject.optString("driver-name");
            locationName = attributesObject.isNull("location-name") ? "" : attributesObject.optString("location-name");
            paymentMethod = attributesObject.isNull("payment-method") ? "" : attributesObject.optString("payment-method");


            // Only a present, non-null value that reads as true makes the order reorderable; a
            // missing key, null or false all give false. This is the opposite of the true default
            // used when attributes is absent.
            if(!attributesObject.isNull("is-reorderable") && attributesObject.optBoolean("is-reorderable", false)) {
                isReorderable = true;
            } else {
                isReorderable = false;
            }

            // current-status is optional. Without it, sequence stays 0 and statusCode,
            // description, changedAt and orderType stay "".
            JSONObject currentStatusObject = attributesObject.optJSONObject("current-status");

            if(currentStatusObject != null) {
                sequence = currentStatusObject.isNull("sequence") ? 0 : currentStatusObject.optInt("sequence");
                statusCode = currentStatusObject.isNull("code") ? "" : currentStatusObject.optString("code");
                description = currentStatusObject.isNull("description") ? "" : currentStatusObject.optString("description");
                changedAt = currentStatusObject.isNull("changed-at") ? "" : currentStatusObject.optString("changed-at");
                // orderType comes from the status object's type key, not from either of the
                // order's own type fields.
                orderType = currentStatusObject.isNull("type") ? "" : currentStatusObject.optString("type");
            }

        }

        // relationships is handled separately from attributes, so one can be present without the
        // other.
        JSONObject relationshipObject = orderHistoryObject.optJSONObject("relationships");

        if(relationshipObject != null) {
            JSONObject itemsObject = relationshipObject.optJSONObject("items");

            if(itemsObject != null) {
                JSONArray itemsDataArray = itemsObject.optJSONArray("data");

                if(itemsDataArray != null) {

                    // Example: data [{"id":"5"},{"id":"5"},{"id":""},{"id":"9"}] yields
                    // menuItemIds {"5","9"}. The repeat is dropped by the set, and the empty id is
                    // skipped by the check below.
                    for(int i=0; i<itemsDataArray.length(); i++) {
                        // optJSONObject returns null for an entry that is not an object, so a
                        // string or number in the array is skipped instead of raising an error.
                        JSONObject eachItem = itemsDataArray.optJSONObject(i);

                        if(eachItem != null) {
                            // A missing or empty id is skipped, so the set never holds "".
                            if(!eachItem.optString("id", "").isEmpty()) {
                                menuItemIds.add(eachItem.optString("id"));
                            }
                        }
                    }
                }
            }

            // Status ids follow the same rules as item ids: non-object entries and empty ids are
            // skipped, and duplicates collapse.
            JSONObject statusesObject = relationshipObject.optJSONObject("statuses");

            if(statusesObject != null) {
                JSONArray statusesDataArray = statusesObject.optJSONArray("data");

                if(statusesDataArray != null) {

                    for(int i=0; i<statusesDataArray.length(); i++) {
                        JSONObject eachStatus = statusesDataArray.optJSONObject(i);

                        if(eachStatus != null) {
                            if(!eachStatus.optString("id", "").isEmpty()) {
                                statusIds.add(eachStatus.optString("id"));
                            }
                        }
                    }
                }
            }
        }

        // The double locals are boxed to fit the constructor's Double parameters. menuItems and
        // statuses are passed as the empty lists created at the top of this method.
        return new OrderHistory(
                type,
                id,
                createdAt,
                updatedAt,
                reference,
                displayId,
                code,
                source,
                attrType,
                promisedTime,
                subtotal,
                deliveryCharge,
                discount,
                vatAmount,
                vatRate,
                total,
                couponCode,
                favorite,
                sequence,
                statusCode,
                description,
                changedAt,
                orderType,
                itemCount,
                locationName,
                locationId,
                paymentMethod,
                driverId,
                driverName,
                isReorderable,
                menuItemIds,
                menuItems,
                statusIds,
                statuses
        );
    }

    /**
     * Only id is compared, so two orders with the same id but different attributes are equal, and
     * a null or non-OrderHistory argument gives false. Sets and maps of orders depend on this
     * together with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof OrderHistory) {
            OrderHistory compareOrder = (OrderHistory) obj;

            return this.id.equals(compareOrder.getId());
        }

        return false;
    }

    /**
     * This is derived from id alone, which keeps equal orders hashing alike; a null id hashes to
     * 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String getAttrType() {
        return attrType;
    }

    public String getChangedAt() {
        return changedAt;
    }

    public String getCode() {
        return code;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDescription() {
        return description;
    }

    public double getDiscount() {
        return discount;
    }

    public String getDisplayId() {
        return displayId;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getId() {
        return id;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    /**
     * Returns the stored set itself, so changes made by the caller change this order.
     */
    public LinkedHashSet<String> getMenuItemIds() {
        return menuItemIds;
    }

    public LinkedList<MenuItem> getMenuItems() {
        return menuItems;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPromisedTime() {
        return promisedTime;
    }

    public String getReference() {
        return reference;
    }

    /**
     * May return null after setSequence(null), so unboxing it into an int would throw.
     */
    public Integer getSequence() {
        return sequence;
    }

    public String getSource() {
        return source;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public LinkedHashSet<String> getStatusIds() {
        return statusIds;
    }

    public LinkedList<OrderStatus> getStatuses() {
        return statuses;
    }

    /**
     * May return null after setSubtotal(null), in the same way as getSequence.
     */
    public Double getSubtotal() {
        return subtotal;
    }

    public double getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public double getVatAmount() {
        return vatAmount;
    }

    public double getVatRate() {
        return vatRate;
    }

    /**
     * Returns the flag set by setFavorite(boolean), not the favorite string from the JSON.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * For a parsed order, this is true only when attributes was absent or is-reorderable read as
     * true.
     */
    public boolean isReorderable() {
        return isReorderable;
    }

    public void setAttrType(String attrType) {
        this.attrType = attrType;
    }

    public void setChangedAt(String changedAt) {
        this.changedAt = changedAt;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Stores the caller's set by reference, and menuItems is not updated to match.
     */
    public void setMenuItemIds(LinkedHashSet<String> menuItemIds) {
        this.menuItemIds = menuItemIds;
    }

    public void setMenuItems(LinkedList<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPromisedTime(String promisedTime) {
        this.promisedTime = promisedTime;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setReorderable(boolean reorderable) {
        isReorderable = reorderable;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Stores the caller's set by reference, and statuses is not updated to match.
     */
    public void setStatusIds(LinkedHashSet<String> statusIds) {
        this.statusIds = statusIds;
    }

    public void setStatuses(LinkedList<OrderStatus> statuses) {
        this.statuses = statuses;
    }

    /**
     * Accepts null, which toString prints as an empty value.
     */
    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVatAmount(double vatAmount) {
        this.vatAmount = vatAmount;
    }

    public void setVatRate(double vatRate) {
        this.vatRate = vatRate;
    }

    /**
     * Prints one labelled line for each of a subset of fields and ends with a blank line. Subtotal
     * and sequence print as empty text when null, while a null String field prints as "null".
     */
    @Override
    public String toString() {
        StringBuilder orderHistoryString = new StringBuilder("");

        orderHistoryString.append("Order History:\n");
        orderHistoryString.append("Type - ").append(type).append("\n");
        orderHistoryString.append("Order ID - ").append(id).append("\n");
        orderHistoryString.append("Created At - ").append(createdAt).append("\n");
        orderHistoryString.append("Updated At - ").append(updatedAt).append("\n");
        orderHistoryString.append("Reference - ").append(reference).append("\n");
        orderHistoryString.append("Code - ").append(code).append("\n");
        orderHistoryString.append("Source - ").append(source).append("\n");
        orderHistoryString.append("Attribute Type - ").append(attrType).append("\n");
        orderHistoryString.append("Promised Time - ").append(promisedTime).append("\n");
        orderHistoryString.append("Subtotal - ").append((subtotal == null ? "" : String.valueOf(subtotal))).append("\n");
        orderHistoryString.append("Delivery Charge - ").append(deliveryCharge).append("\n");
        orderHistoryString.append("Discount - ").append(discount).append("\n");
        orderHistoryString.append("Total - ").append(total).append("\n");
        orderHistoryString.append("Coupon Code - ").append(couponCode).append("\n");
        // Prints the favorite string, not the isFavorite flag.
        orderHistoryString.append("Is Favorite? - ").append(favorite).append("\n");
        orderHistoryString.append("Sequence - ").append((sequence == null ? "" : String.valueOf(sequence))).append("\n");
        orderHistoryString.append("Status Code - ").append(statusCode).append("\n");
        orderHistoryString.append("Description - ").append(description).append("\n");
        orderHistoryString.append("Changed At - ").append(changedAt).append("\n");
        orderHistoryString.append("Item Count - ").append(itemCount).append("\n");
        orderHistoryString.append("Location Name - ").append(locationName).append("\n");
        // The double newline ends each order with a blank line, so consecutive orders print as
        // separate blocks.
        orderHistoryString.append("Location Id - ").append(locationId).append("\n\n");

        return orderHistoryString.toString();
    }

    /**
     * This overload changes only the isFavorite flag and leaves the favorite string untouched.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Stores every argument as given, keeping the collections by reference. The Double amounts
     * other than subtotal are unboxed into double fields, so passing null for deliveryCharge,
     * discount, vatAmount, vatRate or total throws a NullPointerException. subtotal and sequence
     * stay boxed and accept null.
     */
    public OrderHistory(String type, String id, String createdAt, String updatedAt, String reference, String displayId, String code, String source, String attrType, String promisedTime, Double subtotal, Double deliveryCharge, Double discount, Double vatAmount, Double vatRate, Double total, String couponCode, String favorite, Integer sequence, String statusCode, String description, String changedAt, String orderType, int itemCount, String locationName, int locationId, String paymentMethod, int driverId, String driverName, boolean isReorderable, LinkedHashSet<String> menuItemIds, LinkedList<MenuItem> menuItems, LinkedHashSet<String> statusIds, LinkedList<OrderStatus> statuses) {
        this.type = type;
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.reference = reference;
        this.displayId = displayId;
        this.code = code;
        this.source = source;
        this.attrType = attrType;
        this.promisedTime = promisedTime;
        this.subtotal = subtotal;
        this.deliveryCharge = deliveryCharge;
        this.discount = discount;
        this.vatAmount = vatAmount;
        this.vatRate = vatRate;
        this.total = total;
        this.couponCode = couponCode;
        this.favorite = favorite;
        this.sequence = sequence;
        this.statusCode = statusCode;
        this.description = description;
        this.changedAt = changedAt;
        this.orderType = orderType;
        this.itemCount = itemCount;
        this.locationName = locationName;
        this.locationId = locationId;
        this.paymentMethod = paymentMethod;
        this.driverId = driverId;
        this.driverName = driverName;
        this.isReorderable = isReorderable;
        this.menuItemIds = menuItemIds;
        this.menuItems = menuItems;
        this.statusIds = statusIds;
        this.statuses = statuses;
    }
}
