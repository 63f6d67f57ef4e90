/*
 * Shows a list of promotion campaigns as selectable cards, each with a square image, a name, an
 * optional description and, for item promotions, a price label. One selected position is shared by
 * all rows; a tap stores that row's position and redraws the whole list so a single card carries a
 * border. Images load through Glide with a fallback address, and a progress bar stands in for the
 * image when loading fails.
 */
package com.ixravel.cart.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.google.android.material.card.MaterialCardView;
import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.util.CacheUtil;

import java.util.List;

public class CartPromoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	public List<Campaign> campaigns;
	public Context context;
	public CartPromoListener listener;
	/**
	 * Position of the highlighted card; -1 matches no row, so nothing is highlighted until a card
	 * is tapped.
	 */
	public int selected=-1;
	/**
	 * Used for both width and height of each image view, as layout-param pixels, so the image area
	 * stays square.
	 */
	public int imageSize=200;

	public CartPromoAdapter(Context context, List<Campaign> campaigns,CartPromoListener listener) {
		this.campaigns = campaigns;
		this.context = context;
		this.listener=listener;
	}

	@Override
	public int getItemCount() {
		return campaigns.size();
	}

	@Override
	public void onBindViewHolder( final RecyclerView.ViewHolder holderData, int position) {
		// The cast holds because onCreateViewHolder only returns ViewHolderData.
		ViewHolderData holder= (ViewHolderData) holderData;
		Campaign campaign = campaigns.get(position);

		//highlight selected coupon
		if (selected == position) {
			// Every bind sets the stroke either way, since a recycled card may still carry the
			// border from a row bound earlier.
			holder.card.setStrokeWidth(2);
		}else {
			holder.card.setStrokeWidth(0);
		}

		//square image size
		holder.digitalImage.getLayoutParams().width=imageSize;
		holder.digitalImage.getLayoutParams().height=imageSize;

		//coupon description
		if (campaign.getAttributes().getDescription()==null){
			holder.digitalDesc.setVisibility(View.GONE);
		}else {
			if (campaign.getAttributes().getDescription().isEmpty()){
				holder.digitalDesc.setVisibility(View.GONE);
			}else {
				holder.digitalDesc.setText(campaign.getAttributes().getDescription());
				holder.digitalDesc.setVisibility(View.VISIBLE);
			}
		}

		//coupon price
		if (campaign.getPromotion().getAttributes().getType().equalsIgnoreCase("item")){
			holder.digitalPrice.setVisibility(View.VISIBLE);
			if (campaign.getPromotion().getAttributes().getItemPrice().doubleValue()==0){
				holder.digitalPrice.setText(CacheUtil.getInstance().getTranslations("free","FREE").toUpperCase());
			}else {
				holder.digitalPrice.setText("+"+ Utils.getDigitalCouponPrice(campaign.getPromotion().getAttributes().getItemPrice().doubleValue(),false)+" "+CacheUtil.getInstance().getTranslations("only","ONLY").toUpperCase());
			}
		}else {
			holder.digitalPrice.setVisibility(View.GONE);
		}

		//coupon click
		holder.card.setOnClickListener(view -> {
			// Reads the holder's position at tap time, which can differ from the position given to
			// this bind once items move; the full refresh then clears the old border and draws the
			// new one.
			selected = holder.getAdapterPosition();
			notifyDataSetChanged();
		});

		//coupon name
		holder.digitalName.setText(campaign.getAttributes().getName());

		//coupon image
		String image = campaign.getAttributes().getImageUri();
		// A missing address, the literal text "null", an empty string or any address already
		// naming the default image all load the shared default image instead.
		if (image == null || image.equalsIgnoreCase("null") || image.isEmpty() ||image.toLowerCase().contains("default-image.png")) {
			image = "https://cdn.promo-assets.example/system/default-image.png";
		}
		RequestBuilder<Drawable> d = Glide.with(context).asDrawable().load(image).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.centerInsideTransform());
		d.listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				holder.digitalImage.setVisibility(View.INVISIBLE);
				holder.progresssImage.setVisibility(View.VISIBLE);
				// Returning false lets Glide finish the request on the image view as usual; the
				// listener only swaps which of the two views is visible.
				return false;
			}
			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				holder.digitalImage.setVisibility(View.VISIBLE);
				holder.progresssImage.setVisibility(View.GONE);
				return false;
			}
		});
		d.into(holder.digitalImage);

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
		return new ViewHolderData(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_digital_coupon, parent, false));
	}

	public class ViewHolderData extends RecyclerView.ViewHolder {
		@BindView(R.id.card)
		public MaterialCardView card;
		@BindView(R.id.digital_image)
		public ImageView digitalImage;
		@BindView(R.id.digital_name)
		public TextView digitalName;
		@BindView(R.id.digital_price)
		public TextView digitalPrice;
		@BindView(R.id.digital_desc)
		public TextView digitalDesc;
		@BindView(R.id.progress_image)
		public ProgressBar progresssImage;

		public ViewHolderData(View view) {
			super(view);
			ButterKnife.bind(this, view);

		}
	}

	public interface CartPromoListener{

	}
}
