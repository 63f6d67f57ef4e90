/*
 * Turns one JSON:API-style resource (top-level "type", "id", "attributes", "links",
 * "relationships") into a flat value object that carries both order-level data (totals, delivery,
 * driver, car, loyalty, status) and line-level data (item, modifier or ingredient id, quantity,
 * price, modifier group). The static parse method reads every value into a local, replaces each
 * missing or JSON-null key with an empty string, zero or false, and hands them all to the
 * positional constructor. Nested status objects are delegated to OrderStatus.parse and
 * CurbsideStatus.parse. Related "modifiers" and "ingredients" entries are flattened into one list
 * of RelationshipData. The remaining members are plain accessors plus a toString that prints the
 * line-level subset.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetails{
    /**
     * Gson maps this from the "links" key, but parse never fills it; parse keeps only the "self"
     * URL, in the link field, so after parse this stays the empty map it starts with.
     */
    @SerializedName("links")
    private HashMap<String, String> links = new HashMap<>();
    /**
     * Gson maps this from "relationships", but neither parse nor the full constructor assigns it;
     * parse flattens the related entries into relationshipData instead.
     */
    @SerializedName("relationships")
    private Relationships relationships = new Relationships();

    private String type = "";
    private String id = "";

    private String createdAt = "";
    private String updatedAt = "";
    /**
     * After parse this holds the first of "item-id", "modifier-id" or "ingredient-id" that is
     * present in attributes. It is null when attributes exist but none of those keys do, so
     * callers of getItemId must handle null.
     */
    private Integer itemId =0;
    private String code= "";
    private String name= "";
    private String imageUri= "";
    private Integer quantity= 0;
    private double price = 0d;
    private double currentPrice = 0d;
    private String link= "";
    private Integer modifierGroupId= 0;
    private String modifierGroupCode= "";
    private String modifierGroupName= "";
    /**
     * Modifier entries come first and ingredient entries after them, each group in its source
     * array order; the list keeps no marker of which group an entry came from.
     */
    private List<RelationshipData> relationshipData  = new ArrayList<>();
    private double vatRate = 0;
    /**
     * Fields from here on have no initializer, so the no-arg constructor leaves them null, 0 or
     * false, while parse always supplies a value through the full constructor.
     */
    private String displayId;
    private String deliveryOption;
    private String promisedTime;
    private double subtotal;
    private double deliveryCharge;
    private double discount;
    private double vatAmount;
    private String couponCode;
    private double total;
    private int locationId;
    private String locationName;
    private String paymentMethod;
    private String driverId;
    private String driverName;
    private double customerLat;
    private double customerLng;
    private String customerAddressId;
    /**
     * Read from "total-sizes" with a default of 1, not 0; it is also 1 when the attributes object
     * is absent.
     */
    private int sizeCount;
    private int loyaltyPointsRedeemed;
    private int loyaltyPointsEarned;
    private boolean canCancel;
    private String canCancelBeforeUtc;
    private boolean isFavouritable;
    private boolean isReorderable;
    /**
     * parse always passes an instance here, starting from an empty one, so a parsed object has a
     * status object even when the JSON carries none.
     */
    private OrderStatus orderStatus;
    private CurbsideStatus curbsideStatus;

    private String carMakerName;
    private int carMakerId;
    private String carColor;
    private String carPlateNumber;

    /**
     * Leaves every field at its initializer: empty strings and zeros for the first group and null,
     * 0 or false for the rest; links and relationships start as empty containers.
     */
    public OrderDetails() {
    }

    /**
     * orderToParse must not be null, because isNull is called on it directly. Each scalar uses the
     * isNull-then-opt pattern: org.json's isNull is true for both a missing key and an explicit
     * JSON null, so either gives the default. Any other value is coerced by the opt call, so
     * "quantity": "3" yields 3, while a non-numeric string yields 0 from optInt and NaN from
     * optDouble. A failure in a nested object is printed and skipped, so the call itself does not
     * surface JSONException.
     */
    public static OrderDetails parse(JSONObject orderToParse) {
        // These starting values are what the result keeps when attributes is absent or when a
        // nested status value cannot be read as an object.
        OrderStatus orderStatus = new OrderStatus();
        CurbsideStatus curbsideStatus = new CurbsideStatus();
        ArrayList<RelationshipData> relationshipData = new ArrayList<>();
        int locationId;
        int sizeCount;
        int loyaltyPointsRedeemed;
        int loyaltyPointsEarned;
        boolean canCancel;
        boolean isFavouritable;
        boolean isReorderable;
        double vatRate;
        String carMakerName;
        int carMakerId;
        String carColor;
        String carPlateNumber;

        // These come from the resource's top level; the attributes object has its own "type" key,
        // which is read into deliveryOption instead.
        String type = (orderToParse.isNull("type") ? "" : orderToParse.optString("type"));
        String id = (orderToParse.isNull("id") ? "" : orderToParse.optString("id"));

        //attributes
        JSONObject attributes = orderToParse.optJSONObject("attributes");
        String createdAt;
        String updatedAt;
        Integer itemId;
        String code ;
        String deliveryOption;
        String promisedTime;
        String name ;
        String imageUri ;
        Integer quantity ;
        double subtotal;
        double deliveryCharge;
        double discount;
        double vatAmount;
        String couponCode;
        double total;
        String locationName;
        String displayId;
        String paymentMethod;
        double price;
        double currentPrice;
        String driverId ;
        String driverName ;
        double customerLat ;
        double customerLng ;
        String customerAddressId ;
        String canCancelBeforeUtc;


        // optJSONObject returns null both when "attributes" is missing and when it is not an
        // object. Every attribute-backed field then gets its default here, but note that sizeCount
        // is 1 and itemId is 0 in this branch, whereas the else branch can leave itemId null.
        if(attributes == null) {
            sizeCount = 1;
            createdAt = "";
            updatedAt = "";
            itemId = 0;

            displayId = "";
            code = "";
            deliveryOption = "";
            promisedTime = "";
            name = "";
            imageUri = "";
            quantity = 0;
            subtotal = 0d;
            vatRate = 0d;
            deliveryCharge = 0d;
            discount = 0d;
            vatAmount = 0d;
            couponCode = "";
            total = 0d;
            locationId = 0;
            locationName = "";
            paymentMethod = "";
            price = 0d;
            currentPrice = 0d;
            driverId = "";
            driverName = "";
            customerLat = 0d;
            customerLng = 0d;
            customerAddressId = "";
            loyaltyPointsRedeemed = 0;
            loyaltyPointsEarned = 0;
            canCancel = false;
            canCancelBeforeUtc = "";
            isFavouritable = false;
            isReorderable = false;
            carMakerName = "";
            carMakerId = 0;
            carColor = "";
            carPlateNumber = "";
        }else{
            // Unlike the isNull pattern, optInt with a fallback also covers null and non-numeric
            // values, giving 1 in all of those cases.
            sizeCount = attributes.optInt("total-sizes", 1);
            createdAt = (attributes.isNull("created-at") ? "" : attributes.optString("created-at"));
            updatedAt = (attributes.isNull("updated-at") ? "" : attributes.optString("updated-at"));
            // The three lines form a fallback chain that stops at the first key that is present.
            // With {"modifier-id": 7} item-id is absent, giving null, so the next line yields 7.
            // With {"item-id": null, "modifier-id": 7} item-id is present but null, giving 0, and
            // the chain stops at 0. With none of the three keys, itemId stays null.
            itemId = (attributes.has("item-id") ? (attributes.isNull("item-id") ? 0 : attributes.optInt("item-id")) : null);
            itemId = (itemId==null ? (attributes.has("modifier-id") ? (attributes.isNull("modifier-id") ? 0 : attributes.optInt("modifier-id")) : null) : itemId);
            itemId = (itemId==null ? (attributes.has("ingredient-id") ? (attributes.isNull("ingredient-id") ? 0 : attributes.optInt("ingredient-id")) : null) : itemId);
            displayId = (attributes.isNull("display-id") ? "" : attributes.optString("display-id"));
            code = (attributes.isNull("code") ? "" : attributes.optString("code"));
            // The attributes-level "type" key feeds deliveryOption, distinct from the resource
            // type read above.
            deliveryOption = (attributes.isNull("type") ? "" : attributes.optString("type"));
            // Unlike its neighbours this has no isNull guard: a missing key gives the empty
            // string, and any other value is whatever optString alone returns for it.
            promisedTime = attributes.optString("promised-time");
            name = (attributes.isNull("name") ? "" : attributes.optString("name"));
            imageUri = (attributes.isNull("image-uri") ? "" : attributes.optString("image-uri"));
            quantity = (attributes.isNull("quantity") ? 0 : attributes.optInt("quantity"));
            subtotal = (attributes.isNull("subtotal") ? 0.0d : attributes.optDouble("subtotal"));
            vatRate = (attributes.isNull("vat-rate") ? 0.0d : attributes.optDouble("vat-rate"));
            deliveryCharge = (attributes.isNull("delivery-charge") ? 0.0d : attributes.optDouble("delivery-charge"));
            discount = (attributes.isNull("discount") ? 0.0d : attributes.optDouble("discount"));
            vatAmount = (attributes.isNull("vat-amount") ? 0.0d : attributes.optDouble("vat-amount"));
            couponCode = (attributes.isNull("coupon-code") ? "" : attributes.optString("coupon-code"));
            total = (attributes.isNull("total") ? 0.0d : attributes.optDouble("total"));
            locationId = (attributes.isNull("location-id") ? 0 : attributes.optInt("location-id"));
            locationName = (attributes.isNull("location-name") ? "" : attributes.optString("location-name"));
            paymentMethod = (attributes.isNull("payment-method") ? "" : attributes.optString("payment-method"));
            price = (attributes.isNull("price") ? 0.0d : attributes.optDouble("price"));
            // The fallback form gives 0 for a missing key, a JSON null and a non-numeric value
            // alike, whereas price above, via plain optDouble, gives NaN for a non-numeric string.
            currentPrice = attributes.optDouble("current-price",0d);
            driverId = (attributes.isNull("driver-id") ? "" : attributes.optString("driver-id"));
            driverName = (attributes.isNull("driver-name") ? "" : attributes.optString("driver-name"));
            customerLat = (attributes.isNull("customer-lat") ? 0.0d : attributes.optDouble("customer-lat"));
            customerLng = (attributes.isNull("customer-lng") ? 0.0d : attributes.optDouble("customer-lng"));
            customerAddressId = (attributes.isNull("customer-address-id") ? "" : attributes.optString("customer-address-id"));
            loyaltyPointsRedeemed = (attributes.isNull("loyalty-points-redeemed") ? 0 : attributes.optInt("loyalty-points-redeemed"));
            loyaltyPointsEarned = (attributes.isNull("loyalty-points-earned") ? 0 : attributes.optInt("loyalty-points-earned"));
            // False unless the key holds true or the string "true" (any case), which optBoolean
            // accepts; a missing or null key short-circuits to false.
            canCancel = !attributes.isNull("can-cancel") && attributes.optBoolean("can-cancel", false);
            canCancelBeforeUtc = (attributes.isNull("can-cancel-before-utc") ? "" : attributes.optString("can-cancel-before-utc"));
            isFavouritable = !attributes.isNull("is-favouritable") && attributes.optBoolean("is-favouritable", false);
            isReorderable = !attributes.isNull("is-reorderable") && attributes.optBoolean("is-reorderable", false);

            // getJSONObject throws JSONException when the value is present but not an object, for
            // example a string. The exception is printed and orderStatus keeps the empty instance
            // created at the top, so parsing goes on.
            try {
                orderStatus = (attributes.isNull("current-status") ? new OrderStatus() : OrderStatus.parse(attributes.getJSONObject("current-status")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Same handling as the order status: a non-object value is printed and
                // curbsideStatus keeps its empty starting instance.
                curbsideStatus = (attributes.isNull("curbside-status") ? new CurbsideStatus(): CurbsideStatus.parse(attributes.getJSONObject("curbside-status")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            carMakerName = (attributes.isNull("car-maker-name") ? "" : attributes.optString("car-maker-name"));
            carMakerId = (attributes.isNull("car-maker-id") ? 0 : attributes.optInt("car-maker-id"));
            carColor = (attributes.isNull("car-color") ? "" : attributes.optString("car-color"));
            carPlateNumber = (attributes.isNull("car-plate-number") ? "" : attributes.optString("car-plate-number"));

        }

        //links
        JSONObject links = orderToParse.optJSONObject("links");
        // Only the "self" entry of the top-level links object is kept; any other link keys are
        // dropped, and a missing links object or null self gives "".
        String link = (links == null || links.isNull("self") ? "" : links.optString("self"));

        //modifiers group
        JSONObject modifierGroup = (attributes == null ? null : attributes.optJSONObject("modifier-group"));
        Integer modifierGroupId = (modifierGroup == null || modifierGroup.isNull("id") ? 0 : modifierGroup.optInt("id"));
        String modifierGroupCode = (modifierGroup == null || modifierGroup.isNull("code") ? "" : modifierGroup.optString("code"));
        String modifierGroupName =(modifierGroup == null || modifierGroup.isNull("name") ? "" : modifierGroup.optString("name"));


        //relationships
        JSONObject relationships = orderToParse.optJSONObject("relationships");

        // A missing "relationships" object, or a missing group or "data" array inside it, leaves
        // relationshipData empty rather than failing.
        if(relationships != null){
            //modifiers relationships
            JSONObject modifiers = relationships.optJSONObject("modifiers");

            if(modifiers != null){
                JSONArray modifiersArray = modifiers.optJSONArray("data");
                if(modifiersArray != null){
                    // Array elements that are not JSON objects make optJSONObject return null and
                    // are skipped silently; the others are appended in order.
                    for(int j = 0;j < modifiersArray.length(); j++){
                        JSONObject modifierParsed = modifiersArray.optJSONObject(j);
                        if(modifierParsed != null){
                            RelationshipData parsedModifierRelationship = RelationshipData.parse(modifierParsed);
                            relationshipData.add(parsedModifierRelationship);
                        }
                    }
                }
            }

            //ingredients relationships
            JSONObject ingredients = relationships.optJSONObject("ingredients");

            if(ingredients != null){
                JSONArray ingredientsArray = ingredients.optJSONArray("data");
                if(ingredientsArray != null){
                    for(int j = 0;j < ingredientsArray.length(); j++){
                        JSONObject ingredientParsed = ingredientsArray.optJSONObject(j);
                        if(ingredientParsed != null){
                            RelationshipData parsedIngredientRelationship = RelationshipData.parse(ingredientParsed);
                            relationshipData.add(parsedIngredientRelationship);
                        }
                    }
                }
            }
        }

        // Arguments are positional and many neighbouring parameters share a type (String, double,
        // int). Swapping two of them would still compile, so any change must follow the
        // constructor's parameter order exactly; for example, displayId is passed after
        // locationName here. The double price is auto-boxed to the Double parameter.
        return new OrderDetails(type, id,
                createdAt,
                updatedAt,
                itemId,
                code,
                deliveryOption,
                promisedTime,
                name,
                imageUri,
                quantity,
                subtotal,
                deliveryCharge,
                discount,
                vatAmount,
                couponCode,
                total,
                locationId,
                locationName,
                displayId,
                paymentMethod,
                price,
                currentPrice,
                driverId,
                driverName,
                customerLat,
                customerLng,
                customerAddressId,
                link,
                modifierGroupId,
                modifierGroupCode,
                modifierGroupName,
                sizeCount,
                loyaltyPointsRedeemed,
                loyaltyPointsEarned,
                canCancel,
                canCancelBeforeUtc,
                isFavouritable,
                isReorderable,
                orderStatus,
                curbsideStatus,
                relationshipData,
                vatRate,
                carMakerName,
                carMakerId,
                carColor,
                carPlateNumber);
    }

    /**
     * A type and id pair taken from one entry of a relationship "data" array; its fields are
     * public as well as exposed through accessors.
     */
    public static class RelationshipData{
        public String type = "";
        public String id = "";

        public RelationshipData() {
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * relationshipToParse must not be null; a missing or JSON-null "type" or "id" becomes "",
         * and any other value is converted to its string form by optString.
         */
        public static RelationshipData parse(JSONObject relationshipToParse){
            String type, id ;
            type = (relationshipToParse.isNull("type") ? "" : relationshipToParse.optString("type"));

            id = (relationshipToParse.isNull("id") ? "" : relationshipToParse.optString("id"));

            return new RelationshipData(type, id);
        }
        public RelationshipData(String type, String id) {
            this.type = type;
            this.id = id;
        }

        @Override
        public String toString() {
            // Produces a three-line block that OrderDetails.toString appends once per related
            // entry.
            return "Relationship Data:\n" +
                    "Type - " + type + "\n" +
                    "ID - " + id + "\n";
        }
    }

    /**
     * Assigns each argument to its field as passed; the relationship list is stored by reference
     * rather than copied. price is a Double unboxed into a double field, so a null price throws
     * NullPointerException here. links and relationships are not parameters and keep their
     * initializers.
     */
    public OrderDetails(String type,
                         String id,
                         String createdAt,
                         String updatedAt,
                         Integer itemId,
                         String code,
                         String deliveryOption,
                         String promisedTime,
                         String name,
                         String imageUri,
                         Integer quantity,
                         double subtotal,
                         double deliveryCharge,
                         double discount,
                         double vatAmount,
                         String couponCode,
                         double total,
                         int locationId,
                         String locationName,
                         String displayId,
                         String paymentMethod,
                         Double price,
                         double currentPrice,
                         String driverId,
                         String driverName,
                         double customerLat,
                         double customerLng,
                         String customerAddressId,
                         String link,
                         Integer modifierGroupId,
                         String modifierGroupCode,
                         String modifierGroupName,
                         int sizeCount,
                         int loyaltyPointsRedeemed,
                         int loyaltyPointsEarned,
                         boolean canCancel,
                         String canCancelBeforeUtc,
                         boolean isFavouritable,
                         boolean isReorderable,
                         OrderStatus orderStatus,
                         CurbsideStatus curbsideStatus,
                         List<RelationshipData> relationshipData,
                         double vatRate,
                         String carMakerName,
                         int carMakerId,
                         String carColor,
                         String carPlateNumber) {
        this.type = type;
        this.id = id;

        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.itemId = itemId;
        this.displayId = displayId;
        this.code = code;
        this.deliveryOption = deliveryOption;
        this.promisedTime = promisedTime;
        this.name = name;
        this.imageUri = imageUri;
        this.quantity = quantity;
        this.subtotal = subtotal;
        this.deliveryCharge = deliveryCharge;
        this.discount = discount;
        this.vatAmount = vatAmount;
        this.couponCode = couponCode;
        this.total = total;
        this.locationId = locationId;
        this.locationName = locationName;
        this.paymentMethod = paymentMethod;
        this.price = price;
        this.currentPrice = currentPrice;
        this.driverId = driverId;
        this.driverName = driverName;
        this.customerLat = customerLat;
        this.customerLng = customerLng;
        this.customerAddressId = customerAddressId;
        this.link = link;
        this.modifierGroupId = modifierGroupId;
        this.modifierGroupCode = modifierGroupCode;
        this.modifierGroupName = modifierGroupName;
        this.sizeCount = sizeCount;
        this.loyaltyPointsRedeemed = loyaltyPointsRedeemed;
        this.loyaltyPointsEarned = loyaltyPointsEarned;
        this.canCancel = canCancel;
        this.canCancelBeforeUtc = canCancelBeforeUtc;
        this.isFavouritable = isFavouritable;
        this.isReorderable = isReorderable;
        this.orderStatus = orderStatus;
        this.curbsideStatus = curbsideStatus;
        this.relationshipData = relationshipData;
        this.vatRate = vatRate;
        this.carMakerName = carMakerName;
        this.carMakerId = carMakerId;
        this.carColor = carColor;
        this.carPlateNumber = carPlateNumber;

    }
    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the held map itself; after parse it is the empty initial map unless setLinks
     * replaced it.
     */
    public HashMap<String, String> getLinks() {
        return links;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Can return null after parse when none of the three id keys were present.
     */
    public Integer getItemId() {
        return itemId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImageUri() {
        return imageUri;
    }

    public Integer getQuantity() {
        return quantity;
    }

    /**
     * Boxes the primitive field, so this never returns null.
     */
    public Double getPrice() {
        return price;
    }

    public String getLink() {
        return link;
    }

    public Integer getModifierGroupId() {
        return modifierGroupId;
    }

    public String getModifierGroupCode() {
        return modifierGroupCode;
    }

    public String getModifierGroupName() {
        return modifierGroupName;
    }

    /**
     * Not populated by parse or the full constructor; only setRelationships or the no-arg
     * initializer supply it.
     */
    public Relationships getRelationships() {
        return relationships;
    }

    /**
     * Returns the live list, so changes made by the caller are visible in this object and in
     * toString.
     */
    public List<RelationshipData> getRelationshipData() {
        return relationshipData;
    }

    public double getVatRate() {
        return vatRate;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public String getPromisedTime() {
        return promisedTime;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public double getDiscount() {
        return discount;
    }

    public double getVatAmount() {
        return vatAmount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public double getTotal() {
        return total;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public double getCustomerLat() {
        return customerLat;
    }

    public double getCustomerLng() {
        return customerLng;
    }

    public String getCustomerAddressId() {
        return customerAddressId;
    }

    public int getSizeCount() {
        return sizeCount;
    }

    public int getLoyaltyPointsRedeemed() {
        return loyaltyPointsRedeemed;
    }

    public int getLoyaltyPointsEarned() {
        return loyaltyPointsEarned;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public String getCanCancelBeforeUtc() {
        return canCancelBeforeUtc;
    }

    public boolean isFavouritable() {
        return isFavouritable;
    }

    public boolean isReorderable() {
        return isReorderable;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public CurbsideStatus getCurbsideStatus() {
        return curbsideStatus;
    }

    public String getCarMakerName() {
        return carMakerName;
    }

    public int getCarMakerId() {
        return carMakerId;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinks(HashMap<String, String> links) {
        this.links = links;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * The Double is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setModifierGroupId(Integer modifierGroupId) {
        this.modifierGroupId = modifierGroupId;
    }

    public void setModifierGroupCode(String modifierGroupCode) {
        this.modifierGroupCode = modifierGroupCode;
    }

    public void setModifierGroupName(String modifierGroupName) {
        this.modifierGroupName = modifierGroupName;
    }

    public void setRelationships(Relationships relationships) {
        this.relationships = relationships;
    }

    public void setRelationshipData(List<RelationshipData> relationshipData) {
        this.relationshipData = relationshipData;
    }

    public void setVatRate(double vatRate) {
        this.vatRate = vatRate;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public void setDeliveryOption(String deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public void setPromisedTime(String promisedTime) {
        this.promisedTime = promisedTime;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setVatAmount(double vatAmount) {
        this.vatAmount = vatAmount;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setCustomerLat(double customerLat) {
        this.customerLat = customerLat;
    }

    public void setCustomerLng(double customerLng) {
        this.customerLng = customerLng;
    }

    public void setCustomerAddressId(String customerAddressId) {
        this.customerAddressId = customerAddressId;
    }

    public void setLoyaltyPointsRedeemed(int loyaltyPointsRedeemed) {
        this.loyaltyPointsRedeemed = loyaltyPointsRedeemed;
    }

    public void setLoyaltyPointsEarned(int loyaltyPointsEarned) {
        this.loyaltyPointsEarned = loyaltyPointsEarned;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setCanCancelBeforeUtc(String canCancelBeforeUtc) {
        this.canCancelBeforeUtc = canCancelBeforeUtc;
    }

    /**
     * Named without the "is" prefix but writes the isFavouritable field read by isFavouritable().
     */
    public void setFavouritable(boolean favouritable) {
        isFavouritable = favouritable;
    }

    public void setReorderable(boolean reorderable) {
        isReorderable = reorderable;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setCurbsideStatus(CurbsideStatus curbsideStatus) {
        this.curbsideStatus = curbsideStatus;
    }

    public void setCarMakerName(String carMakerName) {
        this.carMakerName = carMakerName;
    }

    public void setCarMakerId(int carMakerId) {
        this.carMakerId = carMakerId;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    @Override
    public String toString() {
        // Prints only the identity and line-level fields; totals, delivery, driver, car and status
        // fields are not included. The null checks render a null Integer as an empty value instead
        // of "null".
        String s = "Order Details Data:\n" +
                "Type - " + type + "\n" +
                "ID - " + id + "\n" +
                "Created At - " + createdAt + "\n" +
                "Updated At - " + updatedAt + "\n" +
                "Item ID - " + (itemId == null ? "" : itemId) + "\n" +
                "Code - " + code + "\n" +
                "Name - " + name + "\n" +
                "Image URI - " + imageUri + "\n" +
                "Quantity - " + (quantity == null ? "" : quantity) + "\n" +
                "Price - " + price + "\n" +
                "Link - " + link + "\n" +
                "Modifier Group ID - " + (modifierGroupId == null ? "" : modifierGroupId) + "\n" +
                "Modifier Group Code - " + (modifierGroupCode == null ? "" : modifierGroupCode) + "\n" +
                "Modifier Group Name - " + (modifierGroupName == null ? "" : modifierGroupName) + "\n";

        // Appends one block per related entry; relationshipData must not be null here, which holds
        // after parse but not after setRelationshipData(null).
        for(RelationshipData relationshipData1: relationshipData){
            s += relationshipData1.toString();
        }

        return s;
    }
}
