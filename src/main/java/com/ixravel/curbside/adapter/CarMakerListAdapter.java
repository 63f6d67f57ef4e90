/*
 * Shows car makers as round tiles. Each row loads its maker's image with Glide, except the last
 * position, which shows a translated Other label instead. A tap on any tile, Other included, is
 * reported with its position and maker through CarMakerListener. The list is held by reference,
 * and the code treats its last entry as the Other tile, which matches the placeholder
 * getMakersList appends.
 */
package com.ixravel.curbside.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixravel.solosdk.api.models.objects.curbside.CarMaker;
import com.ixravel.util.CacheUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CarMakerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called directly by every tile's click handler, so it must not be null.
     */
    public CarMakerListener listener;
    /**
     * Held by reference; getItemCount and the last-position check both read its current size, so
     * it must not be null.
     */
    public List<CarMaker> makers;
    public Context context;

    public CarMakerListAdapter(Context context, List<CarMaker> makers, CarMakerListener listener) {
        this.makers = makers;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return makers.size();
    }

    /**
     * Every bind sets the visibility of both the Other layout and the image, so a recycled holder
     * never keeps the state of its previous row. With five makers, positions 0 to 3 load images
     * and position 4 shows the Other label.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {


        ViewHolderData viewHolderData = (ViewHolderData) holder;
        CarMaker maker = makers.get(position);
        // The lambda captures this bind's position and maker, and is replaced each time the holder
        // is bound again.
        viewHolderData.itemContainer.setOnClickListener(view -> this.listener.didClickOnMakerId(position, maker));
        // Set on every row, though the label shows only where otherLayout is visible.
        viewHolderData.otherLabel.setText(CacheUtil.getInstance().getTranslations("other", "Other"));

        if (position == makers.size() - 1) {

            viewHolderData.otherLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the image's space in the layout, unlike GONE.
            viewHolderData.colorImage.setVisibility(View.INVISIBLE);

        } else {

            String photoPath = maker.attributes.imageUri;

            viewHolderData.colorImage.setVisibility(View.VISIBLE);

            // A null path, the literal text "null", an empty string, or any path containing
            // default-image.png (case ignored) all load the shared default image instead.
            if (photoPath == null || photoPath.equalsIgnoreCase("null")
                    || photoPath.isEmpty() || photoPath.toLowerCase().contains("default-image.png")) {
                photoPath = "https://cdn.assets.example/system/default-image.png";

            }

            RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable();
            requestBuilder = requestBuilder.load(photoPath);
            // Loads at 80 by 80 pixels and fits the image inside without cropping. Both source and
            // result are cached on disk, and the memory cache stays enabled.
            requestBuilder = requestBuilder.apply(new RequestOptions().override(80, 80))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.centerInsideTransform());

            // Both callbacks return false, so Glide still sets the image or error state on the
            // target itself; the listener changes nothing.
            requestBuilder.listener(new RequestListener<Drawable>() {

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });

            requestBuilder.into(viewHolderData.colorImage);

            // Removed from layout for every maker row, undoing the VISIBLE state if this holder
            // last showed the Other tile.
            viewHolderData.otherLayout.setVisibility(View.GONE);
        }
    }


    /**
     * One view type only; each row inflates item_car_maker without attaching it to the parent,
     * leaving that to RecyclerView.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_car_maker, parent, false);
        return new ViewHolderData(convertView);

    }

    /**
     * These four fields are assigned by id when ButterKnife.bind runs in the constructor; their
     * names and types must match the binding class.
     */
    public class ViewHolderData extends RecyclerView.ViewHolder {
        @BindView(R.id.item_maker_constraint) public FloatingActionButton itemContainer;
        @BindView(R.id.other_layout) public LinearLayout otherLayout;
        @BindView(R.id.other_label) public TextView otherLabel;
        @BindView(R.id.color_image) public CircleImageView colorImage;

        public ViewHolderData(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped position and maker. For the last tile the maker is whatever entry ends
     * the list, which is the empty placeholder when the list comes from getMakersList.
     */
    public interface CarMakerListener {

        public void didClickOnMakerId(int adapterPosition, CarMaker carMaker);
    }


}
