package com.ixravel.base;

/**
 * Parent of every XContract.Presenter: the presenter half of a screen's model-view-presenter pair.
 */
public interface BasePresenter {

    /**
     * Called by the view once it is ready; presenters set the view up here (setupViews,
     * setupFonts, setupTranslations) and start their first requests.
     */
    void start();
}
