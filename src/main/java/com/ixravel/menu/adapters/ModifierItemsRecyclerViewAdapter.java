/*
 * Adapter for the items within one modifier group. It holds the group, that group's position, and
 * a price-visibility flag, and passes all of them with the row position to the presenter on each
 * bind; the presenter also gives the item count for the group.
 */
package com.ixravel.menu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.viewholders.ModifierItemViewHolder;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;

public class ModifierItemsRecyclerViewAdapter extends RecyclerView.Adapter {

    public Context mContext;
    public final MenuContract.Presenter menuPresenter;
    public ModifierGroup modifierGroup;
    /**
     * Passed unchanged to the presenter on every bind and not read anywhere else here.
     */
    public int modifierGroupPosition;
    /**
     * Set at construction and the same for every row of this group.
     */
    public boolean showModifierItemPrice;
    public ModifierItemViewHolder.OnAction onAction;
    public ModifierItemsRecyclerViewAdapter(Context context, MenuContract.Presenter menuPresenter,int modifierGroupPosition, ModifierGroup modifierGroup, boolean showModifierItemPrice) {
        mContext = context;
        this.menuPresenter = menuPresenter;
        this.modifierGroupPosition=modifierGroupPosition;
        this.modifierGroup=modifierGroup;
        this.showModifierItemPrice=showModifierItemPrice;

    }

    @Override
    public int getItemCount() {
        return menuPresenter.getModifierItemsCount(modifierGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModifierItemViewHolder modifierItemHolder = (ModifierItemViewHolder)holder;
        menuPresenter.onBindModifierItemViewAtPosition(modifierGroupPosition,modifierGroup,showModifierItemPrice,position,modifierItemHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ModifierItemViewHolder modifierItemHolder = new ModifierItemViewHolder(mContext,menuPresenter,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modifier_item, parent, false));
        // Copied when each holder is created; holders created before onAction is set keep null.
        modifierItemHolder.onAction=onAction;
        return modifierItemHolder;
    }
}
