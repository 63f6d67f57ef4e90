/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: how the card screens are shown.
 */
package company.tap.gosellapi.open.enums;

public enum AppearanceMode {
    /**
     * Only FULLSCREEN_MODE here; goSell has other modes too.
     */
    FULLSCREEN_MODE
}
