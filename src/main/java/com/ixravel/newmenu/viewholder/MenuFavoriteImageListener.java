/*
 * Swaps the shimmer loader for the item image once a Glide load ends. On failure it hides both
 * views; on success it hides the loader and shows the image.
 */
package com.ixravel.newmenu.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class MenuFavoriteImageListener implements RequestListener {

    private final MenuFavoriteViewHolder holder;

    public MenuFavoriteImageListener(final MenuFavoriteViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        //hide loader and image if image load fails

        holder.loader.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        // Returning false leaves Glide to finish its usual failure handling, such as showing an
        // error drawable if the request set one.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;

        holder.loader.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);

        // Returning false lets Glide still place the drawable into the target. Returning true
        // would mark it handled and leave the now-visible image empty.
        return false;
    }
}
