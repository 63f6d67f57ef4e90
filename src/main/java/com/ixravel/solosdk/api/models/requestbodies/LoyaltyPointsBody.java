package com.ixravel.solosdk.api.models.requestbodies;

/**
 * Body type of a handler method the app never calls; it carries no fields.
 */
public class LoyaltyPointsBody {

    /**
     * No fields, so every instance is the same and no per-call data is sent.
     */
    public LoyaltyPointsBody() {
    }
}
