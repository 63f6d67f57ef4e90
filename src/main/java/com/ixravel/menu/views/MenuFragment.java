/*
 * Shows a store's menu as a horizontal strip of category tabs above a two-column grid of items,
 * with a search mode, an order-type card and an open/closed banner. It creates a MenuPresenter in
 * onCreate and starts it once views are bound, then reacts to MenuContract.View callbacks that
 * fill adapters, swap the grid's category or show search results. The two adapters are built on
 * the first non-update showMenuCategories call and are shared with the search listener, category
 * selection and favorite refresh, so those paths either check for them or rely on them being set.
 * Several handoffs arrive through CacheUtil: order type, chosen store or address, a pending
 * favorite and a pending slider category, the last two cleared once applied.
 */
package com.ixravel.menu.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseFragment;
import com.ixravel.font.FontHandler;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.MenuPresenter;
import com.ixravel.menu.adapters.MenuCategoriesRecyclerViewAdapter;
import com.ixravel.menu.adapters.MenuItemsRecyclerViewAdapter;
import com.ixravel.order.views.OrderTypeActivity;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps presenter, bound views and adapters as public fields, which the listeners set up in
 * setupViews and the view callbacks all read and write.
 */
public class MenuFragment extends BaseFragment implements MenuContract.View {

    /**
     * Created in onCreate and replaceable through setPresenter; because the instance is retained,
     * the same presenter outlives configuration changes.
     */
    public MenuContract.Presenter menuPresenter;

