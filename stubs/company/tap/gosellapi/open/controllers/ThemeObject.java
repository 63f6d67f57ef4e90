/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: the look of the card screens. This stand-in shows no card screen, so each
 * setting is accepted and has nothing to style.
 */
package company.tap.gosellapi.open.controllers;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import company.tap.gosellapi.open.enums.AppearanceMode;

/**
 * The single theme; every setter returns it for chaining.
 */
public class ThemeObject {

    private static ThemeObject instance;

    private ThemeObject() {
    }

    public static synchronized ThemeObject getInstance() {
        if (instance == null) {
            instance = new ThemeObject();
        }
        return instance;
    }

    /**
     * Every setter here discards its value and only returns this one instance, while the goSell
     * library's ThemeObject keeps each value to style its card screens.
     */
    public ThemeObject setAppearanceMode(AppearanceMode appearanceMode) {
        return this;
    }

    public ThemeObject setSdkLanguage(String language) {
        return this;
    }

    public ThemeObject setHeaderFont(Typeface font) {
        return this;
    }

    public ThemeObject setHeaderTextColor(int color) {
        return this;
    }

    public ThemeObject setHeaderTextSize(int size) {
        return this;
    }

    public ThemeObject setHeaderBackgroundColor(int color) {
        return this;
    }

    public ThemeObject setCardInputTextColor(int color) {
        return this;
    }

    public ThemeObject setCardInputInvalidTextColor(int color) {
        return this;
    }

    public ThemeObject setCardInputPlaceholderTextColor(int color) {
        return this;
    }

    public ThemeObject setSaveCardSwitchOffThumbTint(int color) {
        return this;
    }

    public ThemeObject setSaveCardSwitchOnThumbTint(int color) {
        return this;
    }

    public ThemeObject setSaveCardSwitchOffTrackTint(int color) {
        return this;
    }

    public ThemeObject setSaveCardSwitchOnTrackTint(int color) {
        return this;
    }

    public ThemeObject setScanIconDrawable(Drawable drawable) {
        return this;
    }

    public ThemeObject setPayButtonResourceId(int resourceId) {
        return this;
    }

    public ThemeObject setPayButtonFont(Typeface font) {
        return this;
    }

    public ThemeObject setPayButtonDisabledTitleColor(int color) {
        return this;
    }

    public ThemeObject setPayButtonEnabledTitleColor(int color) {
        return this;
    }

    public ThemeObject setPayButtonTextSize(int size) {
        return this;
    }

    public ThemeObject setPayButtonLoaderVisible(boolean visible) {
        return this;
    }

    public ThemeObject setPayButtonSecurityIconVisible(boolean visible) {
        return this;
    }

    public ThemeObject setDialogTextColor(int color) {
        return this;
    }

    public ThemeObject setDialogTextSize(int size) {
        return this;
    }
}
