package com.ixravel.checkout;

/**
 * Presenter for the thank-you screen. The screen only shows fixed texts, so starting it is all it
 * does.
 */
public class CheckoutPresenter implements CheckoutContract.Presenter {

    public final CheckoutContract.View checkoutView;

    /**
     * Presenter injection into View of MVP
     */
    public CheckoutPresenter(CheckoutContract.View checkoutView) {
        this.checkoutView = checkoutView;
        // The view holds this presenter before start is called on it.
        this.checkoutView.setPresenter(this);
    }

    @Override
    public void start() {
        // The views are set up first; fonts and texts are then applied to them.
        checkoutView.setupViews();
        checkoutView.setupFonts();
        checkoutView.setupTranslations();
    }
}
