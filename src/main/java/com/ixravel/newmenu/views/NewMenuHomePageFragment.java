/*
 * Builds the menu home screen: the order-type header, the cart badge and total, a top image
 * slider, a mid banner, rows of favorites, recent orders, best sellers and coupons, the menu
 * category list, a tabbed menu pager, and a search card that expands into a result list. onCreate
 * creates a MenuPresenter and a SliderPresenter bound to this view; these fetch data and call back
 * into the show* methods, which rebuild the matching adapters. The fragment is retained, so on the
 * first view it asks the presenters to fetch, and on later views it redraws from the lists they
 * already hold. Search and tab state live in a few shared fields: dontAnimate, tabLastPosition and
 * cardViewList.
 */
package com.ixravel.newmenu.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixravel.util.Utils;
import com.ixravel.account.views.AccountActivity;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.base.BaseActivity;
import com.ixravel.base.BaseFragment;
import com.ixravel.branches.BranchesActivity;
import com.ixravel.constants.Values;
import com.ixravel.favorites.FavoritesActivity;
import com.ixravel.feedback.FeedbackActivity;
import com.ixravel.history.views.OrdersActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.MenuPresenter;
import com.ixravel.newmenu.NewMenuFragmentCommonListener;
import com.ixravel.newmenu.NewMenuTabListener;
import com.ixravel.newmenu.SliderContract;
import com.ixravel.newmenu.SliderPresenter;
import com.ixravel.newmenu.MidBannerListener;
import com.ixravel.newmenu.TabModel;
import com.ixravel.newmenu.adapter.CovidSliderNewAdapter;
import com.ixravel.newmenu.adapter.MenuCouponRecyclerViewAdapter;
import com.ixravel.newmenu.adapter.MenuFavoritesRecyclerViewAdapter;
import com.ixravel.newmenu.adapter.MenuPopularRecyclerViewAdapter;
import com.ixravel.newmenu.adapter.MenuRecentOrderRecyclerViewAdapter;
import com.ixravel.newmenu.adapter.NewHomeMenuAdapter;
import com.ixravel.newmenu.adapter.NewMenuViewPagerAdapter;
import com.ixravel.newmenu.adapter.SearchMenuRecyclerViewAdapter;
import com.ixravel.newmenu.adapter.SliderFragmentStateAdapter;
import com.ixravel.newmenu.viewholder.NewMenuViewHolder;
import com.ixravel.solosdk.api.calls.CmsApiCall;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Slide;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;
import com.ixravel.views.SliderImageLoadingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import ss.com.bannerslider.Slider;

/**
 * Serves as the view for both presenters and as the listener for the tab pager and the category
 * adapter. Many callbacks cast the host activity to MainActivity, so the fragment expects to live
 * inside one.
 */
public class NewMenuHomePageFragment extends BaseFragment implements MenuContract.View, SliderContract.View, NewMenuTabListener, NewHomeMenuAdapter.NewHomeMenuAdapterListener {

    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;

    @BindView(R.id.slider_view_pager)
    public ViewPager2 sliderViewPager;

    @BindView(R.id.covid_frame_layout)
    public FrameLayout covidFrameLayout;

