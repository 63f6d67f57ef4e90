/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: a customer's phone number, country code apart.
 */
package company.tap.gosellapi.internal.api.models;

/**
 * A phone number as country code and local number, e.g. "966" and "501234567".
 */
public class PhoneNumber {

    private final String countryCode;
    private final String number;

    public PhoneNumber(String countryCode, String number) {
        this.countryCode = countryCode;
        this.number = number;
    }
}
