/*
 * Click handler for one menu category tile: on click it refreshes the home page fragment's
 * adapter, then asks the current main activity to open the menu browser at the stored position.
 */
package com.ixravel.newmenu.adapter;

import android.view.View;

import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.solosdk.api.models.objects.MenuCategory;

public final class NewHomeMenuAdapterClickListener implements View.OnClickListener {
    public final int position;
    public final NewHomeMenuAdapter adapter;
    public final MenuCategory category;

    @Override
    public final void onClick(View v) {
        // Casts the adapter's listener to the home page fragment, so a listener of any other type
        // throws ClassCastException here.
        NewMenuHomePageFragment listener = (NewMenuHomePageFragment) adapter.listener;
        listener.newHomeMenuAdapter.notifyDataSetChanged();
        MainActivity.currentMainActivity.browseMenuFragment(position);
    }

    public NewHomeMenuAdapterClickListener(NewHomeMenuAdapter adapter, MenuCategory category, int position) {
        this.adapter = adapter;
        this.category = category;
        this.position = position;
    }
}
