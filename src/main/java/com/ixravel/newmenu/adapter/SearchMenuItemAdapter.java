/*
 * Shows menu items as cards with an image, name, price, a favorite button and, in one home screen
 * design, an add-to-bag row. Each bind wires clicks to the shared presenter. Tapping the card or
 * image selects the item. The favorite button toggles the favorite for signed-in users; for guests
 * it caches the pending category and item and opens sign-in. Add-to-bag sets the presenter's
 * current item. The card style follows the cached application's home screen design.
 */
package com.ixravel.newmenu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixravel.util.Utils;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.MenuContract;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import java.util.List;

public class SearchMenuItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference in the constructor, so the caller's later changes show here after a
     * notify call.
     */
    public List<MenuItem> menuItems;

    public Context context;

    public MenuContract.Presenter presenter;


    public SearchMenuItemAdapter(Context context, List<MenuItem> menuItems, MenuContract.Presenter presenter) {
        this.menuItems = menuItems;
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Holds the card views, which ButterKnife fills from the item layout when the holder is
     * created.
     */
    public class ViewHolderData extends RecyclerView.ViewHolder {
        @BindView(R.id.loader)
        public ShimmerFrameLayout loader;
        @BindView(R.id.image_item)
        public ImageView image;
        @BindView(R.id.item_name)
        public TextView name;
        @BindView(R.id.item_price)
        public TextView price;
        @BindView(R.id.container)
        public MaterialCardView container;
        @BindView(R.id.menuItemBottomButtons)
        public ConstraintLayout menuItemBottomButtons;

        @BindView(R.id.add)
        public TextView addToBag;
        @BindView(R.id.card_fav)
        public FloatingActionButton cardFav;

        public ViewHolderData(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderData.
        SearchMenuItemAdapter.ViewHolderData data = (SearchMenuItemAdapter.ViewHolderData) holder;
        MenuItem item = menuItems.get(position);

        // Listeners are set again on every bind, so a recycled holder acts on the item it now
        // shows. The category argument is null here.
        data.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectMenuItem(null, item);
            }
        });
        data.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectMenuItem(null, item);
            }
        });

        // Same fallback rule as the category tabs: null, the text "null", empty or an existing
        // default-image URL loads the shared default image; any other URL is requested at 450x450
        // through Cloudflare.
        String image = item.getAttributes().getImage();
        image = image != null
                && !image.equalsIgnoreCase("null")
                && !image.isEmpty() &&
                !image.toLowerCase().contains("default-image.png")
                ? Utils.getCloudflareUrl(450, 450, image)
                :
                "https://cdn.getsolo.io/system/default-image.png";
        Glide.with(context)
                .load(image)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.centerInsideTransform())
                .listener(new RequestListener<Drawable>() {
                    // Both outcomes hide the shimmer and show the image view. Returning false lets
                    // Glide still set the result or error drawable on the target.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        data.loader.setVisibility(View.GONE);
                        data.image.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        data.loader.setVisibility(View.GONE);
                        data.image.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(data.image);

        data.price.setText(Utils.getFormattedPrice(item.getAttributes().getPrice()));
        data.name.setText(item.getAttributes().getName());

        // INVISIBLE rather than GONE keeps the button's space in the layout for guests.
        data.cardFav.setVisibility(AuthUtil.instance.isSignedIn() ? View.VISIBLE : View.INVISIBLE);
        if (AuthUtil.instance.isSignedIn()) {
            // Items whose id is in the cached favorites get a filled red heart; all others get an
            // empty grey heart.
            if (CacheUtil.getInstance().getFavorites().contains(item.getId())) {
                data.cardFav.setImageResource(R.drawable.ic_heart);
                data.cardFav.setColorFilter(Color.parseColor("#F22424"));
            } else {
                data.cardFav.setImageResource(R.drawable.ic_heart_empty);
                data.cardFav.setColorFilter(Color.parseColor("#CCCCCC"));
            }
        }
        data.cardFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set first so that the guest branch can read the item back through
                // presenter.getMenuItem().
                SearchMenuItemAdapter.this.presenter.setMenuItem(item);
                // Signed in: context must be a MainActivity for the loading dialog cast. The icon
                // is flipped from the cached favorite state before the presenter request is made.
                if (AuthUtil.instance.isSignedIn()) {
                    ((MainActivity) context).showLoadingDialog();
                    if (CacheUtil.getInstance().getFavorites().contains(item.getId())) {
                        data.cardFav.setImageResource(R.drawable.ic_heart_empty);
                        data.cardFav.setColorFilter(Color.parseColor("#CCCCCC"));
                    } else {
                        data.cardFav.setImageResource(R.drawable.ic_heart);
                        data.cardFav.setColorFilter(Color.parseColor("#F22424"));
                    }
                    SearchMenuItemAdapter.this.presenter.addRemoveFavorite(false);
                } else {
                    // Guests: the current category and item are stored in the cache, and sign-in
                    // opens with the favorite_home flag set.
                    CacheUtil.getInstance().setFavoriteMenuCategory(SearchMenuItemAdapter.this.presenter.getMenuCategory());
                    CacheUtil.getInstance().setFavoriteMenuItem(SearchMenuItemAdapter.this.presenter.getMenuItem());
                    Intent intent = new Intent(context, AuthActivity.class);
                    intent.putExtra("favorite_home", true);
                    context.startActivity(intent);
                }
            }
        });

        // Only sets the presenter's current item; the add row is visible only in the option-3
        // design.
        data.addToBag.setOnClickListener(view -> {
            presenter.setMenuItem(item);
        });

        // option-1 and any unknown value hide the bottom buttons and remove the card's stroke and
        // background. option-2 keeps a 1px stroke with no buttons. option-3 shows the buttons and
        // the 1px stroke.
        switch (CacheUtil.getInstance().getApplication().getAttributes().getHomeScreenDesign()) {
            case "option-1":
                data.menuItemBottomButtons.setVisibility(View.GONE);
                data.container.setStrokeWidth(0);
                data.container.setBackground(null);
                break;
            case "option-2":
                data.menuItemBottomButtons.setVisibility(View.GONE);
                data.container.setStrokeWidth(1);
                break;
            case "option-3":
                data.menuItemBottomButtons.setVisibility(View.VISIBLE);
                data.container.setStrokeWidth(1);
                break;
            default:
                data.menuItemBottomButtons.setVisibility(View.GONE);
                data.container.setStrokeWidth(0);
                data.container.setBackground(null);
                break;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the home-style item layout, whose ids the binding class looks up.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item_new_home, parent, false);
        return new SearchMenuItemAdapter.ViewHolderData(itemView);
    }
}
