/*
 * Holds the views of one inflated cart line so that binding never looks them up again. The
 * presenter writes the item's data into the public fields and attaches the button listeners.
 */
package com.ixravel.cart;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;

/**
 * One cart line (item_cart_menu_item): the presenter fills it in onBindMenuItemViewAtPosition and
 * wires its plus, minus, edit and delete buttons back to itself.
 */
public class CartMenuItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The context and presenter are kept here for the presenter's binding code, which reaches them
     * through the holder it is given.
     */
    public Context context;
    public CartContract.Presenter cartPresenter;

    public ImageView image;
    public TextView name;
    public TextView modifierItems;
    public TextView ingredients;
    public FrameLayout minus;
    public TextView quantity;
    public FrameLayout plus;
    public TextView totalPrice;
    public ImageView edit;
    public ImageView delete;

    /**
     * Each view is looked up once per holder, so every rebind of a recycled row reuses these
     * references.
     */
    public CartMenuItemViewHolder(Context context, CartContract.Presenter cartPresenter, View itemView) {
        super(itemView);
        this.context = context;
        this.cartPresenter = cartPresenter;

        image = itemView.findViewById(R.id.image);
        name = itemView.findViewById(R.id.name);
        modifierItems = itemView.findViewById(R.id.modifier_items);
        ingredients = itemView.findViewById(R.id.ingredients);
        minus = itemView.findViewById(R.id.minus);
        quantity = itemView.findViewById(R.id.quantity);
        plus = itemView.findViewById(R.id.plus);
        totalPrice = itemView.findViewById(R.id.total_price);
        edit = itemView.findViewById(R.id.edit);
        delete = itemView.findViewById(R.id.delete);
    }
}
