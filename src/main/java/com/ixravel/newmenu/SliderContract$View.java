package com.ixravel.newmenu;

import android.net.Uri;

import com.ixravel.solosdk.api.models.objects.Slide;

import java.util.LinkedList;

/**
 * Callbacks the slider presenter uses to push slides and navigation targets to the screen.
 */
public interface SliderContract$View {
    void showLink(Uri uri);

    void showMenuCategory(String str);

    void showMenuItem(String str);

    void showMidBanner(LinkedList<Slide> linkedList);

    void showSlides(LinkedList<Slide> linkedList);
}
