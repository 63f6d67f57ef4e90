/*
 * Fills one favorites row from a Favorite: a heart tap opens the adapter's shared remove dialog,
 * the image loads through Glide while a progress bar shows, name and price are set, the add button
 * hands the favorite to the presenter, and modifier names are joined into one line. The
 * constructor binds views before setting fonts and translations, because those calls use the bound
 * fields. Of the view-contract methods, only the font and translation ones do anything here; the
 * others are empty.
 */
package com.ixravel.favorites;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.carbless.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixravel.util.Utils;
import com.ixravel.font.FontHandler;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.FavoriteModifier;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.util.CacheUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class FavoriteViewHolder extends RecyclerView.ViewHolder implements FavoritesContract.View {

    //views
    @BindView(R.id.card_fav)
    public FloatingActionButton heart;
    @BindView(R.id.image_item)
    public ImageView image;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.item_name)
    public TextView name;
    @BindView(R.id.item_price)
    public TextView price;
    @BindView(R.id.item_description)
    public TextView extras;
    @BindView(R.id.add_to_bag)
    public AppCompatButton add;

    /**
     * Used only as Glide's context for image loads.
     */
    public Context context;
    /**
     * Receives add-to-bag taps; the empty setPresenter never replaces it.
     */
    public FavoritesContract.Presenter favoritesPresenter;

    public FavoriteViewHolder(Context context, FavoritesContract.Presenter favoritesPresenter, View itemView) {
        super(itemView);
        // Must run first: it assigns every @BindView field, and setupFonts and setupTranslations
        // would otherwise hit null views.
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.favoritesPresenter = favoritesPresenter;
        setupFonts();
        setupTranslations();
    }

    public void setFavorite(Favorite favorite) {
        heart.setColorFilter(Color.parseColor("#F22424"));
        // The dialog is a static member of the adapter, so it must already exist when the heart is
        // tapped; the favorite and the tapped view are passed along.
        heart.setOnClickListener(v -> {
            FavoritesRecyclerViewAdapter.dialogRemove.show(favorite, v);
        });

        String url = favorite.getAttributes().getImageUri();
        // A null value, the literal text "null", an empty string, or any address containing
        // default-image.png in any letter case all switch to the one fixed default image.
        if (url == null || url.equalsIgnoreCase("null") || url.isEmpty()) {
            url = "https://cdn.getsolo.io/system/default-image.png";
        } else if (url.toLowerCase().contains("default-image.png")) {
            url = "https://cdn.getsolo.io/system/default-image.png";
        }

        // Both listener callbacks return false, so Glide still puts the result or error into the
        // view itself; they only hide the spinner and show or hide the image.
        Glide.with(context).asDrawable().load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.centerCropTransform()).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(image);

        name.setText(favorite.getAttributes().getName());
        price.setText(Utils.getFormattedPrice(favorite.getAttributes().getPrice().doubleValue()));
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoritesPresenter.addToCartFavorite(favorite, image);
            }
        });
        // Builds a comma-separated list that skips empty names: modifiers "Large", "" and "Extra
        // cheese" give "Large, Extra cheese". Checking whether output is still empty puts the
        // separator only between names; a null name throws.
        StringBuilder output = new StringBuilder();
        for (FavoriteModifier modifier : favorite.getAttributes().getModifiers()) {
            if (!modifier.getName().isEmpty()) {
                if (TextUtils.isEmpty(output)) {
                    output.append(modifier.getName());
                } else {
                    output.append(", ").append(modifier.getName());
                }
            }
        }
        extras.setText(output);
    }

    /**
     * Row holders take their presenter through the constructor, so this and the other contract
     * callbacks below are left empty.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupFonts() {
        // Relies on FontHandler.instance being ready before any row is created.
        name.setTypeface(FontHandler.instance.semiboldFont);
        price.setTypeface(FontHandler.instance.semiboldFont);
    }

    @Override
    public void setupTranslations() {
        // Falls back to the English label when no translation is cached.
        add.setText(CacheUtil.getInstance().getTranslations("add_to_bag", "Add to Bag"));
    }

    @Override
    public void showFavorites(LinkedList<Favorite> favorites) {

    }

    @Override
    public void showSearchFavorites(LinkedList<Favorite> favorites) {

    }

    @Override
    public void deleteFavoriteSuccess() {

    }

    @Override
    public void addToCartFavorite(MenuItem menuItem, ImageView item) {

    }

    @Override
    public void showMenuItem(String menuCatId, String menuItemId) {

    }

    @Override
    public void setCartQuantity(int q) {

    }

    @Override
    public void setCartExpiry() {

    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String metricName, double metricValue) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String errorDescription) {

    }

}
