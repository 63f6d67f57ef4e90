package com.ixravel.menu.viewholders;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that ends the shimmer placeholder after the image load completes, whether it
 * succeeds or fails.
 */
public class MenuCategoryViewHolder$2 implements RequestListener<Drawable> {
    public final MenuCategoryViewHolder viewHolder;

    public MenuCategoryViewHolder$2(MenuCategoryViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
        // 8 is View.GONE. The shimmer is hidden in both outcomes, so a failed load does not leave
        // the placeholder animating.
        this.viewHolder.shimmer.setVisibility(8);
        // Also hidden on failure, so no empty image slot remains in the layout.
        this.viewHolder.image.setVisibility(8);
        return false;
    }

    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
        this.viewHolder.shimmer.setVisibility(8);
        // 0 is View.VISIBLE. Returning false lets Glide put the drawable into the target.
        this.viewHolder.image.setVisibility(0);
        return false;
    }
}
