package com.ixravel.newmenu.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener for the row image; it hides the shimmer loader once the load ends, whether it
 * succeeds or fails.
 */
public class MenuPopularViewHolder$1 implements RequestListener {
    public final MenuPopularViewHolder this$0;

    public MenuPopularViewHolder$1(final MenuPopularViewHolder menuPopularViewHolder) {
        this.this$0 = menuPopularViewHolder;
    }

    @Override
    public boolean onLoadFailed(final GlideException e, final Object model, final Target target, final boolean isFirstResource) {
        this.this$0.loader.setVisibility(8);
        this.this$0.image.setVisibility(8);
        return false;
    }

    @Override
    public boolean onResourceReady(final Object resource, final Object model, final Target target, final DataSource dataSource, final boolean isFirstResource) {
        final Drawable drawable = (Drawable) resource;
        this.this$0.loader.setVisibility(8);
        this.this$0.image.setVisibility(View.VISIBLE);
        return false;
    }
}
