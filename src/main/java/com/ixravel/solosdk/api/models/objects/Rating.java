package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A feedback topic, or a rating given in a feedback. A topic carries its name and the score the
 * customer picks for it; a given rating carries the topic name it scores and the score.
 */
public class Rating {

    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public Rating() {
    }

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        /**
         * Filled for a topic; "" on a given rating.
         */
        @SerializedName("name")
        private String name = "";
        /**
         * Filled for a given rating; "" on a topic.
         */
        @SerializedName("topic")
        private String topic = "";
        /**
         * 0 when absent; setRating stores the customer's pick on a topic.
         */
        @SerializedName("rating")
        private int rating;

        public String getName() {
            return name;
        }

        public String getTopic() {
            return topic;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }
    }
}
