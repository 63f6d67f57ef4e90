/*
 * Hosts the menu screen: a header showing the chosen order type and place, an auto-advancing
 * banner slider, a tab strip with one page per menu category, and an in-place search mode that
 * swaps the category pages for a result list. The presenters call back into the view methods here
 * with categories, slides, search results, cart and favorite updates, and the fragment redraws the
 * matching widgets. Tab headers are custom cards rebuilt by buildTabs, which keeps cardViewList
 * parallel to the tabs so the app-bar offset listener can fade every card. Search is driven by the
 * cardSearch and cardClose clicks, the text watcher and the dontAnimate flag together, and the
 * fragment is retained so its fields outlive view recreation.
 */
package com.ixravel.newmenu.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixravel.base.BaseActivity;
import com.ixravel.base.BaseFragment;
import com.ixravel.constants.Values;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.MenuPresenter;
import com.ixravel.newmenu.NewMenuFragmentCommonListener;
import com.ixravel.newmenu.NewMenuTabListener;
import com.ixravel.newmenu.SliderContract;
import com.ixravel.newmenu.SliderPresenter;
import com.ixravel.newmenu.TabModel;
import com.ixravel.newmenu.adapter.NewMenuViewPagerAdapter;
import com.ixravel.newmenu.adapter.SearchMenuRecyclerViewAdapter;
import com.ixravel.newmenu.adapter.SliderFragmentStateAdapter;
import com.ixravel.newmenu.viewholder.NewMenuViewHolder;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Slide;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class NewMenuFragment extends BaseFragment implements MenuContract.View, SliderContract.View, NewMenuTabListener {

    @BindView(R.id.coordinator)
    public CoordinatorLayout coordinator;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;

    @BindView(R.id.menuTabsShimmer)
    public ShimmerFrameLayout menuTabsShimmer;
    @BindView(R.id.menuItemShimmer)
    public ShimmerFrameLayout menuItemShimmer;
    @BindView(R.id.menuBannerShimmer)
    public ShimmerFrameLayout menuBannerShimmer;
    @BindView(R.id.menuItemSearchShimmer)
    public ShimmerFrameLayout menuItemSearchShimmer;
    @BindView(R.id.mainToolbar)
    public CollapsingToolbarLayout mainToolbar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.viewPager)
    public ViewPager2 viewPager;
    @BindView(R.id.tabsLayout)
    public TabLayout tabsLayout;
    @BindView(R.id.orderTypeContainer)
    public CardView orderTypeContainer;
    @BindView(R.id.orderType)
    public AppCompatTextView orderType;
    @BindView(R.id.branchName)
    public AppCompatTextView branchName;
    @BindView(R.id.sliderViewPager)
    public ViewPager2 sliderViewPager;
    @BindView(R.id.searchCardContainer)
    public CardView searchCardContainer;
    @BindView(R.id.cardSearch)
    public FrameLayout cardSearch;
    @BindView(R.id.cardClose)
    public FrameLayout cardClose;
    @BindView(R.id.searchText)
    public AppCompatEditText searchText;
    @BindView(R.id.noSearchLayout)
    public FrameLayout noSearchLayout;
    @BindView(R.id.withSearchLayout)
    public FrameLayout withSearchLayout;
    @BindView(R.id.menuItemsSearchList)
    public RecyclerView menuItemsSearchList;
    @BindView(R.id.searchEmptyLayout)
    public LinearLayout searchEmptyLayout;
    @BindView(R.id.emptySlider)
    public View emptySlider;
    @BindView(R.id.searchEmptyText)
    public AppCompatTextView searchEmptyText;
    @BindView(R.id.searchEmptyTextDesc)
    public AppCompatTextView searchEmptyTextDesc;
    @BindView(R.id.searchBox)
    public ConstraintLayout searchBox;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.blocker)
    public View blocker;

    /**
     * Replaced by setPresenter when a presenter is pushed in; every presenter call in this class
     * goes through this field.
     */
    public MenuContract.Presenter menuPresenter;
    /**
     * Cast to SliderPresenter where its slides list or getSlider is needed.
     */
    public SliderContract.Presenter sliderPresenter;

    public NewMenuViewPagerAdapter pagerAdapter;

    /**
     * Cleared in onCreateView and filled by setTabs, so it only holds adapters registered for the
     * current view; setFavorite refreshes every entry.
     */
    public List<RecyclerView.Adapter<NewMenuViewHolder>> tabAdapters = new ArrayList<>();

    public SearchMenuRecyclerViewAdapter searchAdapter;
    public LinearLayoutManager searchLinearLayoutManager;

    public int lastNewBottom = -1;
    /**
     * True only until the first onViewCreated, so data is fetched once and later views redraw from
     * what the presenters already hold.
     */
    public boolean firstLaunch = true;
    /**
     * Mirrors the last value given to lockScrollingOfToolbar; the search watcher collapses the app
     * bar only while this is false.
     */
    public boolean appBarIsLock = false;
    /**
     * Set just before a programmatic cardClose click; true keeps the search bar open and only
     * resets the layout, and cardClose always sets it back to false.
     */
    public boolean dontAnimate = false;
    public NewMenuFragmentCommonListener listener;

    /**
     * One card per tab, in tab order, so index i matches tabsLayout.getTabAt(i); buildTabs fills
     * it and changeCategoryIconsAlpha fades it.
     */
    public final List<CardView> cardViewList = new ArrayList<>();
    /**
     * Index of the tab last drawn as selected; -1 means buildTabs must redraw every tab rather
     * than only the old and new selection.
     */
    public int tabLastPosition = -1;
    /**
     * Starting tab given by the constructor; showMenuCategories moves the pager here after a fresh
     * load.
     */
    public int tabPosition = 0;

    /**
     * Last alpha from the app-bar offset, kept so cards built later by buildTabs start with the
     * current fade.
     */
    public float latestButtonAlpha = 1.0f;

    /**
     * Drives the slider auto-advance; showSlides replaces it and onDestroyView clears its queue.
     */
    public Handler sliderHandler;

    /**
     * Used when Android recreates the fragment itself; the listener is then null and the starting
     * tab is 0.
     */
    public NewMenuFragment() {
    }

    public NewMenuFragment(int position, NewMenuFragmentCommonListener listener) {
        this.listener = listener;
        tabPosition = position;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it firstLaunch, the presenters and cached adapters, across
        // configuration changes.
        setRetainInstance(true);

        // Both presenters are created once per instance, before any view exists, so view callbacks
        // can reach them from onCreateView on.
        menuPresenter = new MenuPresenter(this);
        sliderPresenter = new SliderPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_menu_new, container, false);

        // Binding must run before any bound field is touched; every later lifecycle method relies
        // on these views.
        ButterKnife.bind(this, view);
        try {
            // The new view builds new tab pages, which register fresh adapters through setTabs, so
            // adapters of the old view are dropped here.
            if (tabAdapters != null)
                tabAdapters.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setRetainInstance(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // orderType is null until ButterKnife has bound the view, so the header is only filled
        // once a view exists.
        if (orderType != null) {
            // set MenuPresenter order address or store
            menuPresenter.getStoreOpen();
            // Each order type picks a translated label and a place line; if the cached address or
            // store is missing the header falls back to the prompt to choose an order type.
            switch (CacheUtil.getInstance().getOrderType()) {
                case DELIVERY:
                    if (getActivity() != null) {
                        menuPresenter.getAddress();
                        // A saved address wins over the plain delivery address string; only when
                        // both are null is the prompt shown.
                        if (CacheUtil.getInstance().getOrderAddress() != null) {
                            orderType.setText(CacheUtil.getInstance().getTranslations("deliver_to_caps", "DELIVER TO").toUpperCase());
                            branchName.setText(CacheUtil.getInstance().getOrderAddress().getAttributes().getLine1());
                        } else if (CacheUtil.getInstance().getOrderDeliveryAddress() != null) {
                            orderType.setText(CacheUtil.getInstance().getTranslations("deliver_to_caps", "DELIVER TO").toUpperCase());
                            branchName.setText(CacheUtil.getInstance().getOrderDeliveryAddress());
                        } else {
                            branchName.setText(CacheUtil.getInstance().getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                            orderType.setText(CacheUtil.getInstance().getTranslations("select_order_type", "SELECT ORDER TYPE").toUpperCase());
                        }
                    }
                    break;
                case DINE_IN:
                case CURBSIDE:
                    if (getActivity() != null) {
                        menuPresenter.getStore();
                        if (CacheUtil.getInstance().getOrderStore() != null) {
                            // DINE_IN and CURBSIDE share the store lookup and differ only in the
                            // label chosen here.
                            if (CacheUtil.getInstance().getOrderType() == OrderType.DINE_IN) {
                                orderType.setText(CacheUtil.getInstance().getTranslations("dine_in_at_caps", "DINE-IN AT").toUpperCase());
                            } else {
                                orderType.setText(CacheUtil.getInstance().getTranslations("curbside_pickup_from_caps", "CURBSIDE PICKUP FROM").toUpperCase());
                            }
                            branchName.setText(CacheUtil.getInstance().getOrderStore().getAttributes().getName());
                        } else {
                            branchName.setText(CacheUtil.getInstance().getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                            orderType.setText(CacheUtil.getInstance().getTranslations("select_order_type", "SELECT ORDER TYPE").toUpperCase());
                        }
                    }
                    break;
                case PICKUP:
                    if (getActivity() != null) {
                        menuPresenter.getStore();
                        if (CacheUtil.getInstance().getOrderStore() != null) {
                            orderType.setText(CacheUtil.getInstance().getTranslations("pick_up_from", "PICK UP FROM").toUpperCase());

                            branchName.setText(CacheUtil.getInstance().getOrderStore().getAttributes().getName());
                        } else {
                            branchName.setText(CacheUtil.getInstance().getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                            orderType.setText(CacheUtil.getInstance().getTranslations("select_order_type", "SELECT ORDER TYPE").toUpperCase());

                        }
                    }
                    break;

                // NONE does not check getActivity, unlike the other cases, and always shows the
                // prompt.
                case NONE:
                    branchName.setText(CacheUtil.getInstance().getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                    orderType.setText(CacheUtil.getInstance().getTranslations("select_order_type", "SELECT ORDER TYPE").toUpperCase());
                    break;
            }
        }

        // A favorite toggle waiting in the cache (both category and item set) is replayed here
        // once: the pair is pushed into the presenter, the cache is emptied so the next resume
        // does not repeat it, a loading dialog is shown, and addRemoveFavorite(true) is called.
        if (CacheUtil.getInstance().getFavoriteMenuCategory() != null &&
                CacheUtil.getInstance().getFavoriteMenuItem() != null) {
            menuPresenter.setMenuCategory(CacheUtil.getInstance().getFavoriteMenuCategory());
            menuPresenter.setMenuItem(CacheUtil.getInstance().getFavoriteMenuItem());
            menuPresenter.getMenuCategory();
            menuPresenter.getMenuItem();
            // Cleared before the request starts, so a second onResume during the request finds
            // nothing pending.
            CacheUtil.getInstance().setFavoriteMenuCategory(null);
            CacheUtil.getInstance().setFavoriteMenuItem(null);
            ((MainActivity) requireActivity()).showLoadingDialog();
            menuPresenter.addRemoveFavorite(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called on every new view, before the branch below, so the presenter is started whether
        // or not data is fetched again.
        menuPresenter.start();

        // The blocker covers the screen until hideShimmers runs from showMenuCategories or
        // showError, so nothing can be tapped while the first load is in flight.
        if (firstLaunch) {
            blocker.setVisibility(View.VISIBLE);
            firstLaunch = false;
            ((SliderPresenter) sliderPresenter).getSlider();
            menuPresenter.getMenuCategories(null, null);
        } else {
            // Later views are redrawn from the category list and slides the presenters kept,
            // without new requests.
            showMenuCategories(false, menuPresenter.getMenuCategories());
            showSlides(((SliderPresenter) sliderPresenter).slides);
        }
    }

    @Override
    public void setTabs(RecyclerView.Adapter<NewMenuViewHolder> adapter) {

        try {
            // Each adapter a tab page creates is recorded, so setFavorite can refresh all pages at
            // once.
            if (tabAdapters != null)
                tabAdapters.add(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void setCartExpiry() {
        // Forwards to the hosting activity; nothing happens when the fragment is detached.
        if (getActivity() != null)
            ((MainActivity) getActivity()).setCartExpiry();
    }

    @Override
    public void setFavorite(MenuItem menuItem) {
        // Without a pager adapter there are no tabs to rebuild, so favorite changes before
        // setupViews are ignored.
        if (pagerAdapter != null) {
            // rebuild every tab from scratch, keeping the current selection
            int lastPosition = tabLastPosition;
            // Setting -1 makes buildTabs redraw every tab while still marking lastPosition as
            // selected.
            tabLastPosition = -1;
            buildTabs(lastPosition);

            try {
                if (tabAdapters != null) {
                    int size = tabAdapters.size();
                    for (int i = 0; i < size; i++) {
                        if (tabAdapters.get(i) != null)
                            tabAdapters.get(i).notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The search list is refreshed only while search mode is open, which is when cardClose
            // is visible.
            if (cardClose.getVisibility() == View.VISIBLE)
                searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void selectMenuCategory(int position, MenuCategory menuCategory) {
        try {
            // Positions at or beyond the tab count are ignored, so a category index from stale
            // data cannot select a missing tab.
            if (tabsLayout != null && position < tabsLayout.getTabCount())
                tabsLayout.selectTab(tabsLayout.getTabAt(position), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectSize() {

    }

    @Override
    public void selectMenuItem(final MenuCategory menuCategory, final MenuItem menuItem) {

        try {
            Activity activity = getActivity();
            if (activity != null) {
                // Navigation is posted to the UI thread, so it runs there whatever thread the
                // presenter calls from.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        // The item screen is opened with the category id and item id under these
                        // two keys.
                        bundle.putString("menu_category_id", menuCategory.getId());
                        bundle.putString("menu_item_id", menuItem.getId());
                        ((MainActivity) getActivity()).showMenuItem(bundle);
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMenuItemQuantity(int quantity) {
    }

    @Override
    public void setMenuItemTotalPrice(double totalPrice) {
    }

    @Override
    public void updateCartItem() {
    }

    @Override
    public void setPresenter(@Nullable Object presenter) {
        // Cast to MenuContract.Presenter; any other object type would fail here with a
        // ClassCastException.
        menuPresenter = (MenuContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {
        // Starts with an empty list; showSearchedMenuItems swaps in a new adapter for each result
        // set.
        searchAdapter = new SearchMenuRecyclerViewAdapter(getActivity(), menuPresenter, new LinkedList<MenuItem>());
        searchLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        menuItemsSearchList.setLayoutManager(searchLinearLayoutManager);

        DisplayMetrics display = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(display);

        // The slider is half as tall as the screen is wide, so a 1080 px wide screen gives a 540
        // px slider.
        int height = display.widthPixels / 2;
        // The collapsing toolbar must hold the slider plus the fixed no-slider app-bar height,
        // e.g. 540 px plus that dimension.
        int otherHeight = getResources().getDimensionPixelSize(R.dimen.menu_appbar_height_no_slider) + height;

        mainToolbar.getLayoutParams().height = otherHeight;
        sliderViewPager.getLayoutParams().height = height;
        emptySlider.getLayoutParams().height = height;
        // The empty placeholder and banner shimmer take the same height, so the header does not
        // jump when slides arrive or are absent.
        menuBannerShimmer.getLayoutParams().height = height;

        try {
            //setup view pager
            if (getActivity() != null) {
                // The pager adapter gets this fragment as its tab listener and the menu presenter,
                // which its pages use to load and show items.
                pagerAdapter = new NewMenuViewPagerAdapter(getActivity(), getActivity(), this);
                //set the presenter
                pagerAdapter.presenter = this.menuPresenter;
                //set pager adapter to view pager
                viewPager.setAdapter(pagerAdapter);
                // attaching tab mediator
                new TabLayoutMediator(tabsLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
                    // With autoRefresh true the mediator recreates tabs whenever the adapter
                    // reports a change, and each new tab gets a card drawn as selected only if it
                    // is tabLastPosition.
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        tab.setCustomView(pagerAdapter.getTabView(position, position == tabLastPosition).tab);
                    }
                }).attach();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Switching category while searching closes search fully: dontAnimate is forced
                // false so the bar animates shut and the app bar expands.
                if (cardClose.getVisibility() == View.VISIBLE) {
                    dontAnimate = false;
                    cardClose.performClick();
                }

                // Redraws the cards of the old and newly selected tab so the highlight follows the
                // page.
                buildTabs(position);
            }
        });

        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            try {
                // Alpha runs from 1 when fully expanded to 0 when fully collapsed; e.g. toolbar
                // height 900, minimum height 200 and offset -350 give 1 - 350/700 = 0.5.
                latestButtonAlpha = 1 - ((float) (-verticalOffset) / (float) (mainToolbar.getHeight() - (ViewCompat.getMinimumHeight(mainToolbar))));
                // The alpha is pushed to the cards on every offset change, so they fade out and
                // back in with the app bar.
                changeCategoryIconsAlpha();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing only searches while search mode is open; the text watcher fires for
                // programmatic setText too, which the click handlers rely on.
                if (editable.length() > 0) {
                    if (cardClose.getVisibility() == View.VISIBLE) {
                        if (!appBarIsLock)
                            appBarLayout.setExpanded(false, true);
                        // Passing false lets the app bar be dragged during search and records
                        // false in appBarIsLock.
                        lockScrollingOfToolbar(false);
                        noSearchLayout.setVisibility(View.GONE);
                        withSearchLayout.setVisibility(View.VISIBLE);
                        // The shimmer is shown only when no results are on screen yet, so refining
                        // an existing result list does not flash the loader.
                        if (menuPresenter.getSearchItemsSize() == 0) {
                            searchEmptyLayout.setVisibility(View.GONE);
                            menuItemSearchShimmer.setVisibility(View.VISIBLE);
                        }

                        menuPresenter.search(editable.toString());
                    }
                } else if (cardClose.getVisibility() == View.VISIBLE) {
                    dontAnimate = true;
                    cardClose.performClick();
                }
            }
        });

        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus gain and loss drive the keyboard, so animateCard only has to move focus
                // when it ends.
                if (b) {
                    Utils.showKeyboard(getActivity(), searchText);
                } else {
                    Utils.hideKeyboard(getActivity(), searchText);
                }
            }
        });
    }

    /**
     * Applies latestButtonAlpha to every tab card; called on each app-bar offset change and after
     * buildTabs so new cards match the current fade.
     */
    public final void changeCategoryIconsAlpha() {
        int size = cardViewList.size();
        for (int i = 0; i < size; i++) {
            cardViewList.get(i).setAlpha(latestButtonAlpha);
            cardViewList.get(i).invalidate();
        }
    }

    @Override
    public void onDestroyView() {
        if (sliderHandler != null) {
            // Drops the pending auto-advance, so the runnable never touches the slider of a
            // destroyed view.
            sliderHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void setupTranslations() {
        searchEmptyText.setText(CacheUtil.getInstance().getTranslations("no_item_found", "No item found"));
        searchEmptyTextDesc.setText(CacheUtil.getInstance().getTranslations("no_item_found_description", "Sorry, we were unable to find something that matches your search."));
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void showSlides(LinkedList<Slide> slides) {
        // The banner shimmer is hidden whether or not slides arrived.
        menuBannerShimmer.setVisibility(View.GONE);
        if (slides.size() > 0) {
            try {
                if (getActivity() != null) {
                    // A fresh adapter is set for each call with the given slides; an empty list
                    // keeps the placeholder shown instead.
                    sliderViewPager.setAdapter(new SliderFragmentStateAdapter(getActivity(), sliderPresenter, slides));
                    emptySlider.setVisibility(View.GONE);
                    sliderViewPager.setVisibility(View.VISIBLE);
                    if (sliderHandler != null) {
                        // Stops any earlier auto-advance loop, so repeated calls never leave two
                        // loops moving the slider.
                        sliderHandler.removeCallbacksAndMessages(null);
                    }
                    sliderHandler = new Handler(Looper.getMainLooper());
                    sliderHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int nextItem = sliderViewPager.getCurrentItem() + 1;
                            // Wraps to the first slide without animation; with 3 slides and
                            // current item 2, nextItem is 3, which is at least 3, so it jumps to
                            // 0.
                            if (nextItem >= slides.size())
                                sliderViewPager.setCurrentItem(0, false);
                            else
                                sliderViewPager.setCurrentItem(nextItem);

                            // Re-posts itself, giving one advance every 5000 ms until the
                            // callbacks are removed.
                            sliderHandler.postDelayed(this, 5000);
                        }
                    }, 5000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            emptySlider.setVisibility(View.VISIBLE);
            sliderViewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBestSellers(LinkedList<MenuItem> menuCategories) {
    }

    @Override
    public void showAddress(String address) {
    }

    @Override
    public void showRecentOrders(LinkedList<MenuItem> menuItems) {
    }

    @Override
    public void showFavorites(LinkedList<Favorite> favorites) {
    }

    @Override
    public void showMidBanner(LinkedList<Slide> banners) {
    }

    @Override
    public void showLatestOffers(List<Campaign> latestOffers) {
    }

    @Override
    public void showStore(Store store) {
    }

    @Override
    public void showMenuCategories(boolean categoryLoadMore, LinkedList<MenuCategory> menuCategories) {
        // The cast needs a MainActivity host; the null check covers a detached fragment.
        BaseActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            try {
                // Hides all shimmers and the first-launch blocker before tabs are built.
                hideShimmers();
                activity.dismissDialogs();

                // Tells the pager that categories changed; the tab mediator then recreates the
                // tabs for the new count.
                pagerAdapter.notifyDataSetChanged();

                // A load-more result keeps the current selection; only a fresh list resets the
                // tabs and moves to the starting tab.
                if (!categoryLoadMore) {
                    // Forces buildTabs below to redraw every tab, since the mediator has replaced
                    // them.
                    tabLastPosition = -1;

                    // select the starting tab, then consume any pending deep link
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the current message, so the pager already reflects the
                            // updated adapter when the starting tab is selected.
                            viewPager.setCurrentItem(tabPosition);
                            // The deep link is cleared only when it names categories or an item,
                            // so an unrecognised link stays in Values untouched.
                            if (!Values.sDeepLink.isEmpty()) {
                                boolean consumeDeelLink = false;
                                if (Values.sDeepLink.contains("categories")) {
                                    String id = Values.sDeepLinkId;
                                    menuPresenter.selectMenuCategory(id);
                                    consumeDeelLink = true;
                                } else if (Values.sDeepLink.contains("item")) {
                                    String id = Values.sDeepLinkId;
                                    showMenuItem(id);
                                    consumeDeelLink = true;
                                }

                                if (consumeDeelLink) {
                                    Values.sDeepLink = "";
                                    Values.sDeepLinkId = "";
                                }
                            }
                        }
                    });

                    // Runs at once, before the posted page change, drawing every card with
                    // tabPosition selected.
                    buildTabs(tabPosition);
                }

                // A category chosen from a slide is selected here, then the stored value under the
                // SliderMenuCategory key is replaced with an empty string.
                if (!CacheUtil.getInstance().getSliderMenuCategory().isEmpty()) {
                    menuPresenter.selectMenuCategory(CacheUtil.getInstance().getSliderMenuCategory());
                    SharedPreferences.Editor editor = CacheUtil.getInstance().cacheSharedPreferences.edit();
                    editor.putString("SliderMenuCategory", "");
                    editor.apply();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws tab cards and records position as selected; either all tabs are redrawn or only the
     * previous and new selection.
     */
    public final void buildTabs(int position) {

        // A count mismatch means the mediator rebuilt the tabs, so the cached cards are stale and
        // a full redraw is forced.
        if (cardViewList.size() != tabsLayout.getTabCount()) {
            tabLastPosition = -1;
        }
        if (tabLastPosition == -1) {
            cardViewList.clear();
        }

        for (int i = 0; i < tabsLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabsLayout.getTabAt(i);
            // Full redraw: each tab gets a new card, appended so cardViewList stays in tab order;
            // e.g. 5 tabs give 5 cards.
            if (tabLastPosition == -1) {
                // The old custom view is removed first, so the tab does not keep the previous
                // card.
                tab.setCustomView(null);
                TabModel tabModel = pagerAdapter.getTabView(i, position == i);
                cardViewList.add(tabModel.card);

                tab.setCustomView(tabModel.tab);
            } else if (i == tabLastPosition || i == position) {
                tab.setCustomView(null);
                TabModel tabModel = pagerAdapter.getTabView(i, position == i);
                cardViewList.set(i, tabModel.card);

                tab.setCustomView(tabModel.tab);
            }
        }

        // New cards start at full alpha, so the current app-bar fade is applied again.
        changeCategoryIconsAlpha();


        // Stored last, so the next call knows which tab to un-highlight.
        tabLastPosition = position;
    }

    @Override
    public void showMenuCategory(String menuCategoryId) {
        menuPresenter.selectMenuCategory(menuCategoryId);
    }

    @Override
    public void showMenuItem(String menuItemId) {
        // The presenter resolves the item's category id; an empty result means the item is not in
        // the loaded menu and nothing opens.
        String menuCategory = menuPresenter.getMenuCategory(menuItemId);
        if (!menuCategory.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("menu_category_id", menuCategory);
            bundle.putString("menu_item_id", menuItemId);
            ((MainActivity) getActivity()).showMenuItem(bundle);
        }
    }

    @Override
    public void showMenuItem(String categoryId, String menuItemId) {

    }

    @Override
    public void hideSearchedMenuItems(MenuCategory menuCategory) {
    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> searchedMenuItems) {
        // Search results replace the shimmer in either case; an empty list shows the "no item
        // found" texts from setupTranslations.
        menuItemSearchShimmer.setVisibility(View.GONE);

        if (searchedMenuItems.isEmpty()) {
            menuItemsSearchList.setVisibility(View.GONE);
            searchEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            menuItemsSearchList.setVisibility(View.VISIBLE);
            searchEmptyLayout.setVisibility(View.GONE);

            // A new adapter is built for each result list rather than updating the one from
            // setupViews.
            searchAdapter = new SearchMenuRecyclerViewAdapter(getActivity(), menuPresenter, searchedMenuItems);
            menuItemsSearchList.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLink(Uri link) {
        // Opens the link in whatever app handles ACTION_VIEW, then applies the app's enter
        // transition.
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(link);
        getActivity().startActivity(action);
        getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
    }

    @Override
    public void showHideModifierItemPrice(boolean value, int position) {
    }

    @Override
    public void showError(String error) {

        try {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                // Hiding shimmers here also removes the first-launch blocker, so a failed load
                // still leaves the screen usable.
                hideShimmers();
                activity.dismissDialogs();
                // The alert has an empty title and the error text as its message.
                activity.showAlertDialog("", error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message) {
        ((MainActivity) getActivity()).dismissDialogs();
        // The toast uses the message as given; the dialogs are dismissed first.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addCartItem(final MenuItem menuItem) {
        try {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Vibration, toast and cart badge update all run on the UI thread via
                        // runOnUiThread.
                        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null) {
                            // API 26 and up vibrate for 500 ms at default amplitude; older
                            // versions use the plain 100 ms call.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                            else {
                                vibrator.vibrate(100);
                            }
                        }

                        activity.dismissDialogs();
                        Toast.makeText(activity, CacheUtil.getInstance().getTranslations("item_added_to_cart"), Toast.LENGTH_SHORT).show();
                        // The cart badge is refreshed from the cached cart quantity, not from the
                        // added item.
                        activity.setCartQuantity(CacheUtil.getInstance().getCartQuantity());

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName, double valueToSum) {

    }

    @Override
    public void showStoreOpen(boolean isStoreOpen, String status) {
    }

    @OnClick(R.id.orderTypeContainer)
    public void cardOrderTypeClicked() {
        // The flags mark the menu as the screen that asked for a location, with home, cart and
        // payment false.
        Bundle request = new Bundle();
        request.putBoolean("home", false);
        request.putBoolean("menu", true);
        request.putBoolean("cart", false);
        request.putBoolean("payment", false);
        ((MainActivity) getActivity()).initializeLocation(request);
    }

    @OnClick(R.id.cardSearch)
    public void cardSearchClicked() {
        // Ignored while search is already open, since a visible close button means search mode.
        if (cardClose.getVisibility() == View.VISIBLE) return;

        // Text is cleared while cardClose is still hidden, so the watcher's empty-text branch does
        // not fire a close.
        searchText.setText("");
        cardClose.setVisibility(View.VISIBLE);
        searchText.setVisibility(View.VISIBLE);
        appBarLayout.setExpanded(false, true);
        // The search card grows to the full measured width of its parent while the order-type card
        // fades out.
        animateCard(((View) searchCardContainer.getParent()).getMeasuredWidth(), true);
        animateOrderTypeContainer(true);
    }

    @OnClick(R.id.cardClose)
    public void cardClose() {
        // Does nothing unless search is open; programmatic clicks from the pager and watcher rely
        // on this guard.
        if (cardClose.getVisibility() != View.VISIBLE) return;

        // Passing true blocks dragging of the app bar and records true in appBarIsLock.
        lockScrollingOfToolbar(true);
        searchEmptyLayout.setVisibility(View.GONE);
        noSearchLayout.setVisibility(View.VISIBLE);
        withSearchLayout.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.VISIBLE);

        // With dontAnimate set, the result layout is reset but the bar, its text and the collapsed
        // app bar stay as they are.
        if (!dontAnimate) {
            appBarLayout.setExpanded(true, true);
            // cardClose is hidden before setText below, so clearing the text does not re-enter
            // this method through the watcher.
            cardClose.setVisibility(View.GONE);
            searchText.setVisibility(View.GONE);
            animateOrderTypeContainer(false);
            // Shrinks the card back to its resting width; focus is cleared when the animation
            // ends, which hides the keyboard.
            animateCard(getResources().getDimensionPixelSize(R.dimen.search_bar_start_width), false);
            searchText.setText("");
        }

        dontAnimate = false;
    }

    /**
     * An empty handler still makes the view clickable, so taps on it do not reach views beneath.
     */
    @OnClick(R.id.searchBox)
    public void wSearchLayout() {
    }

    /**
     * The click handler makes the blocker swallow taps while it is visible during the first load.
     */
    @OnClick(R.id.blocker)
    public void setBlocker() {
    }

    public void hideShimmers() {
        menuItemSearchShimmer.setVisibility(View.GONE);
        menuTabsShimmer.setVisibility(View.GONE);
        menuItemShimmer.setVisibility(View.GONE);
        menuBannerShimmer.setVisibility(View.GONE);
        // Also hides the blocker, so the screen accepts input once data or an error has arrived.
        blocker.setVisibility(View.GONE);
    }

    public final void lockScrollingOfToolbar(boolean lock) {
        // Copied into a final local so the drag callback below can capture it.
        boolean finalLock = appBarIsLock = lock;
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // A behavior is created when the layout params hold none, so the cast and setDragCallback
        // below have an object to work on.
        if (layoutParams.getBehavior() == null) {
            layoutParams.setBehavior(new AppBarLayout.Behavior());
        }

        ((AppBarLayout.Behavior) layoutParams.getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // Returns false when locked, so user drags cannot move the app bar; programmatic
                // setExpanded calls still work.
                return !finalLock;
            }
        });
    }

    @Override
    public void addCartItem(MenuItem item, ImageView image) {
        // Runs the same vibration, toast and cart update as the single-argument overload.
        addCartItem(item);
        item.getAttributes().getImage();
        // the listener is expected to be the hosting MainActivity
        if (listener != null)
            Objects.requireNonNull((MainActivity) listener);
    }

    public final void animateOrderTypeContainer(boolean isOpening) {
        AlphaAnimation alphaAnimation = null;
        if (isOpening) {
            alphaAnimation = new AlphaAnimation(1.0f, 0.00f);
        } else {
            alphaAnimation = new AlphaAnimation(0.00f, 1.0f);
        }
        // 600 ms matches animateCard, so the fade and the width change finish together.
        alphaAnimation.setDuration(600);
        // Keeps the end alpha after the animation, so the container stays faded out while search
        // is open.
        alphaAnimation.setFillAfter(true);

        orderTypeContainer.startAnimation(alphaAnimation);
    }

    public final void animateCard(int width, boolean isOpening) {

        // Animates from the current width, so a reversed animation starts from wherever the card
        // is.
        ValueAnimator anim = ValueAnimator.ofInt(searchCardContainer.getWidth(), width);
        anim.setDuration(600);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the width into the layout params and requests layout, so the
                // card resizes smoothly.
                searchCardContainer.getLayoutParams().width = (int) valueAnimator.getAnimatedValue();
                searchCardContainer.requestLayout();
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Focus change at the end triggers the focus listener, which shows or hides the
                // keyboard.
                if (isOpening) {
                    searchText.requestFocus();
                } else {
                    searchText.clearFocus();
                }
            }
        });
        anim.start();
    }

    public final void setSearchBoxBottomMargin(View v, int margin) {
        try {
            // Only MarginLayoutParams carry margins; for any other type nothing changes.
            boolean isMarginAlreadyExists = v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams;
            if (isMarginAlreadyExists) {
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(getResources().getDimensionPixelSize(R.dimen.pixel_ten), 0, getResources().getDimensionPixelSize(R.dimen.pixel_ten), margin);
                v.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard that the search field opened.
     */
    public void closeKeyboard(View view) {
        // Delegates to Utils with the current activity, which may be null once the fragment is
        // detached.
        Utils.hideKeyboard(getActivity(), view);
    }
}
