package com.ixravel.solosdk.api.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Paging details of a list response, read from its "meta" -> "pagination" object.
 */
public class Pagination {

    /**
     * Stays 0 when the pagination object has no "total-pages".
     */
    @SerializedName("total-pages")
    private int totalPages = 0;

    public Pagination() {
    }

    /**
     * Takes the whole list response. Without "meta" or "pagination" the total stays 0.
     */
    public static Pagination parse(JSONObject response) {
        // response must not be null; only "meta" and "pagination" may be missing.
        JSONObject meta = response.optJSONObject("meta");
        JSONObject pagination = (meta == null ? null : meta.optJSONObject("pagination"));
        if (pagination == null) {
            return new Pagination();
        }
        // Gson reads only the mapped field and ignores any other pagination keys.
        return new Gson().fromJson(pagination.toString(), Pagination.class);
    }

    public int getTotalPages() {
        return totalPages;
    }
}
