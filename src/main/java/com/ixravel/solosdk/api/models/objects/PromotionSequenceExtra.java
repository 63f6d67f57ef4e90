/*
 * Gson data holder for the extra details of a promotion sequence: its id and PIN as strings, and
 * its QR code as an untyped JSON tree.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PromotionSequenceExtra {


    public PromotionSequenceExtra() {
    }

    public JsonObject getQrCode() {
        return qrCode;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public String getSequencePin() {
        return sequencePin;
    }

    public void setQrCode(JsonObject qrCode) {
        this.qrCode = qrCode;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setSequencePin(String sequencePin) {
        this.sequencePin = sequencePin;
    }

    @SerializedName ("sequence-id")
    private String sequenceId;

    @SerializedName ("sequence-pin")
    private String sequencePin;

    /**
     * Kept as a Gson JsonObject, so the QR code's inner keys are not mapped to fields; callers
     * read them from the tree.
     */
    @SerializedName ("qr-code")
    private JsonObject qrCode;

    public PromotionSequenceExtra(String sequenceId, String sequencePin, JsonObject qrCode) {
        this.sequenceId = sequenceId;
        this.sequencePin = sequencePin;
        this.qrCode = qrCode;
    }
}
