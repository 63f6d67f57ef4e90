package com.ixravel.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.bumptech.glide.Glide;
import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.ixravel.account.views.AccountActivity;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.auth.views.GuestActivity;
import com.ixravel.base.BaseActivity;
import com.ixravel.cart.views.CartFragment;
import com.ixravel.constants.Values;
import com.ixravel.favorites.FavoritesActivity;
import com.ixravel.feedback.FeedbackActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.history.views.OrderActivity;
import com.ixravel.history.views.OrdersActivity;
import com.ixravel.loyalty.LoyaltyActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.newmenu.NewMenuFragmentCommonListener;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.ratings.views.RatingsBottomSheetDialogFragment;
import com.ixravel.selection.SelectionActivity;
import com.ixravel.settings.SettingsFragment;
import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.SoloApi;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.splash.SplashActivity;
import com.ixravel.subscription.subhome.views.SubscriptionHomeFragment;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.EnvUtil;
import com.ixravel.util.LocaleUtil;
import com.ixravel.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The main screen. It hosts the ordering screens as fragments in one container: the menu home
 * page (or, in subscription mode, the subscription home) at the root, and above it the menu
 * browser, an item, the cart, the order type and the settings, each pushed on the back stack under
 * its class's simple name (cart/views/BackClickListener reads those names). Around them sit a
 * toolbar (drawer, back, title, cart with its badge) and a drawer with the account entries, the
 * mode selection and the language switch.
 *
 * Extras it is opened with (onCreate and, with REORDER_TO_FRONT, onNewIntent): "settings",
 * "cart", "menu" and "home" pick the screen, in that order of precedence; without any of them the
 * screen already shown stays. "forceLocation" asks for the order type when none is chosen yet.
 */
public class MainActivity extends BaseActivity implements MainContract.View, NewMenuFragmentCommonListener {

    /**
     * The live main screen, for callers that hold no reference to it (adapters, the home page's
     * buttons). Cleared when that instance is destroyed.
     */
    public static MainActivity currentMainActivity;

    /**
     * Assigned through setPresenter when MainPresenter is built in onCreate; null before that.
     */
    public MainContract.Presenter mainPresenter;

    /**
     * When the second finger of the environment-switch hold went down, 0 when none is held; see
     * MainActivityEnvironmentTouchListener.
     */
    public long longPressTime = 0L;

    /**
     * Set by the toolbar's back button until the screen it pops has changed, so a second tap
     * meanwhile does not pop a second screen.
     */
    public boolean backClicked = false;

    /**
     * The cart last opened by showCart.
     */
    public CartFragment cartFragment;

    // Bound by MainActivity_ViewBinding
    public NavigationView navigationLayout;
    public DrawerLayout drawerLayout;
    public ConstraintLayout drawerMain;
    public ImageView concept;
    public ImageView scheduleIcon;
    public TextView welcome;
    public TextView customerName;
    public TextView signin;
    public TextView register;
    public TextView guest;
    public TextView history;
    public TextView loyalty;
    public TextView feedback;
    public TextView account;
    public TextView favorites;
    public TextView quickOrderLabel;
    public TextView subscritionsLabel;
    public TextView versionBuild;
    public TextView title;
    public TextView cartQuantity;
    public MaterialCardView quickOrderContainer;
    public MaterialCardView subscriptionsContainer;
    public LinearLayout quickOrder;
    public LinearLayout subscriptions;
    public ConstraintLayout languageContainer;
    public ConstraintLayout bubbleOrderLayout;
    public TextView scheduleOrderLabel;
    public SegmentedButtonGroup languageSegmented;
    public ImageButton menu;
    public MaterialButton back;
    public ConstraintLayout cart;
    public ImageView cartIcon;
    public ImageView dummyImage;
    public TextView activeSubscription;
    public LinearLayout selectionLayout;
    public Toolbar toolbar;

