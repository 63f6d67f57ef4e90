/*
 * Reads an employee by handing the org.json object's text to a new Gson. Gson fills the id and the
 * role list nested under "attributes", and getRoles reaches through to that list.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * An employee linked to an order, such as its driver.
 */
public class Employee {

    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public Employee() {
    }

    public static Employee parse(JSONObject json) {
        return new Gson().fromJson(json.toString(), Employee.class);
    }

    public String getId() {
        return id;
    }

    /**
     * Role names, such as "driver".
     */
    public List<String> getRoles() {
        // Returns the stored list itself, not a copy, so a caller's changes reach this employee.
        return attributes.roles;
    }

    public static class Attributes {
        @SerializedName("roles")
        private List<String> roles = new ArrayList<>();
    }
}
