/*
 * Glide request listener that shows the item's image view when the picture loads and removes it
 * from the layout when loading fails.
 */
package com.ixravel.menu.viewholders;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ModifierItemImageListener implements RequestListener {

    private final ModifierItemViewHolder viewHolder;

    public ModifierItemImageListener(final ModifierItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        viewHolder.image.setVisibility(View.GONE);
        // Returning false keeps Glide's own failure handling, such as putting an error drawable on
        // the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        viewHolder.image.setVisibility(View.VISIBLE);
        // Returning false lets Glide still place the loaded resource into its target.
        return false;
    }
}
