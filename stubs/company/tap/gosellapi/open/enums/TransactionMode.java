/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: what a session does with the card.
 */
package company.tap.gosellapi.open.enums;

public enum TransactionMode {
    /**
     * Only PURCHASE here; goSell also has other modes.
     */
    PURCHASE
}
