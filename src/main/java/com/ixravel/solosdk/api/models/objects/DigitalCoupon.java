/*
 * Holds one coupon resource as a type, an id, an attribute block, a relationship that points to
 * another resource by type and id, and an optional attached promotion object. Every member is a
 * plain getter, setter or constructor, so nothing here parses or checks values. The promotion is
 * kept apart from the relationships and is only filled by the five-argument constructor or by
 * setIncludedPromotion.
 */
package com.ixravel.solosdk.api.models.objects;

public class DigitalCoupon {

    /**
     * Relationships is a non-static inner class, so creating one needs an enclosing DigitalCoupon,
     * as in coupon.new Relationships(data).
     */
    public class Relationships {

        /**
         * Data is nested one level further and also non-static, so each instance needs an
         * enclosing Relationships, as in rel.new Data("t", "1").
         */
        public class Data {

            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            private String type;

            public Data() {
            }

            /**
             * The arguments come in the order type then id, which is the reverse of the field
             * order above.
             */
            public Data(String type, String id) {
                this.type = type;
                this.id = id;
            }

        }

        private Data data;

        public Relationships() {
        }

        public Relationships(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

    }


    private String type;
    private String id;
    private Relationships relationships;
    private DigitalCouponPromotion includedPromotion;

    private DigitalCouponAttributes attributes;

    public DigitalCoupon() {
    }

    public DigitalCouponAttributes getAttributes() {
        return attributes;
    }

    public String getId() {
        return id;
    }

    public DigitalCouponPromotion getIncludedPromotion() {
        return includedPromotion;
    }

    public Relationships getRelationships() {
        return relationships;
    }

    public String getType() {
        return type;
    }

    public void setAttributes(DigitalCouponAttributes attributes) {
        this.attributes = attributes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncludedPromotion(DigitalCouponPromotion includedPromotion) {
        this.includedPromotion = includedPromotion;
    }

    public void setRelationships(Relationships relationships) {
        this.relationships = relationships;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves includedPromotion null; use the five-argument constructor or setIncludedPromotion to
     * attach one.
     */
    public DigitalCoupon(String type, String id, DigitalCouponAttributes attributes, Relationships relationships) {
        this.type = type;
        this.id = id;
        this.attributes = attributes;
        this.relationships = relationships;
    }

    /**
     * Same as the four-argument form, but with the promotion as the last argument.
     */
    public DigitalCoupon(String type, String id, DigitalCouponAttributes attributes, Relationships relationships,DigitalCouponPromotion includedPromotion) {
        this.type = type;
        this.id = id;
        this.attributes = attributes;
        this.includedPromotion = includedPromotion;
        this.relationships = relationships;
    }
}
