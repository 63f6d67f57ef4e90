package com.ixravel.menu.viewholders;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that ends the shimmer placeholder after the image load completes, whether it
 * succeeds or fails.
 */
public class MenuCategoryImageListener implements RequestListener<Drawable> {
    public final MenuCategoryViewHolder viewHolder;

    public MenuCategoryImageListener(MenuCategoryViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
        // The shimmer is hidden in both outcomes, so a failed load does not leave the placeholder
        // animating.
        this.viewHolder.shimmer.setVisibility(View.GONE);
        // Also hidden on failure, so no empty image slot remains in the layout.
        this.viewHolder.image.setVisibility(View.GONE);
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false;
    }

    /**
     * Runs on every success, so a holder recycled from a failed load stops its shimmer as well.
     */
    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
        this.viewHolder.shimmer.setVisibility(View.GONE);
        // Returning false lets Glide put the drawable into the target.
        this.viewHolder.image.setVisibility(View.VISIBLE);
        return false;
    }
}
