/*
 * Shows a single menu item with a quantity stepper, a running total, a favorite toggle and a
 * footer that adds the item to the cart or updates it there. The activity is the view side of
 * MenuContract. It forwards taps to MenuContract.Presenter and takes results back through
 * setMenuItem, setMenuItemQuantity, setMenuItemTotalPrice, addCartItem, updateCartItem, showError
 * and showMessage. onCreate binds the views and creates the presenter. Each onResume then picks
 * where the item comes from: a favorite left in CacheUtil before sign-in, intent extras with
 * category and item IDs, an order-type request, or an index into the cached cart. cartMenuItem and
 * fromFavorite, both set during onResume, decide the footer label and where finishing navigates.
 * The list, store and search callbacks of the contract have empty bodies here.
 */
package com.ixravel.menu.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixravel.util.Utils;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.MenuPresenter;
import com.ixravel.menu.adapters.MenuItemRecyclerListAdapter;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MenuItemActivity extends BaseActivity implements MenuContract.View {

    @BindView(R.id.navigation)
    public View navigation;
    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.favorite)
    public ImageButton favorite;
    @BindView(R.id.back_container)
    public RelativeLayout backContainer;
    @BindView(R.id.concept_image)
    public ImageView conceptImage;
    @BindView(R.id.overlay)
    public View overlay;
    @BindView(R.id.image_shimmer)
    public ShimmerFrameLayout imageShimmer;
    @BindView(R.id.details_shimmer)
    public ShimmerFrameLayout detailsShimmer;
    @BindView(R.id.recycler_view)
    public PullZoomRecyclerView recyclerView;
    @BindView(R.id.quantity)
    public TextView quantity;
    @BindView(R.id.add)
    public TextView add;
    @BindView(R.id.total)
    public TextView total;
    @BindView(R.id.footer)
    public ConstraintLayout footer;
    @BindView(R.id.total_container)
    public ConstraintLayout totalContainer;
    @BindView(R.id.minus)
    public FloatingActionButton minus;
    @BindView(R.id.plus)
    public FloatingActionButton plus;

    /**
     * Index into CacheUtil's cart when an existing cart line is being edited, and -1 for a new
     * item. It chooses updateCartItem or getCartMenuItem on footer tap, the "update" or "add"
     * label, and whether back returns to the cart or to the menu.
     */
    public int cartMenuItem = -1;

    public LinearLayoutManager layoutManager;

    /**
     * Assigned through setPresenter, which onCreate calls with a new MenuPresenter. Every listener
     * below dereferences it.
     */
    public MenuContract.Presenter menuPresenter;

    /**
     * Read from the "favorite" extra in onResume. When true, adding to the cart and pressing back
     * just close this screen instead of opening MainActivity.
     */
    public boolean fromFavorite = false;

    @Override
    public void setupViews() {
        // The small back button is hidden, and the larger container below takes the taps instead.
        back.setVisibility(View.INVISIBLE);
        // Only signed-in users see the toggle. setMenuItem checks this again each time an item is
        // shown.
        favorite.setVisibility(AuthUtil.instance.isSignedIn() ? View.VISIBLE : View.INVISIBLE);
        backContainer.setVisibility(View.VISIBLE);
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When signed out, the current category and item are parked in CacheUtil before
                // AuthActivity opens. On return, onResume finds both values, restores the item,
                // clears them and completes the favorite with addRemoveFavorite(true).
                if (AuthUtil.instance.isSignedIn()) {
                    showLoadingDialog();
                    menuPresenter.addRemoveFavorite(false);
                } else {
                    CacheUtil.getInstance().setFavoriteMenuCategory(menuPresenter.getMenuCategory());
                    CacheUtil.getInstance().setFavoriteMenuItem(menuPresenter.getMenuItem());

                    Intent intent = new Intent(MenuItemActivity.this, AuthActivity.class);
                    intent.putExtra("favorite_menu_item", true);
                    startActivity(intent);
                }
            }
        });

        // A two-color top-to-bottom gradient is drawn over the header image.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#AAB2B2B2"), Color.parseColor("#00F2F2F2")});
        overlay.setBackground(gradient);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The plus icon is tinted white once. The minus icon's tint changes with the quantity in
        // setMenuItemQuantity.
        plus.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPresenter.changeMenuItemQuantity(true);
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPresenter.changeMenuItemQuantity(false);
            }
        });

        totalContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A valid cart index updates that line in place. Otherwise a loading dialog
                // appears, and it stays until a callback such as addCartItem, showError or
                // showMessage calls dismissDialogs.
                if (cartMenuItem >= 0) {
                    menuPresenter.updateCartItem(cartMenuItem);
                } else {
                    showLoadingDialog();
                    menuPresenter.getCartMenuItem();
                }
            }
        });
    }

    @Override
    public void setupTranslations() {

    }

    @Override
    public void setupFonts() {
        add.setTypeface(FontHandler.instance.mediumFont);
        total.setTypeface(FontHandler.instance.mediumFont);
    }

    @Override
    public void showMenuCategories(boolean allMenuCategories, LinkedList<MenuCategory> menuCategories) {
    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> menuItems) {
    }

    @Override
    public void hideSearchedMenuItems(MenuCategory menuCategory) {
    }

    @Override
    public void showLatestOffers(List<Campaign> campaigns) {
    }

    @Override
    public void showRecentOrders(LinkedList<MenuItem> menuItems) {
    }

    @Override
    public void showFavorites(LinkedList<Favorite> favorites) {
    }

    @Override
    public void showBestSellers(LinkedList<MenuItem> menuItems) {
    }

    @Override
    public void showAddress(String address) {
    }

    @Override
    public void showStore(Store store) {
    }

    @Override
    public void showStoreOpen(boolean storeOpen, String storeMessage) {
    }

    @Override
    public void selectMenuCategory(int position, MenuCategory menuCategory) {

    }

    @Override
    public void selectMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void showMenuItem(String categoryId, String menuItemId) {
    }

    @Override
    public void setMenuItem(MenuCategory menuCategory, MenuItem menuItem) {
        // Logs an "ItemView" event carrying the item's ID and name each time an item is shown.
        HashMap<String, String> params = new HashMap<>();
        params.put("Item ID", menuItem.getId());
        params.put("Item Name", menuItem.getAttributes().getName());
        logEventAttributesMetric("ItemView", params, null, 0);

        favorite.setVisibility(AuthUtil.instance.isSignedIn() ? View.VISIBLE : View.INVISIBLE);
        setFavorite(menuItem);

        // A new adapter is built on every call, and it reads its rows through the presenter.
        recyclerView.setAdapter(new MenuItemRecyclerListAdapter(this, recyclerView, menuPresenter));

        // The first total is the unit price times the quantity, for example 4.5 × 2 giving 9.0,
        // formatted. The presenter is then asked for the total with -1. setMenuItemTotalPrice
        // writes any total into this same field.
        total.setText(Utils.getFormattedPrice(menuItem.getPrice() * menuItem.getAttributes().getQuantity()));
        footer.setVisibility(View.VISIBLE);

        setMenuItemQuantity(menuItem.getAttributes().getQuantity());
        menuPresenter.getMenuItemTotalPrice(-1);

        // Relies on cartMenuItem having been set from the extras before setMenuItem runs in
        // onResume.
        if (cartMenuItem >= 0) {
            add.setText(CacheUtil.getInstance().getTranslations("update"));
        } else {
            add.setText(CacheUtil.getInstance().getTranslations("add"));
        }

        // The loading placeholders are hidden only after the item's content has been set.
        imageShimmer.setVisibility(View.GONE);
        detailsShimmer.setVisibility(View.GONE);
    }

    @Override
    public void setMenuItemQuantity(int quantity) {
        // At quantity 1 the minus button turns grey and stops taking clicks, so this screen never
        // asks for less than one. At quantity 2 it uses the main color and is clickable again.
        minus.setBackgroundTintList(quantity == 1 ? ColorStateList.valueOf(ContextCompat.getColor(this, R.color.secondary_text)) : ColorStateList.valueOf(Utils.getColorMain(this)));
        minus.getDrawable().setColorFilter(quantity == 1 ? ContextCompat.getColor(this, R.color.primary_text) : ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        minus.setClickable(quantity > 1);

        // The count is passed through Utils.localize before display.
        this.quantity.setText(Utils.localize(String.valueOf(quantity)));
    }

    @Override
    public void setMenuItemTotalPrice(double menuItemTotalPrice) {
        total.setText(Utils.getFormattedPrice(menuItemTotalPrice));
    }

    @Override
    public void selectSize() {

    }

    @Override
    public void showHideModifierItemPrice(boolean showPrice, int modifierPosition) {

    }

    @Override
    public void addCartItem(MenuItem menuItem, ImageView plusImage) {

    }

    @Override
    public void addCartItem(MenuItem menuItem) {
        // getSystemService may return null, hence the check. API 26 and above use a 500 ms
        // one-shot effect, and older versions use the 100 ms vibrate(long) call.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(100);
            }
        }

        dismissDialogs();

        Toast.makeText(this, CacheUtil.getInstance().getTranslations("item_added_to_cart"), Toast.LENGTH_SHORT).show();

        // Unless the screen came from favorites, MainActivity opens on its menu.
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward instead of stacking a
        // new one. This screen finishes in both cases.
        if (!fromFavorite) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("order_type", true);
            intent.putExtra("home", false);
            intent.putExtra("menu", true);
            intent.putExtra("cart", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            startActivity(intent);
        }

        finish();
    }

    @Override
    public void updateCartItem() {
        dismissDialogs();

        Toast.makeText(this, CacheUtil.getInstance().getTranslations("item_updated"), Toast.LENGTH_SHORT).show();

        // After an edit, MainActivity is brought forward with only the cart extra set to true.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("home", false);
        intent.putExtra("menu", false);
        intent.putExtra("cart", true);

        startActivity(intent);
        finish();
    }

    @Override
    public void showError(String s) {
        dismissDialogs();

        // The alert's OK button runs onBackPressed, so an error always leaves this screen through
        // the same navigation as the back key.
        showAlertDialog("", s, CacheUtil.getInstance().getTranslations("ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        });
    }

    @Override
    public void showMessage(String s) {
        dismissDialogs();

        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> metaData, String key, double value) {
        logEventAttributesMetric(eventName, metaData, key, value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_item);

        // Binding against the window's decor view requires every @BindView ID above to exist in
        // activity_menu_item. Otherwise binding throws.
        ButterKnife.bind(this, getWindow().getDecorView());

        // The presenter is given this activity as its view, and setPresenter stores it so onResume
        // can use it.
        setPresenter(new MenuPresenter(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the intent lets the onResume that follows read the new extras rather than the
        // ones the activity started with.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter is started before the item source is chosen, because every branch below
        // calls into it.
        menuPresenter.start();

        // The pending favorite from the sign-in flow wins over the intent extras. It is cleared
        // right after use so it applies only once.
        if (CacheUtil.getInstance().getFavoriteMenuCategory() != null && CacheUtil.getInstance().getFavoriteMenuItem() != null) {
            menuPresenter.setMenuCategory(CacheUtil.getInstance().getFavoriteMenuCategory());
            menuPresenter.setMenuItem(CacheUtil.getInstance().getFavoriteMenuItem());

            setMenuItem(menuPresenter.getMenuCategory(), menuPresenter.getMenuItem());

            CacheUtil.getInstance().setFavoriteMenuCategory(null);
            CacheUtil.getInstance().setFavoriteMenuItem(null);

            showLoadingDialog();
            menuPresenter.addRemoveFavorite(true);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("favorite")) {
                    fromFavorite = bundle.getBoolean("favorite");
                }

                // Extras are checked in order: order_type set to true, then both IDs, then a cart
                // index. A bundle with none of these loads nothing.
                if (bundle.containsKey("order_type") && bundle.getBoolean("order_type")) {
                    menuPresenter.addCartItem(true, true);
                } else if (bundle.containsKey("menu_category_id") && bundle.containsKey("menu_item_id")) {
                    String menuCategoryId = bundle.getString("menu_category_id");
                    String menuItemId = bundle.getString("menu_item_id");

                    menuPresenter.setMenuCategory(menuCategoryId);
                    menuPresenter.getMenuItem(false, menuItemId);
                } else if (bundle.containsKey("cart_menu_item")) {
                    cartMenuItem = bundle.getInt("cart_menu_item");

                    List<MenuItem> cart = CacheUtil.getInstance().getCart();
                    // If the cart is missing or the index is past its end, no item is shown,
                    // although cartMenuItem keeps the value from the extra.
                    if (cart != null && cartMenuItem < cart.size()) {
                        MenuItem menuItem = cart.get(cartMenuItem);

                        menuPresenter.setMenuCategory(menuItem);
                        menuPresenter.setMenuItem(menuItem);

                        setMenuItem(menuPresenter.getMenuCategory(), menuPresenter.getMenuItem());
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity's menu for a new item and to its cart for an edited one. For
        // example, with cartMenuItem at 2, cart is true and menu is false. Coming from favorites
        // uses the default back behaviour instead. Both paths finish.
        if (!fromFavorite) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("menu", cartMenuItem == -1);
            intent.putExtra("cart", cartMenuItem != -1);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }

        finish();
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any object that is not a MenuContract.Presenter causes a ClassCastException here.
        menuPresenter = (MenuContract.Presenter) presenter;
    }

    @Override
    public void setFavorite(MenuItem menuItem) {
        // The selected icon needs both a signed-in user and the item's ID in CacheUtil's
        // favorites. Otherwise the unselected icon is shown.
        if (AuthUtil.instance.isSignedIn() && CacheUtil.getInstance().getFavorites().contains(menuItem.getId())) {
            favorite.setImageResource(R.drawable.favorite_selected);
        } else {
            favorite.setImageResource(R.drawable.favorite_unselected);
        }
    }

}
