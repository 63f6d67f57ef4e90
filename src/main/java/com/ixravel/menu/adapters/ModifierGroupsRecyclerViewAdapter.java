/*
 * Adapter for a menu item's modifier groups: the presenter gives the group count and binds each
 * ModifierGroupViewHolder, and a map keyed by row position decides for each group whether item
 * prices are shown. Each new holder also gets the adapter's current action listener.
 */
package com.ixravel.menu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.viewholders.ModifierGroupViewHolder;
import com.ixravel.menu.viewholders.ModifierItemViewHolder;

import java.util.HashMap;

public class ModifierGroupsRecyclerViewAdapter extends RecyclerView.Adapter {

    public Context context;
    public final MenuContract.Presenter menuPresenter;
    public ModifierItemViewHolder.OnAction onAction;
    /**
     * The constructor replaces this empty map with the caller's map itself, so later changes the
     * caller makes show on the next bind.
     */
    public HashMap<Integer,Boolean> showModifierItemPrice=new HashMap<>();

    public ModifierGroupsRecyclerViewAdapter(Context context, MenuContract.Presenter menuPresenter,HashMap<Integer,Boolean> showModifierItemPrice) {
        this.context = context;
        this.menuPresenter = menuPresenter;
        this.showModifierItemPrice=showModifierItemPrice;
    }

    @Override
    public int getItemCount() {
        return menuPresenter.getModifierGroupsCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModifierGroupViewHolder modifierGroupHolder = (ModifierGroupViewHolder)holder;
        // A position with no map entry passes null rather than false.
        menuPresenter.onBindModifierGroupViewAtPosition(position,modifierGroupHolder,showModifierItemPrice.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ModifierGroupViewHolder modifierGroupHolder = new ModifierGroupViewHolder(context,menuPresenter,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modifier_group, parent, false));
        // Read once when the holder is created, so assign onAction before any holders are made.
        modifierGroupHolder.onAction=onAction;
        return modifierGroupHolder;
    }
}
