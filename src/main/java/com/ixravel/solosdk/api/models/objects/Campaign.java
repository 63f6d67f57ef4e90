package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A campaign (digital coupon) offered for the current cart. Its promotion comes separately, in the
 * response's "included" list, and is attached by id.
 */
public class Campaign {

    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();
    /**
     * Gson fills this only from a top-level "promotion" key. Otherwise setPromotion attaches it.
     */
    @SerializedName("promotion")
    private Promotion promotion;

    public Campaign() {
    }

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * Null until setPromotion attaches it.
     */
    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public static class Attributes {
        @SerializedName("name")
        private String name = "";
        /**
         * No initial values from here on, so description, image and promotion id are null when
         * absent.
         */
        @SerializedName("description")
        private String description;
        @SerializedName("image-uri")
        private String imageUri;
        /**
         * Matched against the ids of the promotions in "included".
         */
        @SerializedName("promotion-id")
        private String promotionId;
        /**
         * A boolean, so it reads as false when the key is absent.
         */
        @SerializedName("is-eligible")
        private boolean eligible;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUri() {
            return imageUri;
        }

        public String getPromotionId() {
            return promotionId;
        }

        /**
         * Whether the current cart qualifies for the campaign.
         */
        public boolean isEligible() {
            return eligible;
        }
    }
}
