/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: the error sdkError reports. This stand-in raises none.
 */
package company.tap.gosellapi.internal.api.callbacks;

/**
 * An SDK error.
 */
public class GoSellError {
}