    @BindView(R.id.menus)
    public RecyclerView menuCategoryItems;
    @BindView(R.id.shimmer_menu_item)
    public ShimmerFrameLayout menuItemShimmer;
    @BindView(R.id.shimmer_menu_item_search)
    public ShimmerFrameLayout menuItemSearchShimmer;
    @BindView(R.id.btn_view_bag)
    public TextView btnViewBag;
    @BindView(R.id.cart)
    public ConstraintLayout cart;
    @BindView(R.id.cart_quantity)
    public TextView cartQuantity;
    @BindView(R.id.cart_icon)
    public ImageView cartIcon;
    @BindView(R.id.coordinator)
    public LinearLayout coordinator;
    @BindView(R.id.tabs_layout)
    public TabLayout tabsLayout;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.card_search)
    public FrameLayout cardSearch;
    @BindView(R.id.card_close)
    public FrameLayout cardClose;
    @BindView(R.id.searchText)
    public AppCompatEditText searchText;
    @BindView(R.id.search_card_container)
    public CardView searchCardContainer;
    @BindView(R.id.appBarLayout)
    public LinearLayout appBarLayout;
    @BindView(R.id.menuItemsSearchList)
    public RecyclerView menuItemsSearchList;
    @BindView(R.id.search_empty_text)
    public AppCompatTextView searchEmptyText;
    @BindView(R.id.search_empty_text_desc)
    public AppCompatTextView searchEmptyTextDesc;
    @BindView(R.id.search_empty_layout)
    public LinearLayout searchEmptyLayout;
    @BindView(R.id.withSearchLayout)
    public FrameLayout withSearchLayout;
    @BindView(R.id.noSearchLayout)
    public FrameLayout noSearchLayout;

    @BindView(R.id.review)
    public TextView findOur;
    @BindView(R.id.branches)
    public TextView branches;
    @BindView(R.id.branch_menu)
    public RelativeLayout findBranches;

    @BindView(R.id.findA)
    public TextView findA;
    @BindView(R.id.promo)
    public TextView promo;
    @BindView(R.id.find_promo)
    public RelativeLayout findPromo;

    @BindView(R.id.ourMenu)
    public TextView ourMenu;
    @BindView(R.id.browseMenu)
    public RelativeLayout browseMenu;

    @BindView(R.id.checkOut)
    public TextView checkOut;
    @BindView(R.id.checkoutMenu)
    public RelativeLayout checkOutMenu;

    @BindView(R.id.tvViewAllFavorites)
    public TextView tvViewAllFavorites;

    @BindView(R.id.favoritesLabel)
    public TextView favoritesLabel;
    @BindView(R.id.favorites)
    public RecyclerView favorites;
    @BindView(R.id.couponLabel)
    public TextView couponLabel;
    @BindView(R.id.digital_coupons)
    public RecyclerView digitalCoupons;
    @BindView(R.id.blocker)
    public View blocker;

    @BindView(R.id.history)
    public RelativeLayout history;
    @BindView(R.id.account)
    public RelativeLayout account;
    @BindView(R.id.feedback)
    public RelativeLayout feedback;

    @BindView(R.id.main_image_slider)
    public ss.com.bannerslider.Slider covidLayoutSlider;

    @BindView(R.id.totalPrice)
    public TextView totalPrice;
    @BindView(R.id.totalContainer)
    public ConstraintLayout totalContainer;

    @BindView(R.id.bottomNavContainer)
    public LinearLayout bottomNavContainer;

    @BindView(R.id.option4)
    public ConstraintLayout option4;

    @BindView(R.id.leaveReview)
    public RelativeLayout leaveReview;
    @BindView(R.id.aReview)
    public TextView aReview;
    @BindView(R.id.leaveUs)
    public TextView leaveUs;

    @BindView(R.id.recentOrders)
    public RecyclerView recentOrders;
    @BindView(R.id.recentOrderLabel)
    public TextView recentOrderLabel;
    @BindView(R.id.recentOrderLabelViewAll)
    public TextView recentOrderLabelViewAll;

    @BindView(R.id.popularNowViewAll)
    public TextView popularNowViewAll;
    @BindView(R.id.popularNowLabel)
    public TextView popularNowLabel;
    @BindView(R.id.popularNow)
    public RecyclerView popularNow;

    @BindView(R.id.slider_placeholder)
    public View sliderPlaceholder;


    @BindView(R.id.branch_name)
    public AppCompatTextView branchName;
    @BindView(R.id.order_type)
    public AppCompatTextView orderType;

    @BindView(R.id.search_box)
    public ConstraintLayout searchBox;
    @BindView(R.id.card_order_type)
    public CardView orderTypeContainer;


    /**
     * Vertical layout manager for the search result list, created in setupViews.
     */
    public LinearLayoutManager searchLinearLayoutManager;
    /**
     * Main-looper handler that runs the top slider's auto-advance runnable. showSlides replaces it
     * each time it runs, and onDestroyView clears its queue.
     */
    public Handler sliderHandler;


    /**
     * Created in onCreate and replaceable through setPresenter; almost every adapter built here
     * reads its data from this presenter.
     */
    public MenuContract.Presenter menuPresenter;
    /**
     * Holds the top slides and mid banners. The code casts it to SliderPresenter to reach its
     * public fields directly.
     */
    public SliderContract.Presenter sliderPresenter;

    public MenuCouponRecyclerViewAdapter menuCouponRecyclerViewAdapter;
    public MenuFavoritesRecyclerViewAdapter menuFavoritesRecyclerViewAdapter;
    public MenuPopularRecyclerViewAdapter menuPopularRecyclerViewAdapter;
    public MenuRecentOrderRecyclerViewAdapter menuRecentOrderRecyclerViewAdapter;
    public NewHomeMenuAdapter newHomeMenuAdapter;

    /**
     * Replaced by a fresh adapter on every non-empty search result. setFavorite refreshes it only
     * while the search card is open.
     */
    public SearchMenuRecyclerViewAdapter searchAdapter;
    /**
     * Built in setupViews. Besides paging, it builds each tab's custom view through getTabView.
     * setFavorite treats null as meaning the views are not set up yet.
     */
    public NewMenuViewPagerAdapter pagerAdapter;

    /**
     * Adapters of the tab pages, registered through setTabs and refreshed together by
     * notifyAllSavedAdapters. onCreateView empties the list so that adapters from a previous view
     * are not kept.
     */
    public List<RecyclerView.Adapter<NewMenuViewHolder>> tabAdapters = new ArrayList<>();


    /**
     * True until the first onViewCreated starts the fetches. Because the instance is retained,
     * each later view reuses the data the presenters already hold.
     */
    public boolean firstLaunch = true;
    /**
     * One-shot flag read by cardClose and by the search focus listener. When it is true, cardClose
     * resets the result panes but leaves the search field expanded, and gaining focus does not
     * expand the card again. cardClose always clears it at the end.
     */
    public boolean dontAnimate = false;
    /**
     * One card per tab, in tab order, so index i belongs to tab i. Filled by a full buildTabs and
     * patched in place by partial builds.
     */
    public final List<CardView> cardViewList = new ArrayList<>();

    /**
     * Index of the tab drawn as selected in the last buildTabs. -1 means no tab views exist yet,
     * and the next buildTabs rebuilds every tab.
     */
    public int tabLastPosition = -1;
    /**
     * Alpha that buildTabs applies to every tab card after each build.
     */
    public float latestButtonAlpha = 1f;

    /**
     * Set only by the one-argument constructor. addCartItem(MenuItem, ImageView) calls it, so an
     * instance made with the no-argument constructor has none.
     */
    public NewMenuFragmentCommonListener listener;

    /**
     * Android needs a public no-argument constructor to re-create a fragment; an instance made
     * this way has no listener.
     */
    public NewMenuHomePageFragment() {
    }

    public NewMenuHomePageFragment(NewMenuFragmentCommonListener listener) {
        this.listener = listener;
    }

    /**
     * The instance is retained across configuration changes. The presenters are therefore created
     * once per instance, and their cached lists outlive each view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        menuPresenter = new MenuPresenter(this);
        sliderPresenter = new SliderPresenter(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds every @BindView field and @OnClick method to this freshly inflated
        // view. Each new view gets fresh bindings.
        View view = inflater.inflate(R.layout.fragment_menu_new_home_page, container, false);
        ButterKnife.bind(this, view);
        try {
            // Tab pages of the new view register their adapters again through setTabs, so the old
            // ones are dropped here.
            if (tabAdapters != null)
                tabAdapters.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new view's tabs are new too, so the next buildTabs builds them all.
        tabLastPosition = -1;
        setRetainInstance(true);
        return view;
    }

    /**
     * Cancels the slider auto-advance, so its runnable never calls setCurrentItem on the pager of
     * a destroyed view.
     */
    @Override
    public void onDestroyView() {
        if (sliderHandler != null) {
            sliderHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Refreshes everything that can change while the user is on another screen. This covers the
     * order-type header, a favorite toggle left pending in the cache, the cart badge, and the
     * total label.
     */
    @Override
    public void onResume() {
        super.onResume();

        // orderType is null when no view is bound, and then the header update is skipped.
        if (orderType != null) {
            // The store-open check is sent on every resume, but showStoreOpen does nothing in this
            // class.
            menuPresenter.getStoreOpen();
            // order type by ordinal: 0 none, 1 pick-up, 2 dine-in, 3 delivery, 4 curbside
            switch (CacheUtil.getInstance().getOrderType().ordinal()) {
                // For delivery, the line-1 text of the cached order address is used first. Without
                // that address it falls back to the cached delivery address string, and with
                // neither the header asks the user to pick an order type.
                case 3:
                    if (getActivity() != null) {
                        menuPresenter.getAddress();
                        if (CacheUtil.getInstance().getOrderAddress() != null) {
                            orderType.setText(CacheUtil.getInstance().getTranslations("deliver_to_caps", "DELIVER TO").toUpperCase());
                            branchName.setText(CacheUtil.getInstance().getOrderAddress().getAttributes().getLine1());
                        } else {
                            if (CacheUtil.getInstance().getOrderDeliveryAddress() != null) {
                                orderType.setText(CacheUtil.getInstance().getTranslations("deliver_to_caps", "DELIVER TO").toUpperCase());
                                branchName.setText(CacheUtil.getInstance().getOrderDeliveryAddress());
                            } else {
                                branchName.setText(CacheUtil.getInstance().getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                                orderType.setText(CacheUtil.getInstance().getTranslations("select_order_type", "SELECT ORDER TYPE").toUpperCase());
                            }
                        }

                    }
                    break;
                // Pick-up, curbside and dine-in share one pattern: request the store, then show
                // the cached store's name under a matching label. Without a cached store, the
                // header shows the pick-an-order-type prompt.
                case 1:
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
                case 4:
                    if (getActivity() != null) {
                        menuPresenter.getStore();
                        if (CacheUtil.getInstance().getOrderStore() != null) {
                            orderType.setText(CacheUtil.getInstance().getTranslations("curbside_pickup_from_caps", "CURBSIDE PICKUP FROM").toUpperCase());
                            branchName.setText(CacheUtil.getInstance().getOrderStore().getAttributes().getName());
                        } else {
                            branchName.setText(CacheUtil.getInstance().getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                            orderType.setText(CacheUtil.getInstance().getTranslations("select_order_type", "SELECT ORDER TYPE").toUpperCase());
                        }
                    }
                    break;
                case 2:
                    if (getActivity() != null) {
                        menuPresenter.getStore();
                        if (CacheUtil.getInstance().getOrderStore() != null) {
                            orderType.setText(CacheUtil.getInstance().getTranslations("dine_in_at_caps", "DINE-IN AT").toUpperCase());
                            branchName.setText(CacheUtil.getInstance().getOrderStore().getAttributes().getName());
                        } else {
                            branchName.setText(CacheUtil.getInstance().getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                            orderType.setText(CacheUtil.getInstance().getTranslations("select_order_type", "SELECT ORDER TYPE").toUpperCase());
                        }
                    }
                    break;
                // Unlike the other cases, this one needs no activity, because it only sets the
                // prompt texts.
                case 0:
                    branchName.setText(CacheUtil.getInstance().getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                    orderType.setText(CacheUtil.getInstance().getTranslations("select_order_type", "SELECT ORDER TYPE").toUpperCase());
                    break;
            }
        }
        // A favorite toggle left pending in the cache is replayed here. The presenter gets the
        // cached category and item, and the cache entries are cleared so the toggle runs only
        // once. A loading dialog is shown, then addRemoveFavorite(true) is sent. Both the category
        // and the item must be present for this to happen.
        if (CacheUtil.getInstance().getFavoriteMenuCategory() != null && CacheUtil.getInstance().getFavoriteMenuItem() != null) {
            menuPresenter.setMenuCategory(CacheUtil.getInstance().getFavoriteMenuCategory());
            menuPresenter.setMenuItem(CacheUtil.getInstance().getFavoriteMenuItem());
            menuPresenter.getMenuCategory();
            menuPresenter.getMenuItem();
            CacheUtil.getInstance().setFavoriteMenuCategory(null);
            CacheUtil.getInstance().setFavoriteMenuItem(null);
            ((MainActivity) requireActivity()).showLoadingDialog();
            menuPresenter.addRemoveFavorite(true);
        }


        // A quantity of 0 hides the badge. Any other count is shown, localized, only while the
        // cart icon itself is visible; otherwise the badge keeps its current visibility.
        if (CacheUtil.getInstance().getCartQuantity() == 0)
            cartQuantity.setVisibility(View.GONE);
        else {
            if (cartIcon.getVisibility() == View.VISIBLE) {
                cartQuantity.setText(Utils.localize(String.valueOf(CacheUtil.getInstance().getCartQuantity())));
                cartQuantity.setVisibility(View.VISIBLE);
            }
        }

        // In English the formatted price comes before the translated label, and in other languages
        // the label comes first. An empty cart shows the formatted value of 0.0 instead of asking
        // the presenter for a total.
        if (CacheUtil.getInstance().getCart().size() > 0) {
            if (LocaleUtil.getInstance().isEnglish())
                totalPrice.setText(Utils.getFormattedPrice(menuPresenter.getMenuItemsTotalPrice()) + " " + CacheUtil.getInstance().getTranslations("total", "TOTAL"));
            else
                totalPrice.setText(CacheUtil.getInstance().getTranslations("total", "TOTAL") + " " + Utils.getFormattedPrice(menuPresenter.getMenuItemsTotalPrice()));
        } else {
            if (LocaleUtil.getInstance().isEnglish())
                totalPrice.setText(Utils.getFormattedPrice(0.0) + " " + CacheUtil.getInstance().getTranslations("total", "TOTAL"));
            else
                totalPrice.setText(CacheUtil.getInstance().getTranslations("total", "TOTAL") + " " + Utils.getFormattedPrice(0.0));
        }
    }

    /**
     * On the first view it starts every fetch. On later views of the retained instance it redraws
     * from the lists the presenters already hold.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuPresenter.start();
        if (firstLaunch) {
            menuPresenter.getBestSeller();
            menuPresenter.getDigitalCoupons();
            // Favorites and recent orders belong to an account, so they are fetched only for a
            // signed-in user.
            if (AuthUtil.instance.isSignedIn()) {
                menuPresenter.getFavorites(1);
                menuPresenter.getRecentOrder();
            }
            // The blocker covers the screen until the categories arrive. showMenuCategories with a
            // non-empty list hides it, and showError hides it on failure.
            blocker.setVisibility(View.VISIBLE);
            firstLaunch = false;
            menuPresenter.getMenuCategories(null, null);
            SliderPresenter presenter = (SliderPresenter) sliderPresenter;
            // load the mid banner slider when one is configured, otherwise show an empty banner list
            String midSliderId = CacheUtil.getInstance().cacheSharedPreferences.getString("MidSliderId", "");
            // An empty or missing "MidSliderId" preference means no mid banner. The presenter's
            // banner list is then cleared and passed to its slider view instead of being fetched.
            if (!midSliderId.isEmpty()) {
                new CmsApiCall().getSlider(midSliderId, new MidBannerListener(presenter));
            } else {
                presenter.midBanners.clear();
                presenter.sliderView.showMidBanner(presenter.midBanners);
            }
            presenter.getSlider();
        } else {

            // Redraws every section from data held by the presenters, without network calls. The
            // favorites and recent-order rows are only redrawn for a signed-in user.
            if (AuthUtil.instance.isSignedIn()) {
                showFavorites(menuPresenter.getFavorites());
                showRecentOrders(menuPresenter.getRecentOrders());
            }
            showLatestOffers(menuPresenter.getLatestOffersList());
            showBestSellers(menuPresenter.getBestSellers());
            showMenuCategories(false, menuPresenter.getMenuCategories());
            showSlides(((SliderPresenter) sliderPresenter).slides);
            showMidBanner(((SliderPresenter) sliderPresenter).midBanners);
        }
    }

    /**
     * Gives the usual add-to-cart feedback, then asks the listener to animate the item's image
     * into the cart.
     */
    @Override
    public void addCartItem(MenuItem menuItem, ImageView cartImageView) {
        addCartItem(menuItem);
        listener.addToCart(cartImageView, menuItem.getAttributes().getImage());
    }


    /**
     * Feedback runs on the UI thread because the presenter may call this from another thread. It
     * vibrates, dismisses dialogs, shows a toast, and pushes the cached cart quantity to the
     * activity's badge. A host that is not a MainActivity throws inside the try and is only
     * logged.
     */
    @Override
    public void addCartItem(MenuItem menuItem) {
        try {
            MainActivity activity = ((MainActivity) getActivity());
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                        // Vibrate for 500 ms, or 100 ms before API 26
                        if (v != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                            } else {
                                //deprecated in API 26
                                v.vibrate(100);
                            }
                        }
                        activity.dismissDialogs();
                        Toast.makeText(activity, CacheUtil.getInstance().getTranslations("item_added_to_cart"), Toast.LENGTH_SHORT).show();
                        activity.setCartQuantity(CacheUtil.getInstance().getCartQuantity());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setCartExpiry() {
        if (getActivity() != null)
            ((MainActivity) getActivity()).setCartExpiry();
    }

    @Override
    public void updateCartItem() {

    }

    @Override
    public void hideSearchedMenuItems(MenuCategory menuCategory) {

    }

    /**
     * Selects the tab at categoryRef. Indices at or past the tab count are ignored, so the
     * selection does not change.
     */
    @Override
    public void selectMenuCategory(int categoryRef, MenuCategory menuCategory) {
        try {
            if (tabsLayout != null) {
                if (categoryRef < tabsLayout.getTabCount()) {
                    tabsLayout.selectTab(tabsLayout.getTabAt(categoryRef), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the item screen through MainActivity with the two ids in a bundle, posted to the UI
     * thread.
     */
    @Override
    public void selectMenuItem(final MenuCategory menuCategory, final MenuItem menuItem) {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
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
    public void setMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void setMenuItemTotalPrice(double totalPrice) {

    }

    @Override
    public void selectSize() {

    }

    /**
     * Each tab page registers its adapter here, so notifyAllSavedAdapters can redraw every page
     * when a favorite changes.
     */
    @Override
    public void setTabs(final RecyclerView.Adapter<NewMenuViewHolder> adapter) {
        try {
            if (tabAdapters != null)
                tabAdapters.add(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showHideModifierItemPrice(boolean visible, int modifierItemPrice) {

    }

    /**
     * Redraws every tab after a favorite change. tabLastPosition is forced to -1 so buildTabs
     * rebuilds all tabs, and the saved index keeps the same tab selected. For example, with tab 2
     * selected, buildTabs(2) rebuilds every tab, draws tab 2 as selected, and sets tabLastPosition
     * back to 2. Nothing happens before setupViews has created pagerAdapter.
     */
    @Override
    public void setFavorite(MenuItem menuItem) {
        if (pagerAdapter != null) {
            int lastIndex = tabLastPosition;
            tabLastPosition = -1;
            buildTabs(lastIndex);
            notifyAllSavedAdapters();
            if (cardClose.getVisibility() == View.VISIBLE)
                searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showStoreOpen(boolean open, String message) {

    }

    @Override
    public void showStore(Store store) {

    }

    @Override
    public void showAddress(String address) {

    }

    /**
     * An empty result swaps the list for the empty-state layout. Otherwise a new adapter is built
     * over the results and attached.
     */
    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> menuItems) {
        menuItemSearchShimmer.setVisibility(View.GONE);
        //Shows all menus that match searched string in recycler view
        if (menuItems.isEmpty()) {
            menuItemsSearchList.setVisibility(View.GONE);
            searchEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            menuItemsSearchList.setVisibility(View.VISIBLE);
            searchEmptyLayout.setVisibility(View.GONE);
            searchAdapter = new SearchMenuRecyclerViewAdapter(getActivity(), menuPresenter, menuItems);
            menuItemsSearchList.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMenuCategory(String menuCategoryId) {
        menuPresenter.selectMenuCategory(menuCategoryId);
    }

    /**
     * The presenter maps the item id to its category id. An empty string means no category was
     * found, and then nothing opens.
     */
    @Override
    public void showMenuItem(String menuId) {

        String menuCategoryId = menuPresenter.getMenuCategory(menuId);
        if (!menuCategoryId.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("menu_category_id", menuCategoryId);
            bundle.putString("menu_item_id", menuId);
            ((MainActivity) getActivity()).showMenuItem(bundle);
        }
    }

    /**
     * Goes through the static MainActivity.currentMainActivity rather than getActivity, and does
     * nothing when that is null.
     */
    @Override
    public void showMenuItem(String menu_category_id, String menu_item_id) {
        Bundle bundle = new Bundle();
        bundle.putString("menu_category_id", menu_category_id);
        bundle.putString("menu_item_id", menu_item_id);
        MainActivity activity = MainActivity.currentMainActivity;
        if (activity != null)
            activity.showMenuItem(bundle);
    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> values, String valueToSum, double amountToSum) {

    }

    /**
     * Runs on the UI thread. An empty list changes nothing, so the shimmers and the blocker stay.
     * A non-empty list replaces the category adapter and then consumes any pending deep link.
     */
    @Override
    public void showMenuCategories(boolean isOrderType, final LinkedList<MenuCategory> menuCategories) {
        try {
            BaseActivity activity = ((BaseActivity) getActivity());
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stop animating shimmer item and hide it on the screen
                        if (!menuCategories.isEmpty()) {
                            menuItemSearchShimmer.setVisibility(View.GONE);
                            menuItemShimmer.setVisibility(View.GONE);
                            blocker.setVisibility(View.GONE);
                            Log.e("AAAAAMenuCategories", "AAAA:" + menuCategories.size());
                            menuCategoryItems.setVisibility(View.VISIBLE);
                            newHomeMenuAdapter = new NewHomeMenuAdapter(getActivity(), menuCategories, NewMenuHomePageFragment.this);
                            menuCategoryItems.setAdapter(newHomeMenuAdapter);
                            newHomeMenuAdapter.notifyDataSetChanged();
                            boolean actionTaken = false;
                            // A link containing "categories" is checked before one containing
                            // "item". The stored link and id are cleared only after one of them
                            // acts, so a link that matches neither stays pending for a later call.
                            if (!Values.sDeepLink.isEmpty()) {
                                if (Values.sDeepLink.contains("categories")) {
                                    showMenuCategory(Values.sDeepLinkId);
                                    actionTaken = true;
                                } else if (Values.sDeepLink.contains("item")) {
                                    showMenuItem(Values.sDeepLinkId);
                                    actionTaken = true;
                                }
                                if (actionTaken) {
                                    Values.sDeepLink = "";
                                    Values.sDeepLinkId = "";
                                }
                            }
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list hides both the banner frame and the slider. Otherwise the slider's
     * image loader is initialised, the adapter is set, and it advances every 5000 ms. Tapping a
     * slide opens its URL through showLink, using the same list passed in here.
     */
    @Override
    public void showMidBanner(LinkedList<Slide> slides) {
        if (slides != null) {
            if (slides.size() > 0) {
                covidFrameLayout.setVisibility(View.VISIBLE);
                covidLayoutSlider.setVisibility(View.VISIBLE);
                Slider.init(new SliderImageLoadingService());
                covidLayoutSlider.setAdapter(new CovidSliderNewAdapter(sliderPresenter));
                covidLayoutSlider.setInterval(5000);
                covidLayoutSlider.setOnSlideClickListener(position -> {
                    Slide selectedSlide = slides.get(position);
                    showLink(Uri.parse(selectedSlide.getAttributes().getUrl()));
                });
            } else {
                covidFrameLayout.setVisibility(View.GONE);
                covidLayoutSlider.setVisibility(View.GONE);
            }
        } else {
            covidFrameLayout.setVisibility(View.GONE);
            covidLayoutSlider.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the pager's adapter and restarts the auto-advance. Pending callbacks of the old
     * handler are cleared first, so two runnables never drive the pager at once. With no slides,
     * the pager is only made visible.
     */
    @Override
    public void showSlides(LinkedList<Slide> slides) {
        if (slides.size() > 0) {
            try {
                SliderFragmentStateAdapter sliderFragmentStateAdapter = new SliderFragmentStateAdapter(requireActivity(), sliderPresenter, slides);
                sliderViewPager.setAdapter(sliderFragmentStateAdapter);
                sliderViewPager.setVisibility(View.VISIBLE);
                if (sliderHandler != null) {
                    sliderHandler.removeCallbacksAndMessages(null);
                }
                sliderHandler = new Handler(Looper.getMainLooper());
                sliderHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The pager moves forward every 5000 ms and wraps without animation. For
                        // example, with 3 slides and item 2 showing, 2 + 1 = 3 is not below 3, so
                        // it jumps to item 0.
                        int currentItem = sliderViewPager.getCurrentItem() + 1;
                        if (currentItem >= slides.size()) {
                            sliderViewPager.setCurrentItem(0, false);
                        } else {
                            sliderViewPager.setCurrentItem(currentItem);
                        }
                        sliderHandler.postDelayed(this, 5000);
                    }
                }, 5000);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sliderViewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the loading shimmers and the blocker, so a failed request does not leave the screen
     * covered. It then shows the error in an alert with an empty title.
     */
    @Override
    public void showError(String error) {
        try {
            MainActivity activity = ((MainActivity) getActivity());
            if (activity != null) {
                menuItemSearchShimmer.setVisibility(View.GONE);
                menuItemShimmer.setVisibility(View.GONE);
                blocker.setVisibility(View.GONE);
                activity.dismissDialogs();
                activity.showAlertDialog("", error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the URI to any app that can view it, using the app's enter transition.
     */
    @Override
    public void showLink(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
    }

    /**
     * Keeps an empty click handler on the blocker, so it consumes taps while it is visible.
     */
    @OnClick(R.id.blocker)
    public void setBlocker() {
    }

    /**
     * The adapter takes only the presenter and reads its items from there. The list passed in only
     * decides whether the row and its labels show.
     */
    @Override
    public void showRecentOrders(LinkedList<MenuItem> menuItems) {
        if (!menuItems.isEmpty()) {
            recentOrderLabel.setVisibility(View.VISIBLE);
            recentOrderLabelViewAll.setVisibility(View.VISIBLE);
            recentOrders.setVisibility(View.VISIBLE);
            menuRecentOrderRecyclerViewAdapter = new MenuRecentOrderRecyclerViewAdapter(getActivity(), menuPresenter);
            recentOrders.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            recentOrders.setAdapter(menuRecentOrderRecyclerViewAdapter);
            menuRecentOrderRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            recentOrderLabelViewAll.setVisibility(View.GONE);
            recentOrderLabel.setVisibility(View.GONE);
            recentOrders.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the recent orders row: the coupon adapter reads from the presenter, and the
     * list only sets visibility.
     */
    @Override
    public void showLatestOffers(List<Campaign> campaigns) {
        if (!campaigns.isEmpty()) {
            couponLabel.setVisibility(View.VISIBLE);
            digitalCoupons.setVisibility(View.VISIBLE);
            menuCouponRecyclerViewAdapter = new MenuCouponRecyclerViewAdapter(getActivity(), menuPresenter);
            digitalCoupons.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            digitalCoupons.setAdapter(menuCouponRecyclerViewAdapter);
            menuCouponRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            couponLabel.setVisibility(View.GONE);
            digitalCoupons.setVisibility(View.GONE);
        }
    }

    /**
     * The favorites adapter is also built from the presenter alone. An empty list hides the row,
     * its label and its view-all link.
     */
    @Override
    public void showFavorites(LinkedList<Favorite> favorites) {
        if (!favorites.isEmpty()) {
            this.favorites.setVisibility(View.VISIBLE);
            tvViewAllFavorites.setVisibility(View.VISIBLE);
            favoritesLabel.setVisibility(View.VISIBLE);
            menuFavoritesRecyclerViewAdapter = new MenuFavoritesRecyclerViewAdapter(getActivity(), menuPresenter);
            this.favorites.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            this.favorites.setAdapter(menuFavoritesRecyclerViewAdapter);
            menuFavoritesRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            this.favorites.setVisibility(View.GONE);
            tvViewAllFavorites.setVisibility(View.GONE);
            favoritesLabel.setVisibility(View.GONE);
        }
    }

    /**
     * An empty best-seller list hides the popular row together with its label and its view-all
     * link.
     */
    @Override
    public void showBestSellers(LinkedList<MenuItem> bestSellers) {
        if (!bestSellers.isEmpty()) {
            Utils.longError("AAAAA went here?");
            popularNowLabel.setVisibility(View.VISIBLE);
            popularNowViewAll.setVisibility(View.VISIBLE);
            popularNow.setVisibility(View.VISIBLE);
            menuPopularRecyclerViewAdapter = new MenuPopularRecyclerViewAdapter(getActivity(), menuPresenter);
            popularNow.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            popularNow.setAdapter(menuPopularRecyclerViewAdapter);
            menuPopularRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            popularNowLabel.setVisibility(View.GONE);
            popularNowViewAll.setVisibility(View.GONE);
            popularNow.setVisibility(View.GONE);
        }
    }

    /**
     * A presenter of any other type fails the cast with ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        menuPresenter = (MenuContract.Presenter) presenter;

    }

    /**
     * Expects a MainActivity host, because it dismisses its dialogs before showing the toast.
     */
    @Override
    public void showMessage(String message) {
        MainActivity activity = ((MainActivity) getActivity());
        activity.dismissDialogs();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets up the whole view: the layout variant for the home screen design, the search list, the
     * slider heights, the tab pager, and every click and text listener.
     */
    @Override
    public void setupViews() {

        // The "option-4" design (case is ignored) shows the option4 block and hides the app bar
        // and the total bar. Any other design does the reverse.
        if (CacheUtil.getInstance().getApplication().getAttributes().getHomeScreenDesign().equalsIgnoreCase("option-4")) {
            appBarLayout.setVisibility(View.GONE);
            totalContainer.setVisibility(View.GONE);
            option4.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
            totalContainer.setVisibility(View.VISIBLE);
            option4.setVisibility(View.GONE);
        }

        FragmentActivity activity = getActivity();
        MenuContract.Presenter presenter = menuPresenter;
        LinkedList<MenuItem> list = new LinkedList<>();

        // The search list gets no adapter here; showSearchedMenuItems attaches one when there are
        // results.
        searchAdapter = new SearchMenuRecyclerViewAdapter(activity, presenter, list);
        searchLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        menuItemsSearchList.setLayoutManager(searchLinearLayoutManager);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // slider height is half the screen width
        int height = displayMetrics.widthPixels / 2;

        // For example, on a screen 1080 pixels wide, the top slider, the mid banner and the
        // placeholder are each 540 pixels tall.
        sliderViewPager.getLayoutParams().height = height;
        covidLayoutSlider.getLayoutParams().height = height;
        sliderPlaceholder.getLayoutParams().height = height;


        pagerAdapter = new NewMenuViewPagerAdapter(getActivity(), getActivity(), this);
        // The pager adapter shares this fragment's menu presenter.
        pagerAdapter.presenter = menuPresenter;
        viewPager.setAdapter(pagerAdapter);

        // Each tab gets a custom view from the pager adapter, drawn as selected when its position
        // equals tabLastPosition. On the first attach that field is -1, so no tab looks selected
        // until buildTabs runs from onPageSelected.
        new TabLayoutMediator(tabsLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                TabModel model = pagerAdapter.getTabView(position, position == tabLastPosition);
                tab.setCustomView(model.tab);
            }
        }).attach();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                                   @Override
                                                   public void onPageSelected(int position) {
                                                       if (cardClose.getVisibility() == View.VISIBLE) {
                                                           dontAnimate = false;
                                                           cardClose.performClick();
                                                       }
                                                       buildTabs(position);
                                                   }
                                               }
        );

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed while the search card is open goes to the presenter. When it holds no
                // results yet, a shimmer stands in until showSearchedMenuItems answers.
                if (s.length() > 0) {
                    if (cardClose.getVisibility() == View.VISIBLE) {
                        noSearchLayout.setVisibility(View.GONE);
                        withSearchLayout.setVisibility(View.VISIBLE);

                        if (menuPresenter.getSearchItemsSize() == 0) {
                            searchEmptyLayout.setVisibility(View.GONE);
                            menuItemSearchShimmer.setVisibility(View.VISIBLE);
                        }
                        menuPresenter.search(s.toString());
                    }
                } else {
                    // Emptying the text while the card is open resets the result panes through
                    // cardClose. dontAnimate keeps the field expanded and focused.
                    if (cardClose.getVisibility() == View.VISIBLE) {
                        dontAnimate = true;
                        cardClose.performClick();
                    }
                }
            }
        });

        // Gaining focus expands the search card unless dontAnimate is set.
        searchText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (!dontAnimate)
                    cardSearched();

            }
        });
        tvViewAllFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FavoritesActivity.class);
                startActivity(intent);
            }
        });

        // Signed-in users go to their orders. Others go to sign-in, with extras that tell
        // AuthActivity which flow to use.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AuthUtil.instance.isSignedIn()) {
                    Intent intent = new Intent(getActivity(), OrdersActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AuthActivity.class);
                    intent.putExtra("sign_in", true);
                    intent.putExtra("settings", true);
                    intent.putExtra("fromNormal", true);
                    startActivity(intent);
                    getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
                }
            }
        });


        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
            }
        });

        leaveReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        // Same sign-in gate as history, leading to the account screen instead.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AuthUtil.instance.isSignedIn()) {
                    Intent intent = new Intent(getActivity(), AccountActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AuthActivity.class);
                    intent.putExtra("sign_in", true);
                    intent.putExtra("settings", true);
                    intent.putExtra("fromNormal", true);
                    startActivity(intent);
                    getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
                }
            }
        });

        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showCart();
            }
        });

        // Both this button and browseMenu open the menu browser at index 0.
        checkOutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.currentMainActivity.browseMenuFragment(0);
            }
        });
        findBranches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BranchesActivity.class));
                getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        browseMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.currentMainActivity.browseMenuFragment(0);
            }
        });

        btnViewBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.currentMainActivity.showCart();
            }
        });

        // Opens a dialog that lists the presenter's best sellers under the translated header;
        // dismissing it needs no action here.
        popularNowViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String headerName = CacheUtil.getInstance().getTranslations("popular_now_caps", "POPULAR NOW");
                LinkedList<MenuItem> menuItemLinkedList = menuPresenter.getBestSellers();
                PopularNowDialogFragment.OnPopularActionListener onPopularActionListener = new PopularNowDialogFragment.OnPopularActionListener() {
                    @Override
                    public void dismissPopular() {

                    }
                };
                PopularNowDialogFragment popularDialogFragment = new PopularNowDialogFragment(headerName, menuItemLinkedList, onPopularActionListener);
                popularDialogFragment.show(requireActivity().getSupportFragmentManager(), PopularNowDialogFragment.class.getSimpleName());
            }
        });

        // Reuses the popular-now dialog with the recent orders and the order-again header.
        recentOrderLabelViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String headerName = CacheUtil.getInstance().getTranslations("order_again_caps", "ORDER AGAIN");
                LinkedList<MenuItem> menuItemLinkedList = menuPresenter.getRecentOrders();
                PopularNowDialogFragment.OnPopularActionListener onPopularActionListener = new PopularNowDialogFragment.OnPopularActionListener() {
                    @Override
                    public void dismissPopular() {

                    }
                };
                PopularNowDialogFragment popularDialogFragment = new PopularNowDialogFragment(headerName, menuItemLinkedList, onPopularActionListener);
                popularDialogFragment.show(requireActivity().getSupportFragmentManager(), PopularNowDialogFragment.class.getSimpleName());
            }
        });

    }


    /**
     * Does nothing unless the search is open. The result panes and the tabs are always reset.
     * Unless dontAnimate is set, it also hides the close button and the field, fades the
     * order-type card back in, shrinks the card to its start width, and clears the text. The close
     * button is hidden before the text is cleared, so the watcher's empty-text branch finds the
     * search closed and does not click again.
     */
    @OnClick(R.id.card_close)
    public void cardClose() {
        if (cardClose.getVisibility() == View.VISIBLE) {
            searchEmptyLayout.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.VISIBLE);
            withSearchLayout.setVisibility(View.GONE);
            tabsLayout.setVisibility(View.GONE);
            if (!dontAnimate) {
                cardClose.setVisibility(View.GONE);
                searchText.setVisibility(View.GONE);

                animateOrderTypeContainer(false);
                animateCard(getResources().getDimensionPixelSize(R.dimen.search_bar_start_width), false);
                searchText.setText("");
            }
            dontAnimate = false;
        }
    }


    @OnClick(R.id.withSearchLayout)
    public void wSearchLayout() {
        // intentionally empty
    }

    /**
     * The flags tell the activity's location flow that it was started from the menu.
     */
    @OnClick(R.id.card_order_type)
    public void cardOrderTypeClicked() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("home", false);
        bundle.putBoolean("menu", true);
        bundle.putBoolean("cart", false);
        bundle.putBoolean("payment", false);
        ((MainActivity)getActivity()).initializeLocation(bundle);
    }

    /**
     * Does nothing when the search is already open. The text is cleared while the close button is
     * still hidden, so the watcher ignores the change. The card then grows to the measured width
     * of its parent while the order-type card fades out.
     */
    private void cardSearched() {
        if (cardClose.getVisibility() != View.VISIBLE) {
            searchText.setText("");
            cardClose.setVisibility(View.VISIBLE);
            searchText.setVisibility(View.VISIBLE);

            double totalWidth = ((View) searchCardContainer.getParent()).getMeasuredWidth();
            animateCard((int) totalWidth, true);
            animateOrderTypeContainer(true);
        }
    }

    @OnClick(R.id.card_search)
    public void cardSearchClicked() {
        cardSearched();
    }

    /**
     * Animates the search card's width from its current width to expandTo over 600 ms, easing out,
     * by rewriting the layout width on each frame. For example, 200 to 1000 pixels moves fast at
     * first and slows near 1000. At the end, focus is requested when isAnimated is true and
     * cleared otherwise. The focus listener then calls cardSearched, which is a no-op because the
     * close button is already visible.
     */
    public final void animateCard(int expandTo, boolean isAnimated) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(searchCardContainer.getWidth(), expandTo);
        valueAnimator.setDuration(600);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = searchCardContainer.getLayoutParams();
                layoutParams.width = val;
                searchCardContainer.requestLayout();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isAnimated)
                    searchText.requestFocus();
                else
                    searchText.clearFocus();
            }
        });
        valueAnimator.start();
    }

    /**
     * Fades the order-type card out when isAnimated is true and in when it is false, over 600 ms.
     * setFillAfter keeps the final alpha after the animation ends, so the card stays invisible
     * while the search is open.
     */
    public final void animateOrderTypeContainer(boolean isAnimated) {
        AlphaAnimation animation ;
        if(isAnimated)
            animation = new AlphaAnimation(1f, 0f);
        else
            animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(600);
        animation.setFillAfter(true);
        orderTypeContainer.startAnimation(animation);

    }

    /**
     * Rebuilds tab custom views, either all tabs or only the tabs whose selected state changes.
     * For example, with tabLastPosition 1 and position 3, only tabs 1 and 3 are rebuilt: tab 1 is
     * drawn unselected and tab 3 selected, and their cards replace entries 1 and 3. A partial
     * build needs cardViewList to hold one card per tab from an earlier full build; otherwise
     * set(i) throws.
     */
    public final void buildTabs(int position) {
        // first run or full rebuild
        if (tabLastPosition == -1) {
            cardViewList.clear();
        }

        for (int i = 0; i < tabsLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabsLayout.getTabAt(i);
            if (tabLastPosition == -1) {
                tab.setCustomView(null);
                TabModel model = pagerAdapter.getTabView(i, position == i);
                cardViewList.add(model.card);
                tab.setCustomView(model.tab);
            } else {
                if (i == tabLastPosition || i == position) {
                    tab.setCustomView(null);
                    TabModel model = pagerAdapter.getTabView(i, position == i);
                    cardViewList.set(i, model.card);
                    tab.setCustomView(model.tab);
                }
            }
        }
        // Every card, rebuilt or not, gets the current latestButtonAlpha.
        for (int i = 0, s = cardViewList.size(); i < s; i++) {
            cardViewList.get(i).setAlpha(latestButtonAlpha);
            cardViewList.get(i).invalidate();
        }
        // Remembered so the next call knows which tab to draw as unselected.
        tabLastPosition = position;
    }


    /**
     * Redraws every registered tab page. Null entries are skipped, and any exception is only
     * logged.
     */
    public void notifyAllSavedAdapters() {
        try {
            if(tabAdapters !=null){
                for (int i = 0, s = tabAdapters.size(); i < s; ++i) {
                    if (tabAdapters.get(i) != null)
                        tabAdapters.get(i).notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keys without a fallback rely on CacheUtil's own default. The search-empty and row labels
     * pass an explicit fallback text.
     */
    @Override
    public void setupTranslations() {
        checkOut.setText(CacheUtil.getInstance().getTranslations("check_out_caps"));
        ourMenu.setText(CacheUtil.getInstance().getTranslations("our_menu_caps"));
        findA.setText(CacheUtil.getInstance().getTranslations("find_a_caps"));
        promo.setText(CacheUtil.getInstance().getTranslations("promo_caps"));
        findOur.setText(CacheUtil.getInstance().getTranslations("find_our_caps"));
        branches.setText(CacheUtil.getInstance().getTranslations("branches"));
        leaveUs.setText(CacheUtil.getInstance().getTranslations("leave_us_caps"));
        aReview.setText(CacheUtil.getInstance().getTranslations("a_review_caps"));

        searchEmptyText.setText(CacheUtil.getInstance().getTranslations("no_item_found", "No item found"));
        searchEmptyTextDesc.setText(CacheUtil.getInstance().getTranslations("no_item_found_description", "Sorry, we were unable to find something that matches your search."));

        recentOrderLabel.setText(CacheUtil.getInstance().getTranslations("order_again_caps", "ORDER AGAIN"));
        recentOrderLabelViewAll.setText(CacheUtil.getInstance().getTranslations("view_all_caps", "VIEW ALL"));
        popularNowLabel.setText(CacheUtil.getInstance().getTranslations("popular_now_caps", "POPULAR NOW"));
        popularNowViewAll.setText(CacheUtil.getInstance().getTranslations("view_all_caps", "VIEW ALL"));
    }

    @Override
    public void setupFonts() {
    }

    /**
     * Hides the keyboard that the search field opened.
     */
    public void closeKeyboard(View view) {
        Utils.hideKeyboard(getActivity(), view);
    }
}
