/*
 * Shows a full-screen dialog listing menu items chosen by the caller, and reports an added item to
 * the host MainActivity. The caller passes a title, the item list and a dismiss listener through
 * the constructor. onCreate builds a MenuPresenter bound to this view, onCreateView inflates and
 * binds the layout, and onViewCreated starts the presenter. setupTranslations, setupViews, both
 * addCartItem forms and setCartExpiry do work; the other MenuContract.View callbacks are empty.
 * Closing the dialog notifies the listener.
 */
package com.ixravel.newmenu.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.ixravel.base.BaseDialogFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.MenuPresenter;
import com.ixravel.newmenu.adapter.SearchMenuItemAdapter;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PopularNowDialogFragment extends BaseDialogFragment implements MenuContract.View {

    @BindView(R.id.back)
    public MaterialButton backArrow;

    @BindView(R.id.title)
    public TextView mainTitleText;

    @BindView(R.id.cart)
    public ConstraintLayout cartQuantityHolder;

    @BindView(R.id.itemsList)
    public RecyclerView itemsList;

    /**
     * Passed as is to the adapter in setupViews; the no-argument constructor leaves it as an empty
     * list.
     */
    public LinkedList<MenuItem> menuItems;
    /**
     * May be null, because the no-argument constructor passes null; onDismiss checks for this.
     */
    public OnPopularActionListener listener;
    public SearchMenuItemAdapter popularNowAdapter;
    public String title;

    public MenuContract.Presenter menuPresenter;

    /**
     * The framework needs this constructor to recreate the fragment; the result has no title, an
     * empty item list and no listener.
     */
    public PopularNowDialogFragment() {
        this(null, new LinkedList<>(), null);
    }

    public PopularNowDialogFragment(String title, LinkedList<MenuItem> menuItems, OnPopularActionListener listener) {
        this.title = title;
        this.menuItems = menuItems;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps title, menuItems and listener across configuration changes,
        // since they live only in fields, not in arguments.
        setRetainInstance(true);

        // The presenter gets this fragment as its view; it is created before the view exists and
        // started only in onViewCreated.
        menuPresenter = new MenuPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment hands the returned view to its dialog itself.
        View rootView = inflater.inflate(R.layout.activity_popular_now_dialog, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is told before super runs; a system-recreated instance has none.
        if (listener != null) {
            listener.dismissPopular();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, and then the window
        // setup is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window over the whole screen and clears the default dialog background,
            // so only the layout's own background shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting here rather than in onCreate means the bound view fields already exist when the
        // presenter runs.
        menuPresenter.start();
    }

    /**
     * This and the other empty overrides only satisfy MenuContract.View; calls to them have no
     * effect in this dialog.
     */
    @Override
    public void updateCartItem() {
    }

    @Override
    public void selectMenuCategory(int categoryPosition, MenuCategory menuCategory) {
    }

    @Override
    public void hideSearchedMenuItems(MenuCategory menuCategory) {
    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> menuItems) {
    }

    @Override
    public void showFavorites(LinkedList<Favorite> favorites) {
    }

    @Override
    public void showBestSellers(LinkedList<MenuItem> menuItems) {
    }

    @Override
    public void showHideModifierItemPrice(boolean isAddModifier, int modifierID) {
    }

    @Override
    public void setMenuItemQuantity(int quantity) {
    }

    @Override
    public void setMenuItemTotalPrice(double totalPrice) {
    }

    @Override
    public void addCartItem(MenuItem quickAddMenuItem) {
        try {
            // The cast throws ClassCastException if the host is not MainActivity, and the catch
            // below swallows that and any later failure.
            MainActivity dashboard = (MainActivity) getActivity();
            if (dashboard != null) {

                Vibrator v = (Vibrator) dashboard.getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null) {
                    // API 26 and up vibrate for 500 ms at default amplitude; older versions use
                    // the legacy call with 100 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        //deprecated in API 26
                        v.vibrate(100);
                    }
                }

                // Closes the activity's open dialogs, then shows a translated toast and pushes the
                // cached cart count to the activity.
                dashboard.dismissDialogs();

                Toast.makeText(dashboard, CacheUtil.getInstance().getTranslations("item_added_to_cart", "Item added to cart"), Toast.LENGTH_SHORT).show();

                dashboard.setCartQuantity(CacheUtil.getInstance().getCartQuantity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addCartItem(MenuItem quickAddMenuItem, ImageView iv) {
        // The image view is ignored; this form behaves exactly like the single-argument
        // addCartItem.
        addCartItem(quickAddMenuItem);
    }

    @Override
    public void setCartExpiry() {
        try {
            // Delegates to the activity; when the fragment is detached, getActivity returns null
            // and nothing happens.
            MainActivity dashboard = (MainActivity) getActivity();
            if (dashboard != null) {
                dashboard.setCartExpiry();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFavorite(MenuItem menuItem) {
    }

    @Override
    public void logEvent(String event_name, HashMap<String, String> event_attributes, String metric_name, double metric_value) {
    }

    @Override
    public void selectMenuItem(MenuCategory catetory, MenuItem item) {
    }

    @Override
    public void setMenuItem(MenuCategory menuCategory, MenuItem item) {
    }

    @Override
    public void selectSize() {
    }

    @Override
    public void showMessage(String errorMessage) {
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void setupTranslations() {
        // title is null after the no-argument constructor, and TextView.setText(null) then shows
        // empty text.
        mainTitleText.setText(title);
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void showStore(Store store) {
    }

    @Override
    public void setupFonts() {
    }

    @Override
    public void setupViews() {

        try {
            MainActivity dashboard = (MainActivity) getActivity();
            if (dashboard != null) {
                // The cart holder is hidden and the back button shown. The back button only
                // dismisses, which in turn runs onDismiss and tells the listener.
                cartQuantityHolder.setVisibility(View.GONE);
                backArrow.setVisibility(View.VISIBLE);
                backArrow.setOnClickListener(view -> {
                    dismiss();
                });
                // A new adapter is built on each call and replaces any earlier one on itemsList;
                // it receives the activity, the item list and the presenter.
                popularNowAdapter = new SearchMenuItemAdapter(dashboard, menuItems, menuPresenter);
                itemsList.setAdapter(popularNowAdapter);
                popularNowAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showMenuItem(String storeId, String productId) {
    }

    @Override
    public void showMenuCategories(boolean showAnimation, LinkedList<MenuCategory> menuCategories) {
    }

    @Override
    public void showRecentOrders(LinkedList<MenuItem> recentItems) {
    }

    @Override
    public void showLatestOffers(List<Campaign> latestOffers) {
    }

    @Override
    public void showAddress(String address) {
    }

    @Override
    public void showStoreOpen(boolean storeClosed, String message) {
    }

    /**
     * Implemented by the caller to learn when the dialog has been dismissed.
     */
    public interface OnPopularActionListener {
        void dismissPopular();
    }
}
