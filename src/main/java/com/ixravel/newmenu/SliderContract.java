package com.ixravel.newmenu;

import android.net.Uri;

import com.ixravel.solosdk.api.models.objects.Slide;

import java.util.LinkedList;

/**
 * The image sliders of the menu screens: the top slides and the mid banners.
 */
public interface SliderContract {

    /**
     * Callbacks the slider presenter uses to push slides and navigation targets to the screen.
     */
    interface View {
        /**
         * Each slide can lead to one of three targets: an external link, a menu category or a
         * single menu item.
         */
        void showLink(Uri uri);

        void showMenuCategory(String str);

        void showMenuItem(String str);

        /**
         * Mid banners and top slides arrive through separate calls, so each slider can be filled
         * on its own.
         */
        void showMidBanner(LinkedList<Slide> linkedList);

        void showSlides(LinkedList<Slide> linkedList);
    }

    /**
     * Loads the slides for the view's slider; its mid banners are loaded apart.
     */
    interface Presenter {

        void getSlider();
    }
}
