/*
 * Sends only three details of a saved address, under the same label, telephone and instructions
 * keys that CreateCustomerAddressBody uses, so the other address keys are not part of this body.
 */
package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body updating a saved address's label, telephone and instructions.
 */
public class UpdateCustomerAddressBody {

    @SerializedName("label")
    private String label;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("instructions")
    private String instructions;

    public UpdateCustomerAddressBody(String label, String telephone, String instructions) {
        this.label = label;
        this.telephone = telephone;
        this.instructions = instructions;
    }
}
