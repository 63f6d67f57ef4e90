/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: the customer's saved cards savedCardsList reports. This stand-in keeps no
 * cards, so it makes none.
 */
package company.tap.gosellapi.open.models;

/**
 * A customer's saved cards.
 */
public class CardsList {
}
