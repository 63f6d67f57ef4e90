/*
 * Describes an address model that Gson fills from an API address resource. Every field starts at
 * an empty string, so keys missing from the JSON leave "" rather than null.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A customer's saved delivery address. Latitude and longitude are kept as the strings they are
 * compared as. Kept in the cache with Gson.
 */
public class Address {

    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public Address() {
    }

    /**
     * Reads an address resource (id, attributes).
     */
    public static Address parseAddress(JSONObject json) {
        // Gson cannot read an org.json object directly, so the JSON is turned into text and parsed
        // again.
        return new Gson().fromJson(json.toString(), Address.class);
    }

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * Only label, instructions and telephone have setters; line1, lat and long can change only by
     * parsing.
     */
    public static class Attributes {
        @SerializedName("label")
        private String label = "";
        @SerializedName("line1")
        private String line1 = "";
        @SerializedName("instructions")
        private String instructions = "";
        @SerializedName("telephone")
        private String telephone = "";
        @SerializedName("lat")
        private String lat = "";
        /**
         * Read from the "long" key.
         */
        @SerializedName("long")
        private String longt = "";

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLine1() {
            return line1;
        }

        public String getInstructions() {
            return instructions;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getLat() {
            return lat;
        }

        public String getLongt() {
            return longt;
        }
    }
}
