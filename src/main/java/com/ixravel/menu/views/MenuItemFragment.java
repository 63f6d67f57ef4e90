/*
 * Shows one menu item so the user can choose a size, modifiers, removed ingredients and a
 * quantity, then add it to the cart or update an existing cart entry. It is the view half of a
 * MenuContract pair: it creates a MenuPresenter, forwards each user choice to it, and the
 * presenter calls back into setSizes, setMenuItemQuantity, setMenuItemTotalPrice,
 * showHideModifierItemPrice, addCartItem or updateCartItem. onViewCreated picks the item from one
 * of several sources: a favorite stashed in CacheUtil, a category and item id pair that the
 * presenter loads, or an index into the cached cart. The stashed-favorite and cart paths call
 * setMenuItem directly, which fills the whole screen on the UI thread and wires the favorite and
 * add buttons. The cartMenuItem field, -1 unless the screen was opened from the cart, decides
 * whether the add button updates that cart entry or creates a new one.
 */
package com.ixravel.menu.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixravel.util.Utils;
import com.nex3z.flowlayout.FlowLayout;
import com.ixravel.base.BaseActivity;
import com.ixravel.base.BaseFragment;
import com.ixravel.font.FontHandler;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.MenuPresenter;
import com.ixravel.menu.adapters.IngredientsRecyclerViewAdapter;
import com.ixravel.menu.adapters.ModifierGroupsRecyclerViewAdapter;
import com.ixravel.menu.adapters.SizesRecyclerViewAdapter;
import com.ixravel.menu.viewholders.IngredientViewHolder;
import com.ixravel.menu.viewholders.ModifierItemViewHolder;
import com.ixravel.menu.viewholders.SizeViewHolder;
import com.ixravel.newmenu.NewMenuFragmentCommonListener;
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
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MenuItemFragment extends BaseFragment implements MenuContract.View {

    /**
     * Set only by the one-argument constructor; addCartItem calls it to play the fly-to-cart
     * animation.
     */
    public NewMenuFragmentCommonListener listener;

    @BindView(R.id.coordinator)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.favorite)
    public FloatingActionButton favorite;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.allergens_container)
    public FlowLayout allergensContainer;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.calories)
    public TextView calories;
    @BindView(R.id.sizes_title)
    public TextView sizesLabel;
    /**
     * Segmented control used when an item has two or three sizes; sizeFirst, sizeSecond and
     * sizeThird are its segments in list order.
     */
    @BindView(R.id.sizes_segmented)
    public SegmentedButtonGroup sizesSegmented;
    @BindView(R.id.size_first)
    public SegmentedButton sizeFirst;
    @BindView(R.id.size_second)
    public SegmentedButton sizeSecond;
    @BindView(R.id.size_third)
    public SegmentedButton sizeThird;
    /**
     * Holds the segmented control; it is hidden whenever sizes are shown in sizesRecyclerView
     * instead (more than three sizes) or not shown at all.
     */
    @BindView(R.id.sizes_card)
    public MaterialCardView sizesCard;
    @BindView(R.id.sizes_recycler_view)
    public RecyclerView sizesRecyclerView;
    /**
     * Rebuilt by setSizes each time it runs for an item with more than three sizes.
     */
    public SizesRecyclerViewAdapter sizesAdapter;
    @BindView(R.id.modifier_groups_recycler_view)
    public RecyclerView modifierGroupsRecyclerView;
    /**
     * Built in setMenuItem only when the presenter reports at least one modifier group;
     * showHideModifierItemPrice writes into its price map and redraws a row.
     */
    public ModifierGroupsRecyclerViewAdapter modifierGroupsAdapter;
    @BindView(R.id.ingredients_title)
    public TextView ingredientsLabel;
    @BindView(R.id.ingredients_recycler_view)
    public RecyclerView ingredientsRecyclerView;
    public IngredientsRecyclerViewAdapter ingredientsAdapter;
    @BindView(R.id.footer)
    public ConstraintLayout footer;
    @BindView(R.id.minus)
    public ImageButton minus;
    @BindView(R.id.quantity)
    public TextView quantity;
    @BindView(R.id.plus)
    public ImageButton plus;
    @BindView(R.id.total)
    public TextView total;
    @BindView(R.id.add)
    public MaterialButton add;

    /**
     * Created in onCreate and replaceable through setPresenter; the buttons and adapters call
     * whichever instance this field holds when they fire.
     */
    public MenuContract.Presenter menuPresenter;

    /**
     * Index into CacheUtil's cart list; -1 means a new item. At 0 or above, the add button reads
     * "update" and calls updateCartItem with this index.
     */
    public int cartMenuItem = -1;
    /**
     * Read in addCartItem: false closes the screen one second after adding, true keeps it open and
     * only calls hideToast.
     */
    public boolean fromFavorite = false;

    /**
     * Keeps the listener that addCartItem uses for the add-to-cart animation.
     */
    public MenuItemFragment(NewMenuFragmentCommonListener listener) {
        this.listener = listener;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor; an instance
     * built this way has a null listener.
     */
    public MenuItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained fragment keeps its instance across configuration changes, and onCreate is not
        // called again for it, so the presenter and cartMenuItem survive a rotation.
        setRetainInstance(true);
        menuPresenter = new MenuPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_item, container, false);
        // Binds the view fields; every other method of this class touches them, so they are only
        // valid after this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuPresenter.start();

        // Stashed-favorite path: it is taken only when both the cached category and the cached
        // item are set, and it wins over any fragment arguments.
        if (CacheUtil.getInstance().getFavoriteMenuCategory() != null && CacheUtil.getInstance().getFavoriteMenuItem() != null) {
            try {
                // The loading dialog is shown only for one fixed concept key; any exception here,
                // such as a null key or a host that is not a BaseActivity, is printed and the
                // screen still loads.
                if(CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("OXhd2WNMVwQ")) {
                    ((BaseActivity)getActivity()).showLoadingDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            menuPresenter.setMenuCategory(CacheUtil.getInstance().getFavoriteMenuCategory());
            menuPresenter.setMenuItem(CacheUtil.getInstance().getFavoriteMenuItem());
            setMenuItem(menuPresenter.getMenuCategory(), menuPresenter.getMenuItem());
            // Clears the stash after the item is shown, so later openings of this screen fall
            // through to the argument paths.
            CacheUtil.getInstance().setFavoriteMenuCategory(null);
            CacheUtil.getInstance().setFavoriteMenuItem(null);
            // This path passes true, while the favorite button passes false for the same presenter
            // call.
            menuPresenter.addRemoveFavorite(true);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                // Read before the branches below, so the "favorite" flag applies whichever path
                // follows.
                if(args.containsKey("favorite")) {
                    fromFavorite = args.getBoolean("favorite");
                }
                // A true "order_type" argument takes priority over the id and cart keys; it asks
                // the presenter to add a cart item without showing one here.
                if (args.containsKey("order_type") && args.getBoolean("order_type")) {
                    menuPresenter.addCartItem(true, true);
                } else if (args.containsKey("menu_category_id") && args.containsKey("menu_item_id")) {
                    try {
                        if(CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("OXhd2WNMVwQ")) {
                            ((BaseActivity)getActivity()).showLoadingDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unlike the other paths, setMenuItem isn't called here; the category is set
                    // by id and the item is requested from the presenter by its id.
                    String menuCategoryId = args.getString("menu_category_id");
                    String menuItemId = args.getString("menu_item_id");
                    menuPresenter.setMenuCategory(menuCategoryId);
                    menuPresenter.getMenuItem(false, menuItemId);
                } else if (args.containsKey("cart_menu_item")) {
                    // The cart path only proceeds when the index is below the cart size; for a
                    // cart of 3, index 2 is shown, while index 3 leaves the screen unfilled.
                    cartMenuItem = args.getInt("cart_menu_item");
                    List<MenuItem> menuItems = CacheUtil.getInstance().getCart();
                    if (menuItems != null && cartMenuItem < menuItems.size()) {
                        try {
                            if(CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("OXhd2WNMVwQ")) {
                                ((BaseActivity)getActivity()).showLoadingDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MenuItem menuItem = menuItems.get(cartMenuItem);
                        // Both category and item come from the cart entry itself, so the category
                        // reflects what was stored in the cart.
                        menuPresenter.setMenuCategory(menuItem);
                        menuPresenter.setMenuItem(menuItem);
                        setMenuItem(menuPresenter.getMenuCategory(), menuPresenter.getMenuItem());
                        // onViewCreated runs on the main thread, so runOnUiThread in setMenuItem
                        // executes at once and modifierGroupsAdapter already exists if the
                        // presenter now calls showHideModifierItemPrice.
                        menuPresenter.showHideModifierItemPrice();
                    }
                }
            }
        }
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupViews() {
        // INVISIBLE rather than GONE keeps the button's layout space when the user is signed out.
        favorite.setVisibility(AuthUtil.instance.isSignedIn() ? View.VISIBLE : View.INVISIBLE);

        sizesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        modifierGroupsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) modifierGroupsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        ingredientsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Quantity buttons only send a direction; the presenter replies through
        // setMenuItemQuantity, which also disables minus at 1.
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPresenter.changeMenuItemQuantity(false);
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPresenter.changeMenuItemQuantity(true);
            }
        });
    }

    @Override
    public void setupTranslations() {
        sizesLabel.setText(CacheUtil.getInstance().getTranslations("pick_meal_size_caps", "PICK MEAL SIZE"));
        // setMenuItem replaces this heading with the remove-ingredients text when the item has
        // ingredients.
        ingredientsLabel.setText(CacheUtil.getInstance().getTranslations("ingredients"));
    }

    /**
     * The MenuContract.View methods for the full menu screen have no use on a single-item screen
     * and are left empty.
     */
    @Override public void showMenuCategories(boolean isCached, LinkedList<MenuCategory> menuCategories) {}
    @Override public void showStore(Store store) {}
    @Override public void showStoreOpen(boolean canRefresh, String message) {}
    @Override public void hideSearchedMenuItems(MenuCategory menuCategory) {}
    @Override public void showSearchedMenuItems(LinkedList<MenuItem> menuItems) {}
    @Override public void showMenuItem(String menuCategoryId, String menuItemId) {}

    @Override
    public void selectMenuCategory(int index, MenuCategory menuCategory) {}
    @Override
    public void selectMenuItem(final MenuCategory menuCategory, final MenuItem menuItem) {}
    @Override
    public void selectSize() {}
    /**
     * All UI work runs inside a Runnable on the UI thread, and nothing happens if the fragment has
     * no activity. When called on the main thread the Runnable runs immediately, so its exceptions
     * reach the catch below; when called from another thread it is queued and they don't. Each
     * call rebuilds allergens, sizes, modifier and ingredient lists and replaces the button
     * listeners, so it can be called again for the same or another item.
     */
    @Override
    public void setMenuItem(final MenuCategory menuCategory, final MenuItem menuItem) {
        try {
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    {
                        //log menu item view
                        HashMap<String, String> eventParams = new HashMap<>();
                        // Logs an "ItemView" event with the item id and name and no metric (null
                        // key, 0 value).
                        eventParams.put("Item ID", menuItem.getId());
                        eventParams.put("Item Name", menuItem.getAttributes().getName());
                        logEvent("ItemView", eventParams, null, 0);
                    }

                    // Replaces any earlier listener and captures this call's menuItem. The tint is
                    // switched to the state after toggling before the presenter answers: an item
                    // already in favorites turns #DEDEDE, any other turns #F22424.
                    favorite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((BaseActivity) getActivity()).showLoadingDialog();
                            if (CacheUtil.getInstance().getFavorites().contains(menuItem.getId())) {
                                favorite.setColorFilter(Color.parseColor("#DEDEDE"));
                            } else {
                                favorite.setColorFilter(Color.parseColor("#F22424"));
                            }
                            menuPresenter.addRemoveFavorite(false);
                        }
                    });

                    String image = menuItem.getImage();
                    // Null, the literal "null", empty, or any address containing default-image.png
                    // (case-insensitive) all fall back to one fixed default image address.
                    if (image == null || image.equalsIgnoreCase("null") || image.isEmpty() || image.toLowerCase().contains("default-image.png")) {
                        image = "https://cdn.menu-assets.example/system/default-image.png";
                    }
                    try {
                        Activity activity = getActivity();
                        if (activity != null) {
                            // MenuItemFragment.this.image is needed because the local String image
                            // shadows the ImageView field; centerInside fits the whole picture,
                            // and all disk caching plus the memory cache stay on.
                            Glide.with(activity).asDrawable().load(image)
                                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.centerInsideTransform()).into(MenuItemFragment.this.image);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The stored tint is red only when the user is signed in and the item id is in
                    // the cached favorites.
                    setFavorite(menuItem);

                    // Chips flow right to left for any non-English language.
                    allergensContainer.setRtl(!LocaleUtil.getInstance().isEnglish());
                    // Clears earlier chips so repeated calls don't append duplicates.
                    allergensContainer.removeAllViews();
                    for (Allergen allergen : menuItem.getAllergens()) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_allergen, allergensContainer, false);
                        final ImageView allergenIcon = view.findViewById(R.id.icon);
                        String icon_image = allergen.getAttributes().getIcon();
                        // The same placeholder test as the item image, but here the icon is hidden
                        // instead of replaced.
                        if (icon_image == null || icon_image.equalsIgnoreCase("null") || icon_image.isEmpty() || icon_image.toLowerCase().contains("default-image.png")) {
                            allergenIcon.setVisibility(View.GONE);
                        } else {
                            Glide.with(getActivity()).asDrawable().load(icon_image)
                                    .apply(RequestOptions.centerCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false from either callback lets Glide go on with
                                    // its normal handling, so the target still receives the image
                                    // or the failure; the listener only toggles visibility.
                                    allergenIcon.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    allergenIcon.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            }).into(allergenIcon);
                        }

                        TextView allergenValue = view.findViewById(R.id.value);
                        allergenValue.setTypeface(FontHandler.instance.regularFont);
                        allergenValue.setText(allergen.getAttributes().getName());

                        allergensContainer.addView(view);
                    }

                    // Name and description are taken in the current locale's language.
                    name.setText(menuItem.getName(LocaleUtil.getInstance().getLanguage()));
                    String cals = menuItem.getCalories();
                    int calorieCount = menuItem.getCalorieCount();
                    // The text calories value wins unless it is null, empty, "null" or "0"; then
                    // the numeric count is used; if that is also 0 the line is hidden. For
                    // example, text "0" with a count of 250 shows the calories label followed by
                    // 250, while text "350" shows 350 whatever the count is.
                    if (cals == null || cals.isEmpty() || cals.trim().equals("null") || cals.trim().equals("0")) {
                        if (calorieCount != 0) {
                            calories.setText(CacheUtil.getInstance().getTranslations("calories") + " " + calorieCount);
                            calories.setVisibility(View.VISIBLE);
                        } else {
                            calories.setVisibility(View.GONE);
                        }
                    } else {
                        calories.setText(CacheUtil.getInstance().getTranslations("calories") + " " + cals);
                        calories.setVisibility(View.VISIBLE);
                    }
                    String des = menuItem.getDescription(LocaleUtil.getInstance().getLanguage());
                    // Hidden for null, empty or the literal "null".
                    if (des == null || des.isEmpty() || des.equals("null")) {
                        description.setVisibility(View.GONE);
                    } else {
                        description.setText(des);
                        description.setVisibility(View.VISIBLE);
                    }

                    setSizes(menuItem);

                    // Initial price visibility per group, keyed by the group's list position:
                    // prices show only for groups with zero free modifiers. A group with 2 free
                    // modifiers starts with its prices hidden, and the presenter can later flip it
                    // through showHideModifierItemPrice.
                    if (menuPresenter.getModifierGroupsCount() > 0) {
                        HashMap<Integer, Boolean> showModifierItemPrice = new HashMap<>();
                        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                            showModifierItemPrice.put(menuItem.getModifierGroups().indexOf(modifierGroup), modifierGroup.getAttributes().getFreeModifiersCount() == 0);
                        }
                        // A new adapter is built on each call, replacing any earlier one.
                        modifierGroupsAdapter = new ModifierGroupsRecyclerViewAdapter(getActivity(), menuPresenter, showModifierItemPrice);
                        modifierGroupsAdapter.onAction = new ModifierItemViewHolder.OnAction() {
                            @Override
                            public void onCheckedChanged(boolean isSelected, int position, ModifierGroup modifierGroup, int position2, ModifierItem modifierItem) {
                                // The presenter records the pick first; setSizes then redraws the
                                // sizes for the same item, and only the changed group's row is
                                // refreshed.
                                menuPresenter.selectModifierItem(isSelected, position, modifierGroup, position2, modifierItem);
                                setSizes(menuItem);
                                modifierGroupsAdapter.notifyItemChanged(position); // modifierGroupPosition
                            }

                            @Override
                            public void onQuantityChanged(boolean increase, int position, ModifierGroup modifierGroup, int position2, ModifierItem modifierItem) {
                                // Same order as a pick: presenter first, then sizes, then the one
                                // group's row.
                                menuPresenter.changeModifierItemQuantity(increase, position, modifierGroup, position2, modifierItem);
                                setSizes(menuItem);
                                modifierGroupsAdapter.notifyItemChanged(position); // modifierGroupPosition
                            }
                        };
                        modifierGroupsRecyclerView.setAdapter(modifierGroupsAdapter);
                        modifierGroupsRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        modifierGroupsRecyclerView.setVisibility(View.GONE);
                    }

                    if (menuPresenter.getIngredientsCount() > 0) {
                        // Heading switches to the remove-ingredients text only when there is
                        // something to remove.
                        ingredientsLabel.setText(CacheUtil.getInstance().getTranslations("remove_ingredients_caps", "REMOVE INGREDIENTS"));
                        ingredientsAdapter = new IngredientsRecyclerViewAdapter(getActivity(), menuPresenter);
                        ingredientsAdapter.onCheckedChanged = new IngredientViewHolder.OnCheckedChanged() {
                            @Override
                            public void onCheckedChanged(boolean isChecked, Ingredient ingredient) {
                                menuPresenter.selectIngredient(isChecked, ingredient);
                                // The whole ingredient list is redrawn after each toggle, not just
                                // the one row.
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

                    // Minus is disabled and greyed at quantity 1 and uses the app's main color
                    // otherwise; setMenuItemQuantity below applies the same rule again.
                    minus.setFocusable(menuItem.getAttributes().getQuantity() != 1);
                    minus.setClickable(menuItem.getAttributes().getQuantity() != 1);
                    if (menuItem.getAttributes().getQuantity() != 1) {
                        minus.setColorFilter(Color.parseColor(CacheUtil.getInstance().getColorMain()), PorterDuff.Mode.SRC_IN);
                    } else {
                        minus.setColorFilter(Color.parseColor("#BEBEBE"), PorterDuff.Mode.SRC_IN);
                    }

                    setMenuItemQuantity(menuItem.getAttributes().getQuantity());

                    // The add button's label follows the same cartMenuItem test as its click
                    // handler below.
                    if (cartMenuItem >= 0) {
                        add.setText(CacheUtil.getInstance().getTranslations("update"));
                    } else {
                        add.setText(CacheUtil.getInstance().getTranslations("add_to_bag"));
                    }

                    // Asks the presenter for the total; setMenuItemTotalPrice is the view method
                    // that shows one.
                    menuPresenter.getMenuItemTotalPrice(-1);

                    // Content and footer become visible only after every field above has been
                    // filled.
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    footer.setVisibility(View.VISIBLE);
                    // An item opened from the cart updates its entry by index; any other item goes
                    // through the presenter's getCartMenuItem.
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cartMenuItem >= 0) {
                                menuPresenter.updateCartItem(cartMenuItem);
                            } else {
                                menuPresenter.getCartMenuItem();
                            }
                        }
                    });

                    ((BaseActivity)getActivity()).dismissDialogs();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * After the presenter adds an item: refreshes the cart badge, vibrates, closes dialogs, shows
     * a toast, starts the fly-to-cart animation from the item image, and after one second either
     * leaves the screen or, when opened from favorites, calls hideToast. A host that is not a
     * MainActivity fails at the cast, which sits outside the try.
     */
    @Override
    public void addCartItem(MenuItem menuItem) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;
        try {
            activity.setCartQuantity(CacheUtil.getInstance().getCartQuantity());
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // From API 26 the vibration is a 500 ms one-shot at default amplitude; older
                // versions use the plain 100 ms call.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(100);
                }
            }
            activity.dismissDialogs();
            Toast.makeText(activity, CacheUtil.getInstance().getTranslations("item_added_to_cart"), Toast.LENGTH_SHORT).show();
            // The 16 passed to the listener is 16 dp, converted to pixels for this screen.
            listener.menuAnimateAddToCart(menuItem.getAttributes().getImage(), Utils.dpToPx(getActivity(), 16), image);
            // The delayed Runnable holds the activity captured above, so it still runs if the
            // fragment is detached within that second.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!fromFavorite) {
                        activity.onBackPressed();
                    } else {
                        activity.hideToast();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The overload with an image view has no use on this screen and stays empty.
     */
    @Override public void addCartItem(MenuItem menuItem, ImageView itemImage) {}

    @Override
    public void showAddress(String address) {

    }

    /**
     * Signed-out users always see #DEDEDE even if the cached favorites contain the item.
     */
    @Override
    public void setFavorite(MenuItem menuItem) {
        if (AuthUtil.instance.isSignedIn() && CacheUtil.getInstance().getFavorites().contains(menuItem.getId())) {
            favorite.setColorFilter(Color.parseColor("#F22424"));
        } else {
            favorite.setColorFilter(Color.parseColor("#DEDEDE"));
        }
    }

    /**
     * Sizes are visible unless the visibility config starts "hidden" and the size type is not
     * "drinks"; a null config counts as visible. When visible, 0 or 1 size hides the card, 2 or 3
     * use the segmented control, and more than 3 use a list. For 2 sizes the third segment is
     * GONE; for 4 the card is hidden and the label and list are shown. The branches that hide the
     * card leave sizesLabel and sizesRecyclerView as they were.
     */
    public void setSizes(final MenuItem menuItem) {
        boolean sizesVisible = true;
        VisibilityConfig config = menuItem.getSizes().getAttributes().getVisibilityConfig();
        if (config != null && config.getInitialValue().equalsIgnoreCase("hidden")) {
            if (!menuItem.getSizes().getAttributes().getType().equalsIgnoreCase("drinks")) {
                sizesVisible = false;
            }
        }
        if (sizesVisible) {
            if (menuItem.getSizes().getModifierItems().size() > 1) {
                if (menuItem.getSizes().getModifierItems().size() <= 3) {
                    // This branch only sees 2 or 3 sizes, so the second segment is always visible
                    // here.
                    sizeSecond.setVisibility(menuItem.getSizes().getModifierItems().size() >= 2 ? View.VISIBLE : View.GONE);
                    sizeThird.setVisibility(menuItem.getSizes().getModifierItems().size() == 3 ? View.VISIBLE : View.GONE);
                    switch (menuItem.getSizes().getModifierItems().size()) {
                        case 2:
                            sizeSecond.setText(menuItem.getSizes().getModifierItems().get(1).getAttributes().getName());
                            sizeFirst.setText(menuItem.getSizes().getModifierItems().get(0).getAttributes().getName());
                            break;
                        case 3:
                            sizeThird.setText(menuItem.getSizes().getModifierItems().get(2).getAttributes().getName());
                            sizeSecond.setText(menuItem.getSizes().getModifierItems().get(1).getAttributes().getName());
                            sizeFirst.setText(menuItem.getSizes().getModifierItems().get(0).getAttributes().getName());
                            break;
                    }
                    // The first size marked selected sets the segment without animation; if none
                    // is marked, the segment keeps its current position.
                    for (ModifierItem modifierItem : menuItem.getSizes().getModifierItems()) {
                        if (modifierItem.getAttributes().isSelected()) {
                            sizesSegmented.setPosition(menuItem.getSizes().getModifierItems().indexOf(modifierItem), false);
                            break;
                        }
                    }
                    // Replaced on each call; it maps the segment position back to that size's id
                    // for the presenter.
                    sizesSegmented.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
                        @Override
                        public void onPositionChanged(int position) {
                            menuPresenter.selectSize(menuItem.getSizes().getModifierItems().get(position).getId());
                        }
                    });
                    sizesCard.setVisibility(View.VISIBLE);
                } else {
                    sizesAdapter = new SizesRecyclerViewAdapter(getActivity(), menuPresenter);
                    sizesAdapter.onAction = new SizeViewHolder.OnAction() {
                        // A picked size row goes to the presenter as a segment pick does.
                        @Override
                        public void onSelected(ModifierItem modifierItem) {
                            menuPresenter.selectSize(modifierItem.getId());
                        }
                    };
                    sizesRecyclerView.setAdapter(sizesAdapter);
                    // The card and the list are alternatives; only the list is shown for more than
                    // three sizes.
                    sizesCard.setVisibility(View.GONE);
                    sizesLabel.setVisibility(View.VISIBLE);
                    sizesRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                sizesCard.setVisibility(View.GONE);
            }
        } else {
            sizesCard.setVisibility(View.GONE);
        }
    }
    /**
     * Called by the presenter after each quantity change. The minus button is disabled and greyed
     * at exactly 1, so the quantity can't be lowered below 1 from this screen.
     */
    @Override
    public void setMenuItemQuantity(int quantityValue) {
        minus.setFocusable(quantityValue != 1);
        minus.setClickable(quantityValue != 1);
        if (quantityValue != 1) {
            minus.setColorFilter(Color.parseColor(CacheUtil.getInstance().getColorMain()), PorterDuff.Mode.SRC_IN);
        } else {
            minus.setColorFilter(Color.parseColor("#BEBEBE"), PorterDuff.Mode.SRC_IN);
        }
        // The number is converted to a string and then localized before display.
        quantity.setText(Utils.localize(String.valueOf(quantityValue)));
    }
    @Override
    public void setMenuItemTotalPrice(double totalPriceValue) {
        // Formatting of the total is left to Utils.getFormattedPrice.
        total.setText(Utils.getFormattedPrice(totalPriceValue));
    }
    @Override
    public void showFavorites(LinkedList<Favorite> favorites) {

    }
    @Override
    public void showBestSellers(LinkedList<MenuItem> menuItems) {

    }
    @Override
    public void showRecentOrders(LinkedList<MenuItem> menuItems) {

    }
    @Override
    public void showLatestOffers(List<Campaign> campaigns) {

    }

    /**
     * Overrides the group's initial price flag from setMenuItem and redraws that row; it relies on
     * modifierGroupsAdapter, which exists only for items with modifier groups.
     */
    @Override
    public void showHideModifierItemPrice(final boolean isVisible, final int position) {
        modifierGroupsAdapter.showModifierItemPrice.put(position, isVisible);
        modifierGroupsAdapter.notifyItemChanged(position);
    }
    /**
     * Leaves the screen first and then shows the "item updated" toast through getActivity.
     */
    @Override
    public void updateCartItem() {
        MainActivity activity = (MainActivity) getActivity();
        activity.dismissDialogs();
        activity.onBackPressed();
        Toast.makeText(getActivity(), CacheUtil.getInstance().getTranslations("item_updated"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the presenter that onCreate made; later clicks and adapter callbacks use the new
     * one.
     */
    @Override
    public void setPresenter(Object presenter) {
        menuPresenter = (MenuContract.Presenter) presenter;
    }

    /**
     * Closes any loading dialog before the alert, which has an empty title; nothing happens when
     * the fragment is detached.
     */
    @Override
    public void showError(final String error) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;
        activity.dismissDialogs();
        activity.showAlertDialog("", error);
    }

    /**
     * Closes dialogs, then shows the message as a short toast.
     */
    @Override
    public void showMessage(String message) {
        MainActivity activity = (MainActivity) getActivity();
        activity.dismissDialogs();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards the event to MainActivity's logger; events are dropped while the fragment is
     * detached.
     */
    @Override
    public void logEvent(String eventKey, HashMap<String, String> eventParams, String metricKey, double metricValue) {
        if (getActivity() != null) {
            ((MainActivity)getActivity()).logEventAttributesMetric(eventKey, eventParams, metricKey, metricValue);
        }
    }

    /**
     * Forwards to MainActivity only while the fragment is attached.
     */
    @Override
    public void setCartExpiry() {
        if (getActivity() != null) {
            ((MainActivity)getActivity()).setCartExpiry();
        }
    }

}