    /**
     * Request code of the location permission and of the location-settings resolution; the order
     * type screen asks for both through this activity with the same code.
     */
    private static final int LOCATION_REQUEST = 1;

    /**
     * Request code of the favourites screen, which hands back an item that must be customised.
     */
    private static final int FAVORITES_REQUEST = 2;

    /**
     * Mode SelectionActivity stores under MODE_KEY: 1 quick order, 2 subscriptions.
     */
    private static final int MODE_SUBSCRIPTIONS = 2;

    /**
     * Flags for the order type screen while the location permission is being asked for; null
     * when no such request is pending.
     */
    private Bundle locationBundle;

    /**
     * The toast of showMessage, kept so hideToast can take it away.
     */
    private Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before the presenter starts: setupViews and setupViewListeners read the bound
        // views, which are null until this runs.
        ButterKnife.bind(this);
        // Also set in onResume, so whichever instance was resumed last wins when two exist for a
        // moment (the language switch starts a new one before finishing this one).
        currentMainActivity = this;

        // The toolbar follows whichever screen the container shows, however it got there (a
        // push, a pop, a new root or the system restoring the screens).
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // Only screens in the container count; dialog fragments such as the rating sheet
                // resume too and must leave the toolbar alone.
                if (f.getId() == R.id.fragment_container) {
                    updateToolbar(f);
                }
            }
        }, false);

        // The presenter registers itself in mainPresenter, then sets the views up and shows the
        // cart badge.
        new MainPresenter(this);
        mainPresenter.start();
        setupFonts();

        // A recreated activity gets its screens back from the fragment manager.
        if (savedInstanceState == null) {
            handleIntent(getIntent(), true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later getIntent then returns this intent's extras, not those of the first launch.
        setIntent(intent);
        // The screens already shown stay; only what the extras ask for is pushed or popped to.
        handleIntent(intent, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentMainActivity = this;
        // Sign-in state may have changed on another screen.
        updateDrawer();
        mainPresenter.getCartQuantity();
        // Asks for a rating of the latest order once it has reached the customer.
        mainPresenter.getOrders();
    }

    @Override
    public void onDestroy() {
        // Ends the presenter's subscription before this instance goes away.
        mainPresenter.unsubscribeAbly();
        // A newer instance may already have taken the reference (the language switch); only this
        // instance's own reference is cleared.
        if (currentMainActivity == this) {
            currentMainActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press alone; no screen is popped.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        // Pops the screen on top of the back stack; at the root this closes the activity.
        super.onBackPressed();
    }

    /**
     * The order type screen asks for the location permission through this activity; a pending
     * initializeLocation goes on to that screen whatever the answer (it then starts from a
     * default position).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != LOCATION_REQUEST) {
            return;
        }
        // The pending flags are cleared before the screen opens, so a second result with the same
        // code cannot open it again.
        if (locationBundle != null) {
            Bundle bundle = locationBundle;
            locationBundle = null;
            forceShowOrderType(bundle);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof OrderTypeFragment) {
                ((OrderTypeFragment) fragment).getLocation();
            }
        }
    }

    /**
     * Request code 1 is the location-settings dialog the order type screen opens through this
     * activity; the location is read again once it closes. Request code 2 is the favourites
     * screen, whose item that must be customised opens here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read again whatever the result code: the customer may or may not have turned the
        // location on.
        if (requestCode == LOCATION_REQUEST) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof OrderTypeFragment) {
                ((OrderTypeFragment) fragment).getLocation();
            }
        } else if (requestCode == FAVORITES_REQUEST && resultCode == RESULT_OK && data != null && data.getBooleanExtra("goToMenuItem", false)) {
            // The favourites screen's extras are renamed to the argument keys MenuItemFragment
            // reads.
            Bundle bundle = new Bundle();
            bundle.putString("menu_category_id", data.getStringExtra("menuCategoryId"));
            bundle.putString("menu_item_id", data.getStringExtra("menuItemId"));
            showMenuItem(bundle);
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // A presenter of any other type throws ClassCastException here.
        mainPresenter = (MainContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {
        // The scheduled-order bubble and its toolbar icon stay hidden: no screen here schedules
        // through them.
        bubbleOrderLayout.setVisibility(View.GONE);
        scheduleIcon.setVisibility(View.GONE);
        activeSubscription.setVisibility(View.GONE);

        cartQuantity.setBackground(Utils.getColorDrawable(CacheUtil.getInstance().getColorMain()));
        cartQuantity.setTextColor(ContextCompat.getColor(this, R.color.white));

        // Without a concept the logo keeps the image set in the layout.
        if (CacheUtil.getInstance().getConcept() != null) {
            Glide.with(this).load(CacheUtil.getInstance().getConcept().getLogo())
                    .placeholder(R.drawable.header_solo).into(concept);
        }

        // Both cards get the same 2 dp stroke; showMode only colours it to mark the mode in use.
        quickOrderContainer.setStrokeWidth(Utils.dpToPx(this, 2));
        subscriptionsContainer.setStrokeWidth(Utils.dpToPx(this, 2));
        showMode();

        // Version text as the settings screen shows it: "(x)" is the version name, "(y)" the
        // version code.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String build = CacheUtil.getInstance().getTranslations("version_build");
            // Worked example: with "v(x) build (y)", version name 2.1 and code 15, the text
            // becomes "v2.1 build 15", each value passed through Utils.localize first.
            build = build.replace("(x)", Utils.localize(info.versionName));
            build = build.replace("(y)", Utils.localize(String.valueOf(info.versionCode)));
            versionBuild.setText(build);
            versionBuild.setVisibility(View.VISIBLE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Position 0 is Arabic and 1 English. Set before the listener is attached, so the
        // initial selection changes nothing.
        languageSegmented.setPosition(LocaleUtil.getInstance().isEnglish() ? 1 : 0, false);

        // Called again in onResume, since sign-in state may change on another screen.
        updateDrawer();
    }

    /**
     * Click and touch handlers of the toolbar and the drawer; MainPresenter.start calls this
     * after setupViews.
     */
    public void setupViewListeners() {
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays set until the next container screen resumes and updateToolbar clears it;
                // taps in between are ignored.
                if (!backClicked) {
                    backClicked = true;
                    onBackPressed();
                }
            }
        });

        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCart();
            }
        });

        // A long two-finger hold on the drawer's concept logo opens the environment switch.
        concept.setOnTouchListener(new MainActivityEnvironmentTouchListener(this));

        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(MainActivity.this, AuthActivity.class);
                // true opens the sign-in tab of the auth screen.
                intent.putExtra("sign_in", true);
                intent.putExtra("fromNormal", true);
                startActivity(intent);
                // Applies to the transition just started, so it must follow startActivity.
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // The second tab of the auth screen is the registration form.
                Intent intent = new Intent(MainActivity.this, AuthActivity.class);
                intent.putExtra("sign_in", false);
                intent.putExtra("fromNormal", true);
                startActivity(intent);
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(MainActivity.this, GuestActivity.class));
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(MainActivity.this, OrdersActivity.class));
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        loyalty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(MainActivity.this, LoyaltyActivity.class));
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(MainActivity.this, FeedbackActivity.class));
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(MainActivity.this, AccountActivity.class));
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // The result comes back in onActivityResult under FAVORITES_REQUEST.
                startActivityForResult(new Intent(MainActivity.this, FavoritesActivity.class), FAVORITES_REQUEST);
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });

        // Both mode cards open SelectionActivity, which stores the mode picked and opens this screen again.
        View.OnClickListener openSelection = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(MainActivity.this, SelectionActivity.class));
            }
        };
        quickOrder.setOnClickListener(openSelection);
        subscriptions.setOnClickListener(openSelection);

        languageSegmented.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Only a change away from the language in use restarts the screen.
                if (position == 0 && LocaleUtil.getInstance().isEnglish()) {
                    // changeLanguage finishes this screen and opens a new one in the chosen
                    // language.
                    changeLanguage("ar");
                } else if (position == 1 && !LocaleUtil.getInstance().isEnglish()) {
                    changeLanguage("en");
                }
            }
        });
    }

    @Override
    public void setupFonts() {
        title.setTypeface(FontHandler.instance.extraboldFont);
        cartQuantity.setTypeface(FontHandler.instance.semiboldFont);
        welcome.setTypeface(FontHandler.instance.mediumFont);
        customerName.setTypeface(FontHandler.instance.extraboldFont);
        signin.setTypeface(FontHandler.instance.regularFont);
        register.setTypeface(FontHandler.instance.regularFont);
        guest.setTypeface(FontHandler.instance.regularFont);
        history.setTypeface(FontHandler.instance.regularFont);
        loyalty.setTypeface(FontHandler.instance.regularFont);
        feedback.setTypeface(FontHandler.instance.regularFont);
        account.setTypeface(FontHandler.instance.regularFont);
        favorites.setTypeface(FontHandler.instance.regularFont);
        quickOrderLabel.setTypeface(FontHandler.instance.semiboldFont);
        subscritionsLabel.setTypeface(FontHandler.instance.semiboldFont);
        versionBuild.setTypeface(FontHandler.instance.regularFont);
    }

    @Override
    public void setupTranslations() {
        // Keys given with a second argument fall back to that English text; the others rely on
        // getTranslations alone.
        welcome.setText(CacheUtil.getInstance().getTranslations("welcome", "Welcome"));
        signin.setText(CacheUtil.getInstance().getTranslations("sign_in"));
        register.setText(CacheUtil.getInstance().getTranslations("register"));
        guest.setText(CacheUtil.getInstance().getTranslations("continue_guest", "Continue as Guest"));
        history.setText(CacheUtil.getInstance().getTranslations("order_history"));
        loyalty.setText(CacheUtil.getInstance().getTranslations("loyalty_page", "Loyalty Page"));
        feedback.setText(CacheUtil.getInstance().getTranslations("leave_review"));
        account.setText(CacheUtil.getInstance().getTranslations("account"));
        favorites.setText(CacheUtil.getInstance().getTranslations("my_favorites"));
        quickOrderLabel.setText(CacheUtil.getInstance().getTranslations("quick_order", "Quick Order"));
        subscritionsLabel.setText(CacheUtil.getInstance().getTranslations("subscriptions", "Subscriptions"));
    }

    /**
     * The cart badge; 0 hides it.
     */
    public void setCartQuantity(int quantity) {
        // Only 0 hides the badge; any other value, negative too, is shown.
        if (quantity == 0) {
            cartQuantity.setVisibility(View.GONE);
        } else {
            cartQuantity.setText(Utils.localize(String.valueOf(quantity)));
            cartQuantity.setVisibility(View.VISIBLE);
        }
    }

    public void showMessage(String message) {
        // Any dialog the base activity shows is closed before the toast goes up.
        dismissDialogs();
        // A toast still showing is not cancelled; only the newest is kept for hideToast.
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Takes away the toast showMessage put up, if it is still showing.
     */
    public void hideToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public void showCartIcon() {
        cart.setVisibility(View.VISIBLE);
    }

    /**
     * The home screen of the mode in use: the subscription home in subscription mode, otherwise
     * the menu home page. Every other screen is closed.
     */
    public void showHome() {
        if (getMode() == MODE_SUBSCRIPTIONS) {
            Fragment root = getSupportFragmentManager().findFragmentByTag(SubscriptionHomeFragment.class.getSimpleName());
            // Root screens are never on the back stack, so a known subscription home is the root
            // and popping everything shows it again.
            if (root != null) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                // showRoot replaces whatever root was shown, such as the menu home page after a
                // mode switch.
                showRoot(new SubscriptionHomeFragment(), SubscriptionHomeFragment.class.getSimpleName());
            }
        } else {
            showMenu();
        }
    }

    /**
     * Back to the menu home page, closing every screen above it; the page already shown is kept,
     * with what it has loaded.
     */
    public void showMenu() {
        // Root screens are never put on the back stack, so a menu home page the fragment manager
        // knows is the root and popping everything shows it again.
        Fragment root = getSupportFragmentManager().findFragmentByTag(NewMenuHomePageFragment.class.getSimpleName());
        if (root != null) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // The page takes this activity as its NewMenuFragmentCommonListener.
            showRoot(new NewMenuHomePageFragment(this), NewMenuHomePageFragment.class.getSimpleName());
        }
    }

    /**
     * The menu browser, opened at the category tab of that index.
     */
    public void browseMenuFragment(int position) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // position is the index of the category tab to open; handleIntent passes 0 for a category
        // deep link.
        showFragment(new NewMenuFragment(position, this), NewMenuFragment.class.getSimpleName());
    }

    /**
     * One item, from the arguments MenuItemFragment reads: "menu_category_id" with
     * "menu_item_id", or "cart_menu_item", "order_type", "favorite".
     */
    public void showMenuItem(Bundle bundle) {
        MenuItemFragment menuItemFragment = new MenuItemFragment(this);
        menuItemFragment.setArguments(bundle);
        // Items stack: opening one from another item pushes a second item screen.
        showFragment(menuItemFragment, MenuItemFragment.class.getSimpleName());
    }

    /**
     * The cart; nothing happens when it is already on top.
     */
    public void showCart() {
        drawerLayout.closeDrawer(GravityCompat.START);
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Only the top screen is checked; a cart lower on the back stack gets a second copy pushed
        // above it.
        if (top instanceof CartFragment) {
            return;
        }
        // The reference always points at the newest cart, even after that cart is popped.
        cartFragment = new CartFragment();
        showFragment(cartFragment, CartFragment.class.getSimpleName());
    }

    /**
     * The order type screen, with the flags of the screen it was opened from ("home", "menu",
     * "cart", "payment"); it closes itself once a type is chosen.
     */
    public void forceShowOrderType(Bundle bundle) {
        OrderTypeFragment orderTypeFragment = new OrderTypeFragment();
        orderTypeFragment.setArguments(bundle);
        showFragment(orderTypeFragment, OrderTypeFragment.class.getSimpleName());
    }

    /**
     * The order type screen once the location permission has been asked for, so its map can
     * start from where the customer is.
     */
    public void initializeLocation(Bundle bundle) {
        // Runtime permissions exist from API 23; below that the permission is granted at install
        // and the screen opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // onRequestPermissionsResult goes on with these flags.
            locationBundle = bundle;
            // The answer comes back in onRequestPermissionsResult under LOCATION_REQUEST.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        } else {
            forceShowOrderType(bundle);
        }
    }

    /**
     * The rating sheet for the latest order; submitting sends the ratings through the presenter.
     */
    public void navigateToOrderRating(List<Rating> ratings) {
        RatingsBottomSheetDialogFragment ratingsFragment = new RatingsBottomSheetDialogFragment();
        ratingsFragment.ratings = ratings;
        ratingsFragment.onSubmit = (dialog, ratedRatings) -> {
            // The sheet is dismissed before the ratings are sent.
            dialog.dismiss();
            mainPresenter.sendOrderFeedback(ratedRatings);
        };
        ratingsFragment.show(getSupportFragmentManager(), RatingsBottomSheetDialogFragment.class.getSimpleName());
    }

    /**
     * Starts the app over after the environment switch changed EnvUtil.customEnvUrl: the cached
     * menu and stores of the old backend are dropped, the API client is rebuilt on the new URL
     * and the splash loads everything again in a fresh task. The process stays, since the new
     * URL is held only in memory.
     */
    public void triggerRebirth() {
        mainPresenter.unsubscribeAbly();
        mainPresenter.clearMenuCache();

        // The cache is cleared first and the clients rebuilt before the splash starts, so its
        // first requests go to the new URL.
        SoloApi.instance = new SoloApi(EnvUtil.getEnvironmentUrl(), CacheUtil.getInstance().getConceptKey());
        // An existing SoloAuth is kept; only a missing one is created.
        if (SoloAuth.ourInstance == null) {
            SoloAuth.ourInstance = new SoloAuth(MainActivity.this);
        }
        ApiConnector.instance = new ApiConnector();
        ApiHeaders.instance = new ApiHeaders(MainActivity.this);

        Intent intent = new Intent(MainActivity.this, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so no screen built against
        // the old backend stays behind the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void menuAnimateAddToCart(String image, int offset, ImageView imageView) {
        // Arguments reordered to animateToCart's image, view, offset.
        animateToCart(image, imageView, offset);
    }

    @Override
    public void addToCart(ImageView imageView, String image) {
        // The home page's quick add calls this from the menu presenter's worker thread.
        runOnUiThread(() -> animateToCart(image, imageView, 0));
    }

    /**
     * Routes an intent's extras and a pending deep link to a screen.
     */
    private void handleIntent(Intent intent, boolean created) {
        // Read once: on creation it picks the root, otherwise it pops back to the menu.
        boolean menuExtra = intent.getBooleanExtra("menu", false);
        // A new screen starts from a root, so back from the settings or the cart leads home.
        if (created) {
            // sDeepLink must never be null: it is compared here without a check, and cleared to an
            // empty string, not null.
            if (Values.sDeepLink.equals("categories")) {
                // The menu browser selects a linked category once its tabs are built; the home
                // page, which has no category tabs, would use the link up first.
                showRoot(new NewMenuFragment(0, this), NewMenuFragment.class.getSimpleName());
            } else if (menuExtra) {
                showMenu();
            } else {
                showHome();
            }
        }
        // On creation the root already answered "menu" and "home", so only "settings" or "cart"
        // are pushed over it.
        if (intent.getBooleanExtra("settings", false)) {
            showFragment(new SettingsFragment(), SettingsFragment.class.getSimpleName());
        } else if (intent.getBooleanExtra("cart", false)) {
            showCart();
        } else if (!created && menuExtra) {
            showMenu();
        } else if (!created && intent.getBooleanExtra("home", false)) {
            showHome();
        }

        // RouterActivity leaves the cart and order links to this screen; the menu pages take the
        // category and item links.
        if (Values.sDeepLink.equals("cart")) {
            // Cleared before the cart opens, so a later intent does not open it again.
            Values.sDeepLink = "";
            showCart();
        } else if (Values.sDeepLink.equals("order")) {
            Intent orderIntent = new Intent(MainActivity.this, OrderActivity.class);
            // The id is read before it is cleared.
            orderIntent.putExtra("order", Values.sDeepLinkId);
            Values.sDeepLink = "";
            Values.sDeepLinkId = "";
            startActivity(orderIntent);
        }

        // The application may require a location before ordering: with no order type chosen yet,
        // the order type screen opens over the home screen.
        if (intent.getBooleanExtra("forceLocation", false) && CacheUtil.getInstance().getOrderType() == OrderType.NONE) {
            // Marks the home screen as the opener; the other flags are set false explicitly.
            Bundle bundle = new Bundle();
            bundle.putBoolean("home", true);
            bundle.putBoolean("menu", false);
            bundle.putBoolean("cart", false);
            bundle.putBoolean("payment", false);
            initializeLocation(bundle);
        }
    }

    /**
     * Pushes a screen over the current one, on the back stack under the given name.
     */
    private void showFragment(Fragment fragment, String name) {
        // Commits even after the state has been saved (results, callbacks off screen); such a
        // change can be lost if the system restores the activity later.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(AnimUtil.inF(), AnimUtil.inS(), AnimUtil.outF(), AnimUtil.outS())
                .replace(R.id.fragment_container, fragment, name)
                .addToBackStack(name)
                .commitAllowingStateLoss();
    }

    /**
     * Makes a screen the root: every pushed screen is closed and the old root replaced.
     */
    private void showRoot(Fragment fragment, String name) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The pop is queued, not immediate; the replace below commits after it, so it replaces the
        // root and not a pushed screen.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Not added to the back stack and not animated: back at a root screen closes the activity,
        // and showMenu relies on roots being off the stack.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, name)
                .commitAllowingStateLoss();
    }

    /**
     * Toolbar for the screen now in the container: the drawer button at the root screens, the
     * back button elsewhere; the cart button everywhere but on the cart.
     */
    private void updateToolbar(Fragment fragment) {
        // The screen has changed, so the toolbar's back button works again.
        backClicked = false;
        boolean root = fragment instanceof NewMenuHomePageFragment || fragment instanceof SubscriptionHomeFragment;
        menu.setVisibility(root ? View.VISIBLE : View.GONE);
        back.setVisibility(root ? View.GONE : View.VISIBLE);
        // Locked closed off the root screens, so a swipe cannot open the drawer where the back
        // button replaces the drawer button.
        drawerLayout.setDrawerLockMode(root ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        cart.setVisibility(fragment instanceof CartFragment ? View.GONE : View.VISIBLE);

        // Screens not listed, the menu home page and an item among them, show no title.
        String text = "";
        if (fragment instanceof NewMenuFragment) {
            text = CacheUtil.getInstance().getTranslations("our_menu_caps", "OUR MENU");
        } else if (fragment instanceof CartFragment) {
            text = CacheUtil.getInstance().getTranslations("my_cart", "My Cart");
        } else if (fragment instanceof OrderTypeFragment) {
            text = CacheUtil.getInstance().getTranslations("order_type_caps", "ORDER TYPE");
        } else if (fragment instanceof SettingsFragment) {
            text = CacheUtil.getInstance().getTranslations("settings", "Settings");
        } else if (fragment instanceof SubscriptionHomeFragment) {
            text = CacheUtil.getInstance().getTranslations("subscriptions", "Subscriptions");
        }
        title.setText(text);
    }

    /**
     * Drawer entries for the sign-in state: the account entries for a customer, the sign-in,
     * register and guest entries otherwise.
     */
    private void updateDrawer() {
        boolean signedIn = AuthUtil.instance.isSignedIn();
        int customerVisibility = signedIn ? View.VISIBLE : View.GONE;
        int guestVisibility = signedIn ? View.GONE : View.VISIBLE;

        customerName.setVisibility(customerVisibility);
        history.setVisibility(customerVisibility);
        loyalty.setVisibility(customerVisibility);
        account.setVisibility(customerVisibility);
        favorites.setVisibility(customerVisibility);
        signin.setVisibility(guestVisibility);
        register.setVisibility(guestVisibility);
        guest.setVisibility(guestVisibility);

        if (signedIn) {
            // Assumes isSignedIn implies a customer is cached.
            Customer customer = AuthUtil.instance.getCustomer();
            customerName.setText(customer.getAttributes().getFirstName() + " " + customer.getAttributes().getLastName());
        }
    }

    /**
     * The selection cards mark the mode in use with the main colour.
     */
    private void showMode() {
        boolean subscriptionMode = getMode() == MODE_SUBSCRIPTIONS;
        // The card not in use gets the background colour, so its stroke blends in and only the
        // chosen mode is outlined.
        quickOrderContainer.setStrokeColor(subscriptionMode ? ContextCompat.getColor(this, R.color.background) : Utils.getColorMain(this));
        subscriptionsContainer.setStrokeColor(subscriptionMode ? Utils.getColorMain(this) : ContextCompat.getColor(this, R.color.background));
    }

    private int getMode() {
        // Missing MODE_KEY means quick order (1); only 2 counts as subscriptions, any other value
        // as quick order.
        return CacheUtil.getInstance().cacheSharedPreferences.getInt("MODE_KEY", 1);
    }

    /**
     * Switches the app language as the sign-in screen does, then opens the main screen again so
     * every view is built in it.
     */
    private void changeLanguage(String toLanguage) {
        HashMap<String, String> params = new HashMap<>();
        // Stored first: setLocale and the isEnglish check below read the new language.
        LocaleUtil.getInstance().setLanguageString(toLanguage);
        params.put("ChangeLanguage", toLanguage.toUpperCase());
        logEventAttributesMetric("ChangeLanguage", params, null, 0);

        LocaleUtil.getInstance().setLocale(this);

        Configuration config = new Configuration();
        config.locale = new Locale(toLanguage);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // Computed after setLanguageString, so the auth client gets the new language: "en-us" for
        // English, otherwise "ar-sa".
        SoloAuth.getInstance().setLanguage(LocaleUtil.getInstance().isEnglish() ? "en-us" : "ar-sa");

        mainPresenter.changeLanguage();
        // Started before finish, so the new instance exists before this one is destroyed and
        // onDestroy leaves currentMainActivity to it.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("home", true);
        startActivity(intent);
        finish();
    }

    /**
     * Flies a copy of an added item's image from its view (moved by offset pixels) to the cart
     * button, then updates the badge.
     */
    private void animateToCart(String image, ImageView from, int offset) {
        int[] origin = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        // Window coordinates; subtracting drawerMain's turns them into translations measured from
        // drawerMain's top-left, where dummyImage starts. Worked example: item at (300, 900),
        // drawerMain at (0, 80), offset 0 gives a start translation of (300, 820).
        drawerMain.getLocationInWindow(origin);
        from.getLocationInWindow(start);
        cartIcon.getLocationInWindow(end);

        ViewGroup.LayoutParams params = dummyImage.getLayoutParams();
        // At least 1 px, so a view not yet laid out cannot make the scale below divide by zero.
        params.width = Math.max(from.getWidth(), 1);
        params.height = Math.max(from.getHeight(), 1);
        dummyImage.setLayoutParams(params);
        Glide.with(this).load(image).placeholder(from.getDrawable()).into(dummyImage);

        // A second add restarts the flight from the new item, resetting the scale and alpha a
        // cut-short run left behind.
        dummyImage.animate().cancel();
        // Pivot at the top-left corner, so the shrinking image stays anchored to the corner the
        // translations aim at.
        dummyImage.setPivotX(0f);
        dummyImage.setPivotY(0f);
        dummyImage.setScaleX(1f);
        dummyImage.setScaleY(1f);
        dummyImage.setAlpha(1f);
        dummyImage.setTranslationX(start[0] - origin[0] + offset);
        dummyImage.setTranslationY(start[1] - origin[1] + offset);
        dummyImage.setVisibility(View.VISIBLE);

        // Shrinks the copy to the cart icon's width; a 240 px image flying to a 48 px icon ends at
        // scale 0.2.
        float scale = (float) Math.max(cartIcon.getWidth(), 1) / params.width;
        dummyImage.animate()
                .translationX(end[0] - origin[0])
                .translationY(end[1] - origin[1])
                .scaleX(scale)
                .scaleY(scale)
                .alpha(0.3f)
                .setDuration(800L)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        dummyImage.setVisibility(View.INVISIBLE);
                        // The badge changes only when the image lands, read from the cache at that
                        // moment.
                        setCartQuantity(CacheUtil.getInstance().getCartQuantity());
                    }
                })
                .start();
    }
}
