package com.ixravel.newmenu;

import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * One menu category tab as NewMenuViewPagerAdapter builds it: the whole tab view and the card
 * around its image, which the menu screens fade as the header collapses.
 */
public class TabModel {
    /**
     * Both fields are public and set directly; nothing checks them for null.
     */
    public View tab;
    public CardView card;
}
