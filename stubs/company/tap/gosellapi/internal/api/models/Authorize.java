/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: the authorization the authorization callbacks carry. This stand-in only
 * purchases, so it makes none.
 */
package company.tap.gosellapi.internal.api.models;

/**
 * A card authorization.
 */
public class Authorize {
}
