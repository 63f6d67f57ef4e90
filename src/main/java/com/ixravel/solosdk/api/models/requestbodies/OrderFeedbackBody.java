/*
 * Holds one feedback submission for Gson to turn into JSON under the keys below. The constructor
 * sets every field, and the getters only read them back.
 */
package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;
import com.ixravel.solosdk.api.models.objects.Rating;

import java.util.List;

/**
 * An order feedback: who sends it, its subject and text, and the ratings given per topic.
 */
public class OrderFeedbackBody {

    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("subject")
    private String subject;
    @SerializedName("body")
    private String body;
    /**
     * Each Rating is written inside this array with Rating's own field names.
     */
    @SerializedName("ratings")
    private List<Rating> ratings;

    /**
     * The ratings list is kept by reference, not copied. Changes the caller makes to it, or makes
     * through getRatings, before the body is serialized show up in the JSON.
     */
    public OrderFeedbackBody(String name, String email, String telephone, String subject, String body, List<Rating> ratings) {
        this.name = name;
        this.email = email;
        this.telephone = telephone;
        this.subject = subject;
        this.body = body;
        this.ratings = ratings;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public List<Rating> getRatings() {
        return ratings;
    }
}
