/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: a transaction currency by ISO code.
 */
package company.tap.gosellapi.open.models;

/**
 * A currency, e.g. "SAR".
 */
public class TapCurrency {

    private final String isoCode;

    public TapCurrency(String isoCode) {
        this.isoCode = isoCode;
    }
}
