/*
 * Fills one menu-item details row in a recycler list with the item's name, calories, allergen
 * chips, description, size picker, modifier groups and ingredients. bind reads the MenuItem, then
 * asks the shared MenuContract.Presenter whether modifier groups and ingredients exist, and builds
 * child adapters that draw their data from that presenter. Each selection callback updates the
 * presenter first and then redraws the affected views, so the presenter holds the selection state.
 * Apart from setupFonts and setupViews, the MenuContract.View methods have empty bodies here.
 */
package com.ixravel.menu.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.ixravel.util.Utils;
import com.nex3z.flowlayout.FlowLayout;
import com.ixravel.font.FontHandler;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.adapters.IngredientsRecyclerViewAdapter;
import com.ixravel.menu.adapters.ModifierGroupsRecyclerViewAdapter;
import com.ixravel.menu.adapters.RecyclerListAdapter;
import com.ixravel.menu.adapters.SizesRecyclerViewAdapter;
import com.ixravel.solosdk.api.models.objects.Allergen;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The holder also implements MenuContract.View, but the presenter arrives through the constructor;
 * setPresenter does nothing.
 */
public class MenuItemDetailsViewHolder extends RecyclerListAdapter.ViewHolder implements MenuContract.View {
    public Context context;
    public MenuContract.Presenter menuPresenter;
    /**
     * Replaced by a new instance on every setSizes call, and the fixed-card click handler notifies
     * whichever instance the field holds at that moment.
     */
    public SizesRecyclerViewAdapter sizesAdapter;
    /**
     * Rebuilt on each bind when the presenter reports modifier groups; the callbacks below read
     * this field, not a captured copy.
     */
    public ModifierGroupsRecyclerViewAdapter modifierGroupsAdapter;
    public IngredientsRecyclerViewAdapter ingredientsAdapter;
    /**
     * These fields are assigned by the generated binding class, so they must stay non-private and
     * must not be read before ButterKnife.bind runs.
     */
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout shimmer;
    @BindView(R.id.card)
    public CardView card;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.calories)
    public TextView calories;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.ingredients_label)
    public TextView ingredientsLabel;
    @BindView(R.id.allergens_container)
    public FlowLayout allergensContainer;
    @BindView(R.id.sizes_container)
    public LinearLayout sizesContainer;
    @BindView(R.id.sizes_recycler_view)
    public RecyclerView sizesRecyclerView;
    @BindView(R.id.modifier_groups_recycler_view)
    public RecyclerView modifierGroupsRecyclerView;
    @BindView(R.id.ingredients_recycler_view)
    public RecyclerView ingredientsRecyclerView;

    /**
     * The order matters: ButterKnife.bind fills the view fields and context is stored before
     * setupViews and setupFonts use them, otherwise those calls would hit null.
     */
    public MenuItemDetailsViewHolder(View itemView, Context context, MenuContract.Presenter menuPresenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.menuPresenter = menuPresenter;
        setupViews();
        setupFonts();
    }

    @Override
    public void bind(Object object, int position) {
        // The list item must be a MenuItem; any other type throws ClassCastException here.
        final MenuItem menuItem = (MenuItem) object;
        // The shimmer placeholder is hidden as soon as real data is bound.
        shimmer.setVisibility(View.GONE);
        int ccal = menuItem.getCalorieCount();
        String cal = menuItem.getCalories();
        name.setText(menuItem.getName(LocaleUtil.getInstance().getLanguage()));
        // The calories string wins unless it is null, empty, or trims to "null" or "0". In that
        // case the integer count is used, and the view is hidden if that is zero. For example, cal
        // " 0 " with ccal 250 shows the translation of "calories" followed by 250, while cal "120"
        // shows 120 whatever ccal is.
        if (cal == null || cal.isEmpty() || cal.trim().equals("null") || cal.trim().equals("0")) {
            if (ccal != 0) {
                calories.setText(CacheUtil.getInstance().getTranslations("calories") + " " + ccal);
                calories.setVisibility(View.VISIBLE);
            } else calories.setVisibility(View.GONE);
        } else {
            calories.setText(CacheUtil.getInstance().getTranslations("calories") + " " + cal);
            calories.setVisibility(View.VISIBLE);
        }
        // The chip flow is laid out right-to-left for any language other than English.
        allergensContainer.setRtl(!LocaleUtil.getInstance().isEnglish());
        // Holders are reused, so the old chips are removed before the new ones are added. Without
        // this they would pile up across binds.
        allergensContainer.removeAllViews();
        for (Allergen allergen : menuItem.getAllergens()) {
            View allergenView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_allergen, allergensContainer, false);
            final ImageView icon = allergenView.findViewById(R.id.icon);
            String iconurl = allergen.getAttributes().getIcon();
            // A remote icon is loaded only for a non-empty URL that is not "null" and does not
            // contain default-image.png. Otherwise the icon stays hidden and only the allergen
            // name shows.
            if (iconurl != null && !iconurl.equalsIgnoreCase("null") && !iconurl.isEmpty() && !iconurl.toLowerCase().contains("default-image.png")) {
                // The listener only toggles visibility, hiding the icon on failure and showing it
                // when ready. Returning false leaves Glide to finish its normal handling of the
                // target.
                Glide.with(context).asDrawable().load(iconurl).apply(RequestOptions.centerCropTransform()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        icon.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        icon.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(icon);
            } else {
                icon.setImageResource(R.drawable.allergen);
                icon.setVisibility(View.GONE);
            }
            TextView value = allergenView.findViewById(R.id.value);
            value.setTypeface(FontHandler.instance.regularFont);
            value.setText(allergen.getAttributes().getName());
            allergensContainer.addView(allergenView);
        }
        // The description is shown only when it is not null, not empty and not the literal string
        // "null".
        if (menuItem.getAttributes().getDescription() != null && !menuItem.getAttributes().getDescription().isEmpty() && !menuItem.getAttributes().getDescription().equals("null")) {
            description.setText(menuItem.getAttributes().getDescription());
            description.setVisibility(View.VISIBLE);
        } else description.setVisibility(View.GONE);
        setSizes(menuItem);
        // Whether groups are shown depends on the presenter's count, while the expand state map is
        // built from the menu item's own group list.
        if (menuPresenter.getModifierGroupsCount() > 0) {
            HashMap<Integer, Boolean> modifiersState = new HashMap<>();
            for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                // The key is the index that indexOf returns, which is the first position whose
                // element equals this group.
                int position1 = menuItem.getModifierGroups().indexOf(modifierGroup);
                // The stored value is true only when the group has no free modifiers. For example,
                // a free count of 0 stores true and a count of 2 stores false.
                boolean exapnded = modifierGroup.getAttributes().getFreeModifiersCount() == 0;
                modifiersState.put(position1, exapnded);
            }
            modifierGroupsAdapter = new ModifierGroupsRecyclerViewAdapter(context, menuPresenter, modifiersState);
            // Both callbacks follow the same order: the presenter records the change, setSizes
            // redraws the size picker from the updated item, and then the whole group list is
            // refreshed so it reads the new presenter state.
            modifierGroupsAdapter.onAction = new ModifierItemViewHolder.OnAction() {
                @Override
                public void onCheckedChanged(boolean b, int modifierGroupPosition, ModifierGroup modifierGroup, int modifierItemPosition, ModifierItem modifierItem) {
                    menuPresenter.selectModifierItem(b, modifierGroupPosition, modifierGroup, modifierItemPosition, modifierItem);
                    setSizes(menuItem);
                    modifierGroupsAdapter.notifyDataSetChanged();
                }

                @Override
                public void onQuantityChanged(boolean increment, int modifierGroupPosition, ModifierGroup modifierGroup, int modifierItemPosition, ModifierItem modifierItem) {
                    menuPresenter.changeModifierItemQuantity(increment, modifierGroupPosition, modifierGroup, modifierItemPosition, modifierItem);
                    setSizes(menuItem);
                    modifierGroupsAdapter.notifyDataSetChanged();
                }
            };
            modifierGroupsRecyclerView.setAdapter(modifierGroupsAdapter);
            modifierGroupsRecyclerView.setVisibility(View.VISIBLE);
        } else modifierGroupsRecyclerView.setVisibility(View.GONE);
        // The label text comes from the translations cache, and the adapter takes its rows from
        // the presenter.
        if (menuPresenter.getIngredientsCount() > 0) {
            ingredientsLabel.setText(CacheUtil.getInstance().getTranslations("ingredients"));
            ingredientsAdapter = new IngredientsRecyclerViewAdapter(context, menuPresenter);
            ingredientsAdapter.onCheckedChanged = new IngredientViewHolder.OnCheckedChanged() {
                @Override
                public void onCheckedChanged(boolean b, Ingredient ingredient) {
                    // The presenter records the choice before the refresh, so the redrawn rows
                    // show the new state.
                    menuPresenter.selectIngredient(b, ingredient);
                    ingredientsAdapter.notifyDataSetChanged();
                }
            };
            ingredientsRecyclerView.setAdapter(ingredientsAdapter);
            ingredientsLabel.setVisibility(View.VISIBLE);
            ingredientsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            ingredientsLabel.setVisibility(View.GONE);
            ingredientsRecyclerView.setVisibility(View.GONE);
        }
        card.setVisibility(View.VISIBLE);
        // The scroll is posted with a 200 ms delay instead of running now. This way it happens
        // after bind returns and after the views just made visible have had a chance to lay out.
        // It scrolls the outer view down 1000 px and the modifier list toward position 2.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.scrollBy(0, 1000);
                modifierGroupsRecyclerView.smoothScrollToPosition(2);
            }
        }, 200);
    }

    /**
     * Sizes are shown unless the visibility config's initial value equals "hidden", ignoring case.
     * With 2 or 3 sizes they appear as fixed cards, with 4 or more in the horizontal list, and
     * with 0 or 1 nothing is shown. On the hidden and single-size paths only sizesContainer is
     * hidden; the list's visibility is left as it was.
     */
    public void setSizes(MenuItem menuItem) {
        VisibilityConfig visibilityConfig = menuItem.getSizes().getAttributes().getVisibilityConfig();
        boolean show = true;
        if (visibilityConfig != null)
            if (visibilityConfig.getInitialValue().equalsIgnoreCase("hidden"))
                show = false;
        if (show) {
            // A fresh adapter is attached on each call. Since modifier callbacks call this method
            // again, the size list is rebuilt after every modifier change.
            sizesAdapter = new SizesRecyclerViewAdapter(context, menuPresenter);
            sizesRecyclerView.setAdapter(sizesAdapter);
            // The fixed cards are cleared first so repeated calls do not stack duplicate cards.
            sizesContainer.removeAllViews();
            if (menuItem.getSizes().getModifierItems().size() > 1) {
                // Up to three sizes are shown as fixed cards, more go into the horizontal list
                if (menuItem.getSizes().getModifierItems().size() <= 3) {
                    for (ModifierItem modifierItem : menuItem.getSizes().getModifierItems()) {
                        View item = LayoutInflater.from(context).inflate(R.layout.item_size_fixed, sizesContainer, false);
                        // Both the item root and its container are tagged with the size id, and
                        // the click handler compares each child's tag with the clicked container's
                        // tag.
                        item.setTag(modifierItem.getId());
                        final MaterialCardView card = item.findViewById(R.id.card);
                        // The selected size gets a 2 dp stroke in the main colour; every other
                        // card gets a transparent, zero-width stroke.
                        if (modifierItem.getAttributes().isSelected()) {
                            card.setStrokeColor(Utils.getColorMain(context));
                            card.setStrokeWidth(Utils.dpToPx(context, 2));
                        } else {
                            card.setStrokeColor(ContextCompat.getColor(context, android.R.color.transparent));
                            card.setStrokeWidth(0);
                        }
                        ConstraintLayout container = item.findViewById(R.id.container);
                        container.setTag(modifierItem.getId());
                        container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every card is restyled on each click, so exactly the card whose
                                // tag matches the clicked one is outlined.
                                for (int i = 0; i < sizesContainer.getChildCount(); i++) {
                                    View child = sizesContainer.getChildAt(i);
                                    MaterialCardView cardView = child.findViewById(R.id.card);
                                    if (child.getTag().equals(v.getTag())) {
                                        cardView.setStrokeColor(Utils.getColorMain(context));
                                        cardView.setStrokeWidth(Utils.dpToPx(context, 2));
                                    } else {
                                        cardView.setStrokeColor(ContextCompat.getColor(context, android.R.color.transparent));
                                        cardView.setStrokeWidth(0);
                                    }
                                }
                                // The tag is cast to String, so the id stored from getId must be a
                                // String or this throws. The presenter selection happens before
                                // the list refresh.
                                menuPresenter.selectSize((String) v.getTag());
                                sizesAdapter.notifyDataSetChanged();
                            }
                        });
                        TextView name = item.findViewById(R.id.name);
                        name.setTypeface(FontHandler.instance.semiboldFont);
                        name.setText(modifierItem.getAttributes().getName());
                        sizesContainer.addView(item);
                    }
                    sizesContainer.setVisibility(View.VISIBLE);
                    sizesRecyclerView.setVisibility(View.GONE);
                } else {
                    // With more than three sizes the freshly attached adapter is notified and the
                    // recycler replaces the fixed cards.
                    sizesAdapter.notifyDataSetChanged();
                    sizesContainer.setVisibility(View.GONE);
                    sizesRecyclerView.setVisibility(View.VISIBLE);
                }
            } else sizesContainer.setVisibility(View.GONE);

        } else sizesContainer.setVisibility(View.GONE);
    }

    /**
     * Only the name is styled here; allergen and size labels get their fonts when they are
     * inflated in bind and setSizes.
     */
    @Override
    public void setupFonts() {
        name.setTypeface(FontHandler.instance.semiboldFont);
    }

    @Override
    public void setupTranslations() {
    }

    @Override
    public void setupViews() {
        // Sizes scroll horizontally, while modifier groups and ingredients use the default
        // vertical layout.
        sizesRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        modifierGroupsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ingredientsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void selectMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    /**
     * This row is filled by bind, from the adapter's item.
     */
    @Override
    public void setMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void selectMenuCategory(int position, MenuCategory menuCategory) {

    }

    @Override
    public void showStoreOpen(boolean isClosed, String message) {

    }

    @Override
    public void showStore(Store store) {

    }

    @Override
    public void showAddress(String address) {

    }

    @Override
    public void showBestSellers(LinkedList<MenuItem> bestSellers) {

    }

    @Override
    public void showMenuItem(String storeId, String objectId) {

    }

    @Override
    public void showMenuCategories(boolean isPartial, LinkedList<MenuCategory> cloudMenuCategories) {

    }

    @Override
    public void showRecentOrders(LinkedList<MenuItem> recentOrders) {

    }

    @Override
    public void setCartExpiry() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void updateCartItem() {

    }

    @Override
    public void showHideModifierItemPrice(boolean hide, int groupPosition) {

    }

    @Override
    public void setMenuItemQuantity(int _quantity) {

    }

    @Override
    public void setMenuItemTotalPrice(double itemTotalPrice) {

    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> foundMenuItems) {

    }

    @Override
    public void hideSearchedMenuItems(MenuCategory searchedMenuCategories) {

    }

    @Override
    public void selectSize() {

    }

    @Override
    public void addCartItem(MenuItem menuItem) {

    }

    @Override
    public void addCartItem(MenuItem menuItem, ImageView image) {

    }

    @Override
    public void logEvent(String name, HashMap<String, String> params, String metricName, double metricParam) {

    }

    @Override
    public void setFavorite(MenuItem menuItem) {

    }

    @Override
    public void showFavorites(LinkedList<Favorite> favorites) {

    }

    @Override
    public void showLatestOffers(List<Campaign> campaigns) {

    }
}
