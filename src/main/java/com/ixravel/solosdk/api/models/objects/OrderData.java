package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The amounts and status of an order as a flat object: the answer to an order validation, or the
 * "order" of a realtime status message.
 */
public class OrderData {

    @SerializedName("id")
    private String id = "";
    /**
     * The amounts have no initial value, so any that is absent reads as 0.
     */
    @SerializedName("subtotal")
    private double subtotal;
    @SerializedName("discount")
    private double discount;
    /**
     * The wire key "delivery-charge" is read into deliverCharge.
     */
    @SerializedName("delivery-charge")
    private double deliverCharge;
    @SerializedName("vat-amount")
    private double vatAmount;
    @SerializedName("total")
    private double total;
    /**
     * Gson reads this straight into OrderStatus without OrderStatus.parse, so the object must hold
     * its fields directly, not under "attributes".
     */
    @SerializedName("current-status")
    private OrderStatus orderStatus;

    public OrderData() {
    }

    public static OrderData parse(JSONObject json) {
        return new Gson().fromJson(json.toString(), OrderData.class);
    }

    public String getId() {
        return id;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getDiscount() {
        return discount;
    }

    public double getDeliverCharge() {
        return deliverCharge;
    }

    public double getVatAmount() {
        return vatAmount;
    }

    public double getTotal() {
        return total;
    }

    /**
     * This is the only setter, so total can be replaced locally after parsing while the other
     * amounts stay as sent.
     */
    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * Null when the object carries no "current-status".
     */
    public OrderStatus getOrderStatus() {
        return orderStatus;
    }
}
