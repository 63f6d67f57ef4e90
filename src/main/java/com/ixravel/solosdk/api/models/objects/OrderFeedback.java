package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A feedback left on an order. Its ratings are only referenced by id here; the ratings
 * themselves come in the response's "included" list.
 */
public class OrderFeedback {

    @SerializedName("relationships")
    private Relationships relationships = new Relationships();

    public OrderFeedback() {
    }

    public List<String> getRatingIds() {
        List<String> ids = new ArrayList<>();
        // Without a ratings relationship the result is an empty list, never null.
        if (relationships.getRatings() != null) {
            // Ids keep the order of "data", and duplicates are kept.
            for (OrderDetails.RelationshipData rating : relationships.getRatings().getData()) {
                ids.add(rating.getId());
            }
        }
        return ids;
    }
}
