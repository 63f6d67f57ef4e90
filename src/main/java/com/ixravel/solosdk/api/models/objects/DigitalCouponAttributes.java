/*
 * Holds the attribute block of a digital coupon, with each field tied to a hyphenated JSON key
 * through Gson's @SerializedName. Timestamps stay as the raw strings received, with no date
 * parsing or range check. The nested Meta adds one flag under the "meta" key. Getters and setters
 * only copy values in and out.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

public class DigitalCouponAttributes {

    /**
     * Meta is a non-static inner class, so building one by hand needs an enclosing instance, as in
     * attrs.new Meta().
     */
    public class Meta {

        /**
         * Being a primitive, the flag reads false when the "smiles-promotion" key is missing, so a
         * missing key and an explicit false look the same.
         */
        @SerializedName(value = "smiles-promotion")
        private boolean smilesPromotion;

        public boolean isSmilesPromotion() {
            return smilesPromotion;
        }

        public void setSmilesPromotion(boolean smilesPromotion) {
            this.smilesPromotion = smilesPromotion;
        }

    }


    /**
     * Timestamps are stored as plain strings exactly as sent, so any date comparison has to parse
     * them first.
     */
    @SerializedName(value = "created-at")
    private String createdAt;
    @SerializedName(value = "updated-at")
    private String updatedAt;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "description")
    private String description;
    @SerializedName(value = "image-uri")
    private String imageUri;
    @SerializedName(value = "promotion-id")
    private String promotionId;
    /**
     * The key names are not parallel: the start key is "start-at" but the end key is "ends-at",
     * and each must match the payload exactly or the field stays null.
     */
    @SerializedName(value = "start-at")
    private String startAt;
    @SerializedName(value = "ends-at")
    private String endsAt;
    /**
     * The field is named isEligible, and its accessors are isEligible() and setEligible(); a
     * missing key leaves it false.
     */
    @SerializedName(value = "is-eligible")
    private boolean isEligible;

    @SerializedName(value = "meta")
    private Meta meta;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getEndsAt() {
        return endsAt;
    }

    public String getImageUri() {
        return imageUri;
    }

    public Meta getMeta() {
        return meta;
    }

    public String getName() {
        return name;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isEligible() {
        return isEligible;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEligible(boolean eligible) {
        isEligible = eligible;
    }

    public void setEndsAt(String endsAt) {
        this.endsAt = endsAt;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public DigitalCouponAttributes() {
    }

    /**
     * The arguments follow the field order, from createdAt through endsAt, then isEligible and
     * meta.
     */
    public DigitalCouponAttributes(String createdAt, String updatedAt, String name, String description, String imageUri, String promotionId, String startAt, String endsAt, boolean isEligible,Meta meta) {
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.name = name;
        this.description = description;
        this.imageUri = imageUri;
        this.promotionId = promotionId;
        this.startAt = startAt;
        this.endsAt = endsAt;
        this.isEligible = isEligible;
        this.meta = meta;
    }
}
