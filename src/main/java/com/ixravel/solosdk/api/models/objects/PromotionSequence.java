/*
 * Gson data holder for one promotion sequence entry. It maps hyphenated JSON keys such as
 * campaign-id and qr-code-color onto camelCase fields through @SerializedName. Fields can be
 * filled one by one through setters after the no-argument constructor, or all at once through the
 * nine-argument constructor.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

public class PromotionSequence {


    /**
     * Leaves the int fields at 0 and the String fields null. Gson uses a no-argument constructor
     * when one exists, then writes the fields by reflection.
     */
    public PromotionSequence() {
    }

    public int getCampaignId() {
        return campaignId;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscount() {
        return discount;
    }

    public String getEndsAt() {
        return endsAt;
    }

    public String getName() {
        return name;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public String getQrCodeColor() {
        return qrCodeColor;
    }

    public String getStartsAt() {
        return startsAt;
    }

    public String getStatus() {
        return status;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEndsAt(String endsAt) {
        this.endsAt = endsAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public void setQrCodeColor(String qrCodeColor) {
        this.qrCodeColor = qrCodeColor;
    }

    public void setStartsAt(String startsAt) {
        this.startsAt = startsAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The annotation value is the exact key Gson reads and writes, so renaming the Java field does
     * not change the JSON key.
     */
    @SerializedName("campaign-id")
    private int campaignId;

    @SerializedName("promotion-id")
    private int promotionId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("discount")
    private int discount;

    /**
     * starts-at and ends-at are kept as raw strings; nothing in this class parses them as dates.
     */
    @SerializedName("starts-at")
    private String startsAt;

    @SerializedName("ends-at")
    private String endsAt;

    @SerializedName("status")
    private String status;

    @SerializedName("qr-code-color")
    private String qrCodeColor;

    /**
     * Sets all nine fields in declaration order. campaignId comes before promotionId, which
     * matters because both are ints and would not be caught if swapped.
     */
    public PromotionSequence(int campaignId, int promotionId, String name, String description, int discount, String startsAt, String endsAt, String status, String qrCodeColor) {
        this.campaignId = campaignId;
        this.promotionId = promotionId;
        this.name = name;
        this.description = description;
        this.discount = discount;
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.status = status;
        this.qrCodeColor = qrCodeColor;
    }
}
