package com.ixravel.base;

/**
 * Parent of every XContract.View: the view half of a screen's model-view-presenter pair, typed
 * by the presenter it works with.
 *
 * A view takes its presenter through either overload of setPresenter: typed, as
 * setPresenter(T), or untyped, as setPresenter(Object) with a cast of its own. Each overload
 * hands the presenter to the other, so a view overrides exactly one of them; presenters call
 * setPresenter(this) and reach whichever the view overrides.
 */
public interface BaseView<T extends BasePresenter> {

    /**
     * A view that overrides neither overload makes the two call each other without end, ending in
     * StackOverflowError.
     */
    default void setPresenter(T presenter) {
        setPresenter((Object) presenter);
    }

    @SuppressWarnings("unchecked")
    default void setPresenter(Object presenter) {
        // An object that is not a BasePresenter throws ClassCastException here.
        setPresenter((T) presenter);
    }

    /**
     * Listeners, adapters and initial state of the view's widgets.
     */
    void setupViews();

    void setupFonts();

    /**
     * Texts of the view's widgets in the current language.
     */
    void setupTranslations();
}
