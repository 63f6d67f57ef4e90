package com.ixravel.menu.viewholders;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that shows the ingredient image only after a successful load and hides it after a
 * failure.
 */
public class IngredientImageListener implements RequestListener<Drawable> {
    /**
     * Only the visibility of this holder's image is changed here.
     */
    public final IngredientViewHolder viewHolder;

    public IngredientImageListener(IngredientViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
        // GONE, so the image takes no layout space when the load fails.
        this.viewHolder.image.setVisibility(View.GONE);
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false;
    }

    /**
     * Set back to VISIBLE on each success, so a recycled holder hidden by an earlier failure shows
     * again.
     */
    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
        // Returning false lets Glide set the drawable on the target itself.
        this.viewHolder.image.setVisibility(View.VISIBLE);
        return false;
    }
}
