package com.ixravel.splash;

import android.content.Intent;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;

/**
 * The splash screen: loads translations, application settings and the menu, then moves on.
 */
public interface SplashContract {

    interface View extends BaseView<Presenter> {

        /**
         * Plays the logo animation in, or out; on the way out the screen goes on to nextIntent.
         */
        void animateLogo(boolean in, Intent nextIntent);

        /**
         * This version of the app is too old: shows message with a link to url.
         */
        void showForceUpdate(String message, String url);

        /**
         * Takes no click listener, so closing this dialog gives the presenter no callback.
         */
        void showAlertDialog(String title, String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * With recreate set, start reuses the cached translations, if any, instead of fetching
         * them again.
         */
        void setRecreate(boolean recreate);
    }
}
