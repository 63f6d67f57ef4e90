package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * One slide of a slider or banner: its image and what a tap opens. The link type is "url",
 * "category" or "item", and the link value is the URL or the id to open.
 */
public class Slide {

    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public Slide() {
    }

    /**
     * The json must be a slide resource with its values under "attributes".
     */
    public static Slide parse(JSONObject json) {
        return new Gson().fromJson(json.toString(), Slide.class);
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * These getters dereference attributes, so a slide read with "attributes": null throws here.
     */
    public String getImageUri() {
        return attributes.imageUri;
    }

    public String getLinkType() {
        return attributes.linkType;
    }

    public String getLinkValue() {
        return attributes.linkValue;
    }

    public static class Attributes {
        @SerializedName("image-uri")
        private String imageUri = "";
        @SerializedName("link-type")
        private String linkType = "";
        @SerializedName("link-value")
        private String linkValue = "";
        /**
         * This is a separate key from link-value; getUrl reads only this key.
         */
        @SerializedName("url")
        private String url = "";

        public String getUrl() {
            return url;
        }
    }
}
