/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: the charge a session's payment callbacks carry, known by its id.
 */
package company.tap.gosellapi.internal.api.models;

/**
 * One charge of a session.
 */
public class Charge {

    private final String id;

    public Charge(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
