/*
 * Glide request callback for one upsell row that toggles the row's image view. It hides the image
 * when the load fails and shows it when a resource arrives, so a row without a loadable picture
 * gives up the image space.
 */
package com.ixravel.upsell;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Shows the upsell image when it loads and hides it when loading fails
 */
public class ImageLoadListener implements RequestListener {
    /**
     * View Holder where image must be shown
     */
    public final UpsellViewHolder viewHolder;

    public ImageLoadListener(final UpsellViewHolder holder) {
        this.viewHolder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        viewHolder.image.setVisibility(View.GONE);
        // Returning false keeps Glide's normal handling, so it still applies any error drawable
        // here, or sets the loaded resource on the target below.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;

        viewHolder.image.setVisibility(View.VISIBLE);
        return false;
    }
}