    @BindView(R.id.menu_categories_recycler_view)
    public RecyclerView menuCategoriesRecyclerView;
    @BindView(R.id.menu_items_recycler_view)
    public RecyclerView menuItemsRecyclerView;
    @BindView(R.id.empty)
    public TextView empty;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.open_closed_icon)
    public ImageView openClosedIcon;
    @BindView(R.id.store_message)
    public TextView storeMessage;
    @BindView(R.id.open_closed)
    public TextView openClosed;
    @BindView(R.id.order_type_icon)
    public ImageView orderTypeIcon;
    @BindView(R.id.order_type_label)
    public TextView orderTypeLabel;
    @BindView(R.id.order_type)
    public CardView orderType;
    @BindView(R.id.search_container)
    public CardView searchContainer;
    @BindView(R.id.search)
    public EditText search;
    @BindView(R.id.close)
    public TextView close;
    @BindView(R.id.store_container)
    public ConstraintLayout storeContainer;
    @BindView(R.id.search_icon)
    public ImageButton searchIcon;
    /**
     * Kept as a field because selectMenuCategory scrolls the category strip through it with a
     * pixel offset, which RecyclerView.scrollToPosition alone cannot do.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Null until the first showMenuCategories call with update false; the text watcher and
     * setFavorite test for null, while the other callbacks that use the adapters assume they are
     * set.
     */
    public MenuCategoriesRecyclerViewAdapter menuCategoriesRecyclerViewAdapter;
    public MenuItemsRecyclerViewAdapter menuItemsRecyclerViewAdapter;
    @BindView(R.id.menu_categories_shimmer)
    public ShimmerFrameLayout menuCategoriesShimmer;
    @BindView(R.id.menu_items_shimmer)
    public ShimmerFrameLayout menuItemsShimmer;

    public MenuFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setRetainInstance(true) keeps this object across configuration changes, so onCreate, and
        // with it the presenter creation, does not run again on rotation; the call in onCreateView
        // sets the same flag again.
        setRetainInstance(true);
        menuPresenter = new MenuPresenter(this);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // Binds every @BindView field to the inflated layout; each view field stays null until
        // this runs.
        ButterKnife.bind(this, view);
        setRetainInstance(true);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after onCreateView has bound the view fields, so whatever the presenter does
        // to the view from here finds them set.
        menuPresenter.start();
        menuPresenter.getMenuCategories(null, null);


    }

    @Override
    public void setupViews() {
        orderType.setRadius(Utils.dpToPx(getActivity(), 10));
        // The mask drops the main colour's alpha byte and the format prefixes 33 as the new alpha,
        // about 20 percent opaque; for example 0xFF1E88E5 becomes 0x1E88E5 and the string
        // "#331E88E5".
        orderType.setCardBackgroundColor(Color.parseColor(String.format("#33%06X", 0xFFFFFF & Utils.getColorMain(getActivity()))));
        orderType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderTypeActivity.class);
                intent.putExtra("home", false);
                intent.putExtra("menu", true);
                intent.putExtra("cart", false);
                intent.putExtra("payment", false);
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing OrderTypeActivity in the task
                // to the front instead of starting a second instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        orderTypeIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.primary_text));


        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters search mode: the order card and store banner hide, the title, search
                // field and close button show; close reverses this. INVISIBLE keeps the card's
                // space, while GONE frees the banner's.
                orderType.setVisibility(View.INVISIBLE);
                storeContainer.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.INVISIBLE);
                searchContainer.setVisibility(View.VISIBLE);
                close.setVisibility(View.VISIBLE);
            }
        });


        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }



            @Override
            public void afterTextChanged(Editable s) {
                // Searches only for non-empty text and only after both adapters exist, so typing
                // before categories load does nothing, and clearing the field, including close's
                // setText(""), never starts a search.
                if(s.length() > 0 && menuCategoriesRecyclerViewAdapter != null && menuItemsRecyclerViewAdapter != null) {
                    menuItemsRecyclerView.setVisibility(View.GONE);
                    // -1 marks no category as highlighted; showMenuCategories treats it as a fall
                    // back to the first category.
                    menuCategoriesRecyclerViewAdapter.selected = -1;
                    menuCategoriesRecyclerViewAdapter.notifyDataSetChanged();
                    // Previous results are cleared and the items shimmer shown before the new
                    // query goes out; showSearchedMenuItems hides the shimmer again.
                    menuPresenter.clearSearchedMenuItems();
                    menuItemsRecyclerViewAdapter.menuCategory = null;
                    menuItemsRecyclerViewAdapter.notifyDataSetChanged();
                    menuItemsShimmer.setVisibility(View.VISIBLE);
                    menuPresenter.search(s.toString());
                }
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

                // The search key only dismisses the keyboard, since searching already happens on
                // every text change; returning true consumes the action, any other action falls
                // through with false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves search mode; the store-open state is requested again because entering
                // search set the banner GONE, and showStoreOpen decides whether it comes back.
                orderType.setVisibility(View.VISIBLE);
                menuPresenter.getStoreOpen();
                searchIcon.setVisibility(View.VISIBLE);
                search.setText("");
                searchContainer.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                menuPresenter.hideSearchedMenuItems();
            }
        });

        // Categories scroll in a single horizontal row; items use a two-column vertical grid.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        menuCategoriesRecyclerView.setLayoutManager(layoutManager);
        menuItemsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    @Override
    public void onResume() {

        super.onResume();
        // The cast throws if the host is not MainActivity or getActivity() is null; either failure
        // is caught and only printed so the rest of onResume still runs.
        try {
            ((MainActivity) getActivity()).showCartIcon();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each resume resets the header to the plain title until showStoreOpen shows the banner
        // again; the null checks cover views not yet bound.
        if (storeContainer != null)
            storeContainer.setVisibility(View.GONE);
        if (title != null)
            title.setVisibility(View.VISIBLE);

        // orderType being non-null is the sign that views are bound; the card's icon and label are
        // then set from the cached order type.
        if (orderType != null) {
            menuPresenter.getStoreOpen();
            switch (CacheUtil.getInstance().getOrderType()) {
                case PICKUP:
                    // PICKUP and DINE_IN differ only in the icon; both label with the cached order
                    // store's name, or fall back to the select-order-type text with no icon when
                    // no store is cached.
                    if (getActivity() != null) {
                        menuPresenter.getStore();
                        orderTypeIcon.setImageDrawable(getActivity().getDrawable(R.drawable.order_type_pickup));
                        orderTypeIcon.setVisibility(View.VISIBLE);

                        if (CacheUtil.getInstance().getOrderStore() != null)
                            orderTypeLabel.setText(CacheUtil.getInstance().getOrderStore().getAttributes().getName());
                        else {
                            orderTypeIcon.setVisibility(View.GONE);
                            orderTypeLabel.setText(CacheUtil.getInstance().getTranslations("select_order_type"));
                        }
                    }
                    break;
                case DINE_IN:
                    if (getActivity() != null) {
                        menuPresenter.getStore();
                        orderTypeIcon.setImageDrawable(getActivity().getDrawable(R.drawable.order_type_dine_in));
                        orderTypeIcon.setVisibility(View.VISIBLE);

                        if (CacheUtil.getInstance().getOrderStore() != null)
                            orderTypeLabel.setText(CacheUtil.getInstance().getOrderStore().getAttributes().getName());
                        else {
                            orderTypeIcon.setVisibility(View.GONE);
                            orderTypeLabel.setText(CacheUtil.getInstance().getTranslations("select_order_type"));
                        }
                    }
                    break;
                case DELIVERY:
                    if (getActivity() != null) {
                    // Delivery labels with the cached address's first line, else the cached
                    // delivery address string, else the select prompt; this label is set from
                    // cache now, before any answer to the getAddress request.
                    menuPresenter.getAddress();
                        orderTypeIcon.setImageDrawable(getActivity().getDrawable(R.drawable.order_type_delivery));
                        orderTypeIcon.setVisibility(View.VISIBLE);

                        if (CacheUtil.getInstance().getOrderAddress() != null)
                            orderTypeLabel.setText(CacheUtil.getInstance().getOrderAddress().getAttributes().getLine1());
                        else if(CacheUtil.getInstance().getOrderDeliveryAddress() != null)
                            orderTypeLabel.setText(CacheUtil.getInstance().getOrderDeliveryAddress());
                        else{
                            orderTypeIcon.setVisibility(View.GONE);
                            orderTypeLabel.setText(CacheUtil.getInstance().getTranslations("select_order_type"));
                        }
                    }
                    break;
                default:
                    orderTypeIcon.setVisibility(View.GONE);
                    orderTypeLabel.setText(CacheUtil.getInstance().getTranslations("select_order_type"));
                    break;
            }
        }

        // A pending favorite left in CacheUtil is applied once: both parts must be set, they go to
        // the presenter, they are cleared from the cache so the next resume skips this block, and
        // a loading dialog covers the addRemoveFavorite call.
        if (CacheUtil.getInstance().getFavoriteMenuCategory() != null && CacheUtil.getInstance().getFavoriteMenuItem() != null) {
            menuPresenter.setMenuCategory(CacheUtil.getInstance().getFavoriteMenuCategory());
            menuPresenter.setMenuItem(CacheUtil.getInstance().getFavoriteMenuItem());
            menuPresenter.getMenuCategory();
            menuPresenter.getMenuItem();
            CacheUtil.getInstance().setFavoriteMenuCategory(null);
            CacheUtil.getInstance().setFavoriteMenuItem(null);

            ((MainActivity) getActivity()).showLoadingDialog();
            menuPresenter.addRemoveFavorite(true);
        }
    }

    @Override
    public void updateCartItem() {

    }

    /**
     * Gives haptic and toast feedback for an added item; menuItem itself is not used, and the
     * vibrator service may be null, which skips vibration only.
     */
    @Override
    public void addCartItem(MenuItem menuItem) {

        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

// Vibrate for 500 milliseconds on API 26+, 100 milliseconds before
        if(v != null){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(100);
            }
        }
        ((MainActivity) getActivity()).dismissDialogs();
        Toast.makeText(getActivity(), CacheUtil.getInstance().getTranslations("item_added_to_cart"), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void addCartItem(MenuItem menuItem, ImageView image) {

    }

    @Override
    public void setCartExpiry() {
        // Forwards only while attached; the expiry itself is handled by MainActivity.
        if (getActivity() != null)
            ((MainActivity) getActivity()).setCartExpiry();
    }

    @Override
    public void showMenuCategories(boolean update, LinkedList<MenuCategory> menuCategories) {
        // The first call builds both adapters, the items adapter starting on the first category,
        // so menuCategories must hold at least one entry or get(0) throws; the category adapter
        // receives only the presenter, not this list.
        if (!update) {
            menuCategoriesRecyclerViewAdapter = new MenuCategoriesRecyclerViewAdapter(getActivity(), menuPresenter);
            menuCategoriesRecyclerView.setAdapter(menuCategoriesRecyclerViewAdapter);
            menuItemsRecyclerViewAdapter = new MenuItemsRecyclerViewAdapter(getActivity(), menuCategories.get(0), menuPresenter);
            menuItemsRecyclerView.setAdapter(menuItemsRecyclerViewAdapter);
        } else {
            menuCategoriesRecyclerViewAdapter.notifyDataSetChanged();

            // An update keeps the highlighted category when its index is still valid and otherwise
            // shows the first; for example selected 5 with four categories, or -1 after a search,
            // both give index 0.
            if(menuCategoriesRecyclerViewAdapter.selected == -1 || menuCategoriesRecyclerViewAdapter.selected >= menuCategories.size()) {
                menuItemsRecyclerViewAdapter.menuCategory = menuCategories.get(0);
                menuItemsRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                menuItemsRecyclerViewAdapter.menuCategory = menuCategories.get(menuCategoriesRecyclerViewAdapter.selected);
                menuItemsRecyclerViewAdapter.notifyDataSetChanged();
            }
        }

        // The loading shimmers end once categories arrive; INVISIBLE keeps the category shimmer's
        // space, GONE frees the items area for the grid.
        menuCategoriesShimmer.setVisibility(View.INVISIBLE);
        menuItemsShimmer.setVisibility(View.GONE);

        // Starts a non-touch vertical nested scroll only when none is active, so repeated category
        // updates do not start another.
        if(!menuItemsRecyclerView.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH))
            menuItemsRecyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);

        // A non-empty cached slider category is selected once; writing an empty string back with
        // commit() stores it synchronously, so later calls see nothing pending.
        if(!CacheUtil.getInstance().getSliderMenuCategory().isEmpty()){
            menuPresenter.selectMenuCategory(CacheUtil.getInstance().getSliderMenuCategory());
            CacheUtil.getInstance().cacheSharedPreferences.edit().putString("SliderMenuCategory", "").commit();

        }
    }

    @Override
    public void showBestSellers(LinkedList<MenuItem> menuItems) {

    }

    @Override
    public void showLatestOffers(List<Campaign> campaigns) {

    }

    @Override
    public void showFavorites(LinkedList<Favorite> favorites) {

    }

    @Override
    public void showRecentOrders(LinkedList<MenuItem> menuItems) {

    }

    @Override
    public void selectMenuCategory(int position, MenuCategory menuCategory) {

        //Log Event
        HashMap<String,String> eventAttributes = new HashMap<>();
        // Logs a CategoryTap event with the category's id and name, without a metric.
        eventAttributes.put("Category ID", menuCategory.getId());
        eventAttributes.put("Category Name", menuCategory.getAttributes().getName());
        logEvent("CategoryTap", eventAttributes, null, 0);

        // The screen width is read so the chosen tab can be scrolled to the centre of the strip.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;

        menuCategoriesRecyclerViewAdapter.selected = position;
        menuCategoriesRecyclerViewAdapter.notifyDataSetChanged();

        // Offset is half the screen minus half of 120 dp; with a 1080 px screen and dpToPx
        // returning 360, it is 540 - 180 = 360, so a tab 360 px wide would span 360 to 720 and sit
        // centred.
        layoutManager.scrollToPositionWithOffset(position, (screenWidth/2)-(Utils.dpToPx(getActivity(), 120))/2);

        // The grid is made visible again because starting a search hides it.
        menuItemsRecyclerView.setVisibility(View.VISIBLE);
        menuItemsRecyclerViewAdapter.menuCategory = menuCategory;
        menuItemsRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectSize() {

    }

    @Override
    public void showHideModifierItemPrice(boolean show, int position) {

    }

    @Override
    public void setMenuItemQuantity(int quantity) {

    }

    @Override
    public void showMessage(String message) {
        // Returns early when detached, since both the cast and the toast need the activity.
        if (getActivity() == null)
            return;
        ((MainActivity) getActivity()).dismissDialogs();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String error) {
        // Same detached guard as showMessage; the error is shown in MainActivity's alert dialog
        // with an empty title after other dialogs are dismissed.
        if (getActivity() == null)
            return;
        ((MainActivity) getActivity()).dismissDialogs();
        ((MainActivity) getActivity()).showAlertDialog("", error);
    }

    @Override
    public void setMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void showMenuItem(String categoryId, String menuItemId) {

    }

    @Override
    public void setFavorite(MenuItem menuItem) {
        // Redraws the whole grid so the changed favorite state appears; skipped when adapters have
        // not been built yet.
        if (menuItemsRecyclerViewAdapter != null)
            menuItemsRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMenuItemTotalPrice(double total) {

    }

    @Override
    public void selectMenuItem(MenuCategory menuCategory, MenuItem menuItem) {
        // Logs an ItemSearch event only when the tap happened in search mode, judged by the search
        // container being visible; outside search this does nothing.
        if(searchContainer.getVisibility() == View.VISIBLE){
            //Log Event
            HashMap<String,String> eventAttributes = new HashMap<>();
            eventAttributes.put("Item ID", menuItem.getId());
            eventAttributes.put("Item Name", menuItem.getAttributes().getName());
            logEvent("ItemSearch", eventAttributes, null, 0);
        }
    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> menuItems) {

        // Clears the tab highlight and the grid's category; the result list itself is used here
        // only for its size.
        menuCategoriesRecyclerViewAdapter.selected = -1;
        menuCategoriesRecyclerViewAdapter.notifyDataSetChanged();
        menuItemsRecyclerViewAdapter.menuCategory = null;
        menuItemsRecyclerViewAdapter.notifyDataSetChanged();

        menuItemsShimmer.setVisibility(View.GONE);

        // An empty result list shows the empty label in place of the grid; any results hide the
        // label and show the grid.
        if(menuItems.size() > 0){
            empty.setVisibility(View.GONE);
            menuItemsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.VISIBLE);
            menuItemsRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSearchedMenuItems(MenuCategory menuCategory) {

        // Returns to the first tab: highlight index 0, scroll the strip to its start, show the
        // given category, hide shimmer and empty label, then ask the presenter to refresh
        // categories.
        menuCategoriesRecyclerViewAdapter.selected = 0;
        menuCategoriesRecyclerViewAdapter.notifyDataSetChanged();
        menuCategoriesRecyclerView.scrollToPosition(0);
        menuItemsRecyclerView.setVisibility(View.VISIBLE);
        menuItemsRecyclerViewAdapter.menuCategory = menuCategory;
        menuItemsRecyclerViewAdapter.notifyDataSetChanged();

        menuItemsShimmer.setVisibility(View.GONE);

        empty.setVisibility(View.GONE);
        menuPresenter.refreshMenuCategories();
    }

    @Override
    public void showStoreOpen(boolean open, String message) {
        // An empty message means no banner and only the title; message must be non-null. Open
        // shows the message under the open label, closed hides the message but keeps icon and
        // label.
        if (message.isEmpty()) {
            title.setVisibility(View.VISIBLE);
            storeContainer.setVisibility(View.GONE);
        } else {
            if (open) {
                openClosedIcon.setColorFilter(Color.parseColor("#227D26"));
                openClosed.setText(CacheUtil.getInstance().getTranslations("open_caps", "OPEN"));
                openClosed.setTextColor(Color.parseColor("#227D26"));
                storeMessage.setText(message);
                storeMessage.setVisibility(View.VISIBLE);
            } else {
                openClosedIcon.setColorFilter(Color.parseColor("#EC0E00"));
                openClosed.setText(CacheUtil.getInstance().getTranslations("closed_caps", "CLOSED"));
                openClosed.setTextColor(Color.parseColor("#EC0E00"));
                storeMessage.setVisibility(View.GONE);
            }
            title.setVisibility(View.GONE);
            storeContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAddress(String address) {
        if (orderType != null) {
            // Only DELIVERY uses the address; PICKUP and DINE_IN leave the label to showStore, so
            // a late address answer cannot overwrite a store name.
            switch (CacheUtil.getInstance().getOrderType()) {
                case DELIVERY:
                    if (getActivity() != null) {
                        orderTypeIcon.setImageDrawable(getActivity().getDrawable(R.drawable.order_type_delivery));
                        orderTypeIcon.setVisibility(View.VISIBLE);
                        orderTypeLabel.setText(address);
                    }
                    else{
                        orderTypeIcon.setVisibility(View.GONE);
                        orderTypeLabel.setText(CacheUtil.getInstance().getTranslations("select_order_type"));
                    }
                    break;
                case PICKUP:
                    break;
                case DINE_IN:
                    break;
                default:
                    orderTypeIcon.setVisibility(View.GONE);
                    orderTypeLabel.setText(CacheUtil.getInstance().getTranslations("select_order_type"));
                    break;
            }
        }
    }

    @Override
    public void showStore(Store store) {
        // The store argument is not read; the name comes from CacheUtil's order store, and
        // DELIVERY is left to showAddress so a store answer cannot replace an address label.
        if (orderType != null) {
            switch (CacheUtil.getInstance().getOrderType()) {
                case PICKUP:
                    if (getActivity() != null && CacheUtil.getInstance().getOrderStore() != null) {
                        orderTypeIcon.setImageDrawable(getActivity().getDrawable(R.drawable.order_type_pickup));
                        orderTypeIcon.setVisibility(View.VISIBLE);
                        orderTypeLabel.setText(CacheUtil.getInstance().getOrderStore().getAttributes().getName());
                    }
                    else{
                        orderTypeIcon.setVisibility(View.GONE);
                        orderTypeLabel.setText(CacheUtil.getInstance().getTranslations("select_order_type"));
                    }
                    break;
                case DINE_IN:
                    if (getActivity() != null && CacheUtil.getInstance().getOrderStore() != null) {
                        orderTypeIcon.setImageDrawable(getActivity().getDrawable(R.drawable.order_type_dine_in));
                        orderTypeIcon.setVisibility(View.VISIBLE);
                        orderTypeLabel.setText(CacheUtil.getInstance().getOrderStore().getAttributes().getName());
                    }
                    else{
                        orderTypeIcon.setVisibility(View.GONE);
                        orderTypeLabel.setText(CacheUtil.getInstance().getTranslations("select_order_type"));
                    }
                    break;
                case DELIVERY:
                    break;
                default:
                    orderTypeIcon.setVisibility(View.GONE);
                    orderTypeLabel.setText(CacheUtil.getInstance().getTranslations("select_order_type"));
                    break;
            }
        }
    }

    @Override
    public void setupTranslations() {
        // Starts the card with the select prompt; onResume replaces it from the cached order type.
        orderTypeLabel.setText(CacheUtil.getInstance().getTranslations("select_order_type"));
        close.setText(CacheUtil.getInstance().getTranslations("close"));
        title.setText(CacheUtil.getInstance().getTranslations("what_would_you_like_to_eat"));
        empty.setText(CacheUtil.getInstance().getTranslations("zero_results", "0 results"));
        search.setHint(CacheUtil.getInstance().getTranslations("search_here"));
    }


    @Override
    public void setupFonts() {
        orderTypeLabel.setTypeface(FontHandler.instance.semiboldFont);
        close.setTypeface(FontHandler.instance.semiboldFont);
        openClosed.setTypeface(FontHandler.instance.semiboldFont);
        storeMessage.setTypeface(FontHandler.instance.mediumFont);
        title.setTypeface(FontHandler.instance.extraboldFont);
        search.setTypeface(FontHandler.instance.regularFont);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Replaces the presenter made in onCreate; the argument must implement
        // MenuContract.Presenter or the cast throws.
        this.menuPresenter = (MenuContract.Presenter) presenter;
    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName, double eventMetricValue){
        if(getActivity() != null)
            ((MainActivity) getActivity()).logEventAttributesMetric(eventName, eventAttributes, eventMetricName, eventMetricValue);
    }
}
