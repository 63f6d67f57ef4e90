/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: the card token cardTokenizedSuccessfully carries. This stand-in tokenizes no
 * card, so it makes none.
 */
package company.tap.gosellapi.internal.api.models;

/**
 * A card token.
 */
public class Token {
}
