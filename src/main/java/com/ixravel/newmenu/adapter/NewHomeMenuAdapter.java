/*
 * Renders menu categories as tab cards, one per entry of the given list, each showing a name in
 * the current language and an image loaded with Glide. A shimmer placeholder stays up until Glide
 * reports success or failure. For categories without a usable image, the image view is cleared and
 * the shimmer is left showing. Clicks on a card go to a NewHomeMenuAdapterClickListener built from
 * this adapter, the category and its position.
 */
package com.ixravel.newmenu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.util.LocaleUtil;

import java.util.List;

public class NewHomeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Held by reference, so changes made to this list show only after a notify call.
     */
    public List<MenuCategory> menuCategories;
    /**
     * The interface declares no methods here, so this field only records the callback target.
     */
    public NewHomeMenuAdapterListener listener;


    public NewHomeMenuAdapter(Context context, List<MenuCategory> menuCategories, NewHomeMenuAdapterListener listener) {
        this.menuCategories = menuCategories;
        this.context = context;
        this.listener = listener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tab_category, parent, false);
        return new ViewHolderData(itemView);
    }

    @Override
    public int getItemCount() {
        return menuCategories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderData data = (ViewHolderData) holder;
        final MenuCategory category = menuCategories.get(position);


        String catImg = category.getImage();
        // An image is usable only if it is non-null, not the text "null" in any case, non-empty
        // and not a default-image.png path. A URL ending in Default-Image.png fails the last test
        // because the check lowercases the string first.
        if (catImg != null && (!catImg.equalsIgnoreCase("null")) && !catImg.isEmpty() && !catImg.toLowerCase().contains("default-image.png")) {

            // The same 450 is passed for both size arguments of getCloudflareUrl.
            int dp = 450;

            // Hides the shimmer placeholder once loading ends, whether it succeeded or not
            RequestListener<Drawable> rl = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    data.loader.setVisibility(View.GONE);
                    data.itemImage.setVisibility(View.VISIBLE);

                    // Returning false lets Glide carry on with its normal failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    data.loader.setVisibility(View.GONE);
                    data.itemImage.setVisibility(View.VISIBLE);
                    return false;


                }
            };


            String cloudflareUrl = Utils.getCloudflareUrl(dp, dp, catImg);

            // Memory caching stays on, and DiskCacheStrategy.ALL keeps both the downloaded and the
            // transformed image on disk, so scrolling back to a category avoids another download.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(context)
                    .load(cloudflareUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);


            // centerCrop fills the image view by cropping the overflow rather than stretching.
            RequestBuilder<Drawable> builder = thumbnailRequest
                    .apply(RequestOptions.centerCropTransform());


            // A recycled holder that skips the load above is reset in the else branch, so a row
            // without an image does not show a previous category's picture.
            builder.listener(rl).into(data.itemImage);

        } else {
            // Clearing cancels any pending load on this recycled view, so a late result from
            // another category cannot land here.
            Glide.with(context).clear(data.itemImage);
            data.itemImage.setImageDrawable(null);
            // The shimmer stays visible as the placeholder for categories that have no image.
            data.loader.setVisibility(View.VISIBLE);
        }


        // The name is chosen by the language LocaleUtil reports, read again on each bind.
        data.itemName.setText(category.getName(LocaleUtil.getInstance().getLanguage()));

        // A new listener is made on every bind and captures the category and position as they were
        // when this row was bound.
        data.mainItem.setOnClickListener(new NewHomeMenuAdapterClickListener(this, category, position));

    }

    public interface NewHomeMenuAdapterListener {
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolderData extends RecyclerView.ViewHolder {

        @BindView(R.id.tab_image)
        public ImageView itemImage;

        @BindView(R.id.tab_title)
        public TextView itemName;

        @BindView(R.id.category_image_card)
        public CardView mainItem;

        @BindView(R.id.loader)
        public ShimmerFrameLayout loader;

        public ViewHolderData(final View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);

        }
    }


}
