/*
 * Reacts to the end of a Glide image request for a recent-item card. It always hides the view
 * holder's loader, then shows the image on success or hides it on failure. It only touches the
 * loader and image fields of the holder passed to the constructor.
 */
package com.ixravel.newmenu.viewholder;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class MenuRecentImageListener implements RequestListener {
    public final MenuRecentViewHolder viewHolder;

    public MenuRecentImageListener(final MenuRecentViewHolder menuRecentViewHolder) {
        this.viewHolder = menuRecentViewHolder;
    }

    @Override
    public boolean onLoadFailed(final GlideException e, final Object model, final Target target, final boolean isFirstResource) {
        this.viewHolder.loader.setVisibility(View.GONE);
        this.viewHolder.image.setVisibility(View.GONE);
        // Returning false leaves Glide's own handling of the failed request in place.
        return false;
    }

    @Override
    public boolean onResourceReady(final Object resource, final Object model, final Target target, final DataSource dataSource, final boolean isFirstResource) {
        this.viewHolder.loader.setVisibility(View.GONE);
        this.viewHolder.image.setVisibility(View.VISIBLE);
        // Returning false lets Glide still deliver the loaded resource to its target.
        return false;
    }
}
