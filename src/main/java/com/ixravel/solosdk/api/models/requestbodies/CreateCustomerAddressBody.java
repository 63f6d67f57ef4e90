/*
 * Carries a new delivery address to the server as JSON. Gson writes each field under its
 * @SerializedName key, so the Java names matter only inside this class, and the constructor is the
 * only way to set the fields.
 */
package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body saving a delivery address for a customer. The names of the fields read back from the saved
 * address (label, line1, lat, long, telephone, instructions) are those of Address's attributes.
 */
public class CreateCustomerAddressBody {

    @SerializedName("area")
    private String area;
    @SerializedName("label")
    private String label;
    @SerializedName("street")
    private String street;
    @SerializedName("building")
    private String building;
    @SerializedName("floor")
    private String floor;
    @SerializedName("apartment")
    private String apartment;
    @SerializedName("line2")
    private String line2;
    @SerializedName("line1")
    private String line1;
    @SerializedName("lat")
    private Double lat;
    /**
     * Stored as lng but sent under the key "long". Lat and lng are boxed Double, so either may be
     * null, and a Gson left at its default settings drops null fields from the JSON.
     */
    @SerializedName("long")
    private Double lng;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("instructions")
    private String instructions;
    @SerializedName("landmark")
    private String landmark;

    /**
     * Takes thirteen arguments, eleven of them String, in field order with line2 before line1 and
     * lat before lng. Swapped strings still compile, so callers must keep this order.
     */
    public CreateCustomerAddressBody(String area, String label, String street, String building, String floor, String apartment, String line2, String line1, Double lat, Double lng, String telephone, String instructions, String landmark) {
        this.area = area;
        this.label = label;
        this.street = street;
        this.building = building;
        this.floor = floor;
        this.apartment = apartment;
        this.line2 = line2;
        this.line1 = line1;
        this.lat = lat;
        this.lng = lng;
        this.telephone = telephone;
        this.instructions = instructions;
        this.landmark = landmark;
    }
}
