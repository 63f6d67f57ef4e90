/*
 * One upsell row that binds the item_upsell_new views, keeps the activity context and the shared
 * presenter, and sets the semibold font once at construction. It implements UpsellContract.View so
 * it can be handed around like a view, but apart from setupFonts and the cast in setPresenter its
 * callbacks are empty. onBindUpsellViewAtPosition receives the holder itself. The plus, minus and
 * image listeners in this package reach back through its public fields.
 */
package com.ixravel.upsell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.font.FontHandler;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.HashMap;
import java.util.LinkedList;

public class UpsellViewHolder extends RecyclerView.ViewHolder implements UpsellContract.View {
    /**
     * View Holder Layout Container
     */
    @BindView(R.id.container)
    public MaterialCardView container;
    /**
     * View Holder Inner Layout Container
     */
    @BindView(R.id.inner_main)
    public ConstraintLayout mainInner;
    /**
     * Quantity Plus Layout
     */
    @BindView(R.id.plus)
    public FrameLayout plus;
    /**
     * Quantity Minus Layout
     */
    @BindView(R.id.minus)
    public FrameLayout minus;
    /**
     * Quantity Layout Container
     */
    @BindView(R.id.quantity_layout)
    public FrameLayout quantityLayout;
    /**
     * Upsell Item Image
     */
    @BindView(R.id.image)
    public ImageView image;
    /**
     * Upsell Item Quantity
     */
    @BindView(R.id.quantity)
    public TextView quantity;
    /**
     * Upsell Item Price
     */
    @BindView(R.id.total_price)
    public TextView price;
    /**
     * Upsell Item name
     */
    @BindView(R.id.name)
    public TextView name;
    /**
     * View Holder Context
     */
    public Context context;
    /**
     * UpsellPresenter class to connect the View
     */
    public UpsellContract.Presenter upsellPresenter;


    /**
     * ButterKnife.bind must run before setupFonts, because the font calls use the bound quantity,
     * name and price views. If any bound id is missing from the row layout, bind throws and no
     * holder is created.
     */
    public UpsellViewHolder(Context context, UpsellContract.Presenter upsellPresenter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.upsellPresenter = upsellPresenter;
        setupFonts();
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast is performed but the presenter passed to the constructor is kept
        UpsellContract.Presenter castPresenter = (UpsellContract.Presenter) presenter;
    }

    @Override
    public void setupFonts() {
        // FontHandler.instance must already be set up when the first row is built, since it is
        // dereferenced here for all three text views.
        quantity.setTypeface(FontHandler.instance.semiboldFont);
        name.setTypeface(FontHandler.instance.semiboldFont);
        price.setTypeface(FontHandler.instance.semiboldFont);
    }

    /**
     * These View callbacks do nothing for a row, so a presenter calling them on a holder changes
     * nothing on screen.
     */
    @Override
    public void showUpsells(LinkedList<MenuItem> upsells) {
    }

    @Override
    public void continueCheckout() {

    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> attributes, String metricName, double metricValue) {

    }
    @Override
    public void upsellPromotionSucess(boolean value) {

    }
    @Override
    public void setupViews() {
    }

    @Override
    public void setUpsellTotalPrice(double cartTotal) {

    }

    @Override
    public void setupTranslations() {
    }
}
