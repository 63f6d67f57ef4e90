/*
 * Shows the customer's saved favorites with live search, an add-to-bag action and a cart badge,
 * driven by a presenter that calls back into the view methods here. onCreate shows a loading
 * overlay and shimmer, then asks the presenter for the first page; showFavorites, showMessage and
 * showError are the calls that clear that overlay. The list passed to the show methods only
 * decides between the list and the empty state; the adapter is just told to refresh. Back and the
 * cart button both return to MainActivity, bringing an existing instance to the front with a flag
 * in its extras.
 */
package com.ixravel.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.LinkedList;

public class FavoritesActivity extends BaseActivity implements FavoritesContract.View {

    //views
    @BindView(R.id.close)
    public TextView close;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.search_empty_text)
    public TextView empty;
    @BindView(R.id.search_empty_layout)
    public LinearLayout searchEmptyLayout;
    @BindView(R.id.recycler_view)
    public SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.search_container)
    public CardView searchContainer;
    @BindView(R.id.search_empty_text_desc)
    public TextView searchEmptyDesc;
    @BindView(R.id.search)
    public EditText search;
    @BindView(R.id.cart_quantity)
    public TextView cartQuantity;
    @BindView(R.id.cart_icon)
    public ImageView cartIcon;
    @BindView(R.id.cart)
    public ConstraintLayout cart;
    @BindView(R.id.dummy_image)
    public ImageView dummyImage;
    @BindView(R.id.new_menu_item_search_shimmer)
    public ShimmerFrameLayout menuItemSearchShimmer;
    @BindView(R.id.blocker)
    public View blockerView;

    /**
     * Replaced by setPresenter, which casts without a check, so passing anything else there fails
     * with ClassCastException.
     */
    public FavoritesContract.Presenter favoritesPresenter;
    /**
     * Created in setupViews; it must exist before showFavorites or showSearchFavorites runs, since
     * both refresh it.
     */
    public FavoritesRecyclerViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        // Binds against the decor view after setContentView so every @BindView field can be found.
        ButterKnife.bind(this, this.getWindow().getDecorView());
        favoritesPresenter = new FavoritesPresenter(this);
        favoritesPresenter.start();
        HashMap<String, String> attributes = new HashMap<>();
        // Assumes a signed-in customer; a null customer would throw here.
        attributes.put("User ID", AuthUtil.getInstance().getCustomer().getId());
        logEventAttributesMetric("MyFavoritesView", attributes, null, 0.0);
        // The blocker covers the screen and swallows taps through its empty click handler until
        // loading ends.
        blockerView.setVisibility(View.VISIBLE);
        menuItemSearchShimmer.setVisibility(View.VISIBLE);
        favoritesPresenter.getFavorites(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart badge each time the screen returns to the foreground, such as after
        // coming back from the cart.
        favoritesPresenter.getCartQuantity();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.favoritesPresenter = (FavoritesContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(v -> {
            onBackPressed();
        });
        // Built with this activity and the presenter rather than with a list.
        adapter = new FavoritesRecyclerViewAdapter(this, favoritesPresenter);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FavoritesActivity.this, MainActivity.class);
                // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a
                // new one; the cart flag travels in the extras.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("cart", true);
                startActivity(intent);
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field leaves search mode and redisplays the presenter's full list;
                // any other text starts a new search on every change.
                if (s.toString().length() == 0) {
                    favoritesPresenter.setToSearch(false);
                    showFavorites(favoritesPresenter.getFavorites());
                } else {
                    favoritesPresenter.searchFavorites(s.toString());
                }
            }
        });
        // Only the search action hides the keyboard, but returning true marks every editor action
        // as handled.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Failures while hiding the keyboard are only printed, never shown to the
                    // user.
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        });
    }

    @Override
    public void setupFonts() {
    }

    @Override
    public void setupTranslations() {
        close.setText(CacheUtil.getInstance().getTranslations("close"));
        title.setText(CacheUtil.getInstance().getTranslations("favorites"));
        empty.setText(CacheUtil.getInstance().getTranslations("no_favorites_available"));
        search.setHint(CacheUtil.getInstance().getTranslations("search_through_your_favorites", "Search through your favorites"));
        searchEmptyDesc.setText(CacheUtil.getInstance().getTranslations("no_item_found_description", "Sorry, we were unable to find something that matches your search."));
    }

    @Override
    public void showFavorites(LinkedList<Favorite> favorites) {
        // Leaves search mode and clears any loading overlay or dialog before refreshing.
        dismissDialogs();
        favoritesPresenter.setToSearch(false);
        blockerView.setVisibility(View.GONE);
        menuItemSearchShimmer.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        // Example: an empty list shows the empty-state layout and hides the list; one or more
        // favorites reverses that.
        if (favorites.size() > 0) {
            searchEmptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            searchEmptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearchFavorites(LinkedList<Favorite> favorites) {
        // With no matches only visibility changes: search mode and adapter contents are left as
        // they were, and the description of the failed search is made visible.
        if (favorites.size() == 0) {
            searchEmptyDesc.setVisibility(View.VISIBLE);
            searchEmptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // Search mode is switched on before the refresh so the adapter redraws with it already
            // set.
            favoritesPresenter.setToSearch(true);
            adapter.notifyDataSetChanged();
            searchEmptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteFavoriteSuccess() {

    }

    @Override
    public void addToCartFavorite(MenuItem menuItem, ImageView item) {
        dismissDialogs();
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            // VibrationEffect exists only from API 26 (O), so older devices use the plain duration
            // call; the two paths vibrate for 500 ms and 100 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //deprecated in API 26
                v.vibrate(100);
            }
        }
        Toast.makeText(this, CacheUtil.getInstance().getTranslations("favorite_added_to_cart"), Toast.LENGTH_SHORT).show();
        // The badge count is read from the cache rather than from the presenter.
        setCartQuantity(CacheUtil.getInstance().getCartQuantity());
    }

    @Override
    public void showMenuItem(String menuCatId, String menuItemId) {
        // Hands the category and item ids back to the starting screen by reusing this activity's
        // own intent with a goToMenuItem flag, then closes.
        setResult(Activity.RESULT_OK, getIntent().putExtra("goToMenuItem", true).putExtra("menuCategoryId", menuCatId).putExtra("menuItemId", menuItemId));
        finish();
    }

    @Override
    public void setCartQuantity(int q) {
        // Zero hides the badge; any other count, such as 3, is passed through Utils.localize and
        // shown.
        if (q == 0) {
            cartQuantity.setVisibility(View.GONE);
        } else {
            cartQuantity.setText(Utils.localize(String.valueOf(q)));
            cartQuantity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCartExpiry() {

    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String metricName, double metricValue) {
        logEventAttributesMetric(eventName, eventAttributes, metricName, metricValue);
    }

    @Override
    public void showMessage(String message) {
        blockerView.setVisibility(View.GONE);
        menuItemSearchShimmer.setVisibility(View.GONE);
        dismissDialogs();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String errorDescription) {
        blockerView.setVisibility(View.GONE);
        menuItemSearchShimmer.setVisibility(View.GONE);
        dismissDialogs();
        // Shown with an empty title; only the description carries the message.
        showAlertDialog("", errorDescription);

    }

    /**
     * It does nothing, so taps on the visible overlay are consumed and reach no view beneath it.
     */
    @OnClick(R.id.blocker)
    public void blocker() {
    }

    @Override
    public void onBackPressed() {
        // Back never calls super: it always returns to MainActivity with a menu flag and finishes
        // this screen, and the close button goes through the same path.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("menu", true);
        startActivity(intent);
        overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
        finish();
    }
}
