/*
 * Gson model for a promotion subscription: an opt-in flag plus settings that hold a list of
 * segments. SequenceSetting and Segment are nested inside PromotionSubscription, and each field's
 * JSON key is given by @SerializedName.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionSubscription {

    public PromotionSubscription() {
    }

    public SequenceSetting getSequenceSettings() {
        return sequenceSettings;
    }

    /**
     * Returns false when has-opt-in was absent from the JSON, since a boolean field defaults to
     * false.
     */
    public boolean isHasOptIn() {
        return hasOptIn;
    }

    public void setHasOptIn(boolean hasOptIn) {
        this.hasOptIn = hasOptIn;
    }

    public void setSequenceSettings(SequenceSetting sequenceSettings) {
        this.sequenceSettings = sequenceSettings;
    }

    @SerializedName("has-opt-in")
    private boolean hasOptIn;

    /**
     * Null when sequence-settings is absent, so callers should check it before reading segments.
     */
    @SerializedName("sequence-settings")
    private SequenceSetting sequenceSettings;

    public PromotionSubscription(boolean hasOptIn, SequenceSetting sequenceSettings) {
        this.hasOptIn = hasOptIn;
        this.sequenceSettings = sequenceSettings;
    }

    /**
     * SequenceSetting is a non-static inner class, so code outside Gson must create it from an
     * existing PromotionSubscription, as in outer.new SequenceSetting().
     */
    public class SequenceSetting {


        public SequenceSetting() {
        }


        public int getSequenceDuration() {
            return sequenceDuration;
        }

        public String getConcept() {
            return concept;
        }

        public String getKuduApi() {
            return kuduApi;
        }

        public int getOpeningHourUtc() {
            return openingHourUtc;
        }

        public String getLaunchDate() {
            return launchDate;
        }

        /**
         * Returns the stored list itself, and it is null when segments was absent from the JSON.
         */
        public List<Segment> getSegments() {
            return segments;
        }

        public void setSequenceDuration(int sequenceDuration) {
            this.sequenceDuration = sequenceDuration;
        }

        public void setConcept(String concept) {
            this.concept = concept;
        }

        public void setKuduApi(String kuduApi) {
            this.kuduApi = kuduApi;
        }

        public void setOpeningHourUtc(int openingHourUtc) {
            this.openingHourUtc = openingHourUtc;
        }

        public void setLaunchDate(String launchDate) {
            this.launchDate = launchDate;
        }

        public void setSegments(List<Segment> segments) {
            this.segments = segments;
        }

        /**
         * This key uses an underscore, while the other settings keys use hyphens; the annotation
         * must match the JSON exactly or the field stays 0.
         */
        @SerializedName("sequence_duration")
        private int sequenceDuration;

        @SerializedName("concept")
        private String concept;

        @SerializedName("kudu-api")
        private String kuduApi;

        /**
         * Read as an int, so an absent key leaves it at 0.
         */
        @SerializedName("opening-hour-utc")
        private int openingHourUtc;

        @SerializedName("launch-date")
        private String launchDate;

        @SerializedName("segments")
        private List<Segment> segments;

        public SequenceSetting(int sequenceDuration, String concept, String kuduApi, int openingHourUtc, String launchDate, List<Segment> segments) {
            this.sequenceDuration = sequenceDuration;
            this.concept = concept;
            this.kuduApi = kuduApi;
            this.openingHourUtc = openingHourUtc;
            this.launchDate = launchDate;
            this.segments = segments;
        }
    }

    /**
     * Also a non-static inner class, so it needs an enclosing PromotionSubscription instance when
     * constructed in code.
     */
    public class Segment {

        public Segment() {
        }

        public int getEnd() {
            return end;
        }

        public int getPromotionDiscount() {
            return promotionDiscount;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public int getStart() {
            return start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setPromotionDiscount(int promotionDiscount) {
            this.promotionDiscount = promotionDiscount;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public void setStart(int start) {
            this.start = start;
        }

        /**
         * Segment keys use underscores, unlike most keys in this file. promotionId is a String
         * here, whereas PromotionSequence stores its promotion-id as an int.
         */
        @SerializedName("promotion_id")
        private String promotionId;

        @SerializedName("promotion_discount")
        private int promotionDiscount;

        /**
         * start and end are plain ints, and nothing in this class checks that start is at most
         * end.
         */
        @SerializedName("start")
        private int start;

        @SerializedName("end")
        private int end;



        /**
         * Argument order is promotionId, promotionDiscount, start, end; the last three are all
         * ints, so a swap between them compiles without error.
         */
        public Segment(String promotionId, int promotionDiscount, int start, int end) {
            this.promotionId = promotionId;
            this.promotionDiscount = promotionDiscount;
            this.start = start;
            this.end = end;
        }
    }
}
