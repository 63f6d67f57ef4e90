/*
 * Shows one menu item of an order in a list row. The constructor has ButterKnife fill the five
 * text fields from the row view through OrderMenuItemViewHolder_ViewBinding, so the views exist
 * before bind runs. bind reads the item's attributes, modifier items and ingredients, computes the
 * line total and builds two comma-joined lists. Because RecyclerView reuses holders, bind sets
 * each view's text or visibility on every call rather than relying on earlier state.
 */
package com.ixravel.history.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.ixravel.history.OrdersContract;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.LinkedList;
import java.util.List;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.Utils;

/**
 * Row holder for one menu item of an order. It implements OrdersContract.View, but every callback
 * here is empty; the five text views are bound and filled by bind.
 */
public class OrderMenuItemViewHolder extends RecyclerView.ViewHolder implements OrdersContract.View {

    /**
     * Set only by the constructor; setPresenter below does not change it.
     */
    public OrdersContract.Presenter ordersPresenter;

    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.quantity)
    public TextView quantity;
    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.modifier_items)
    public TextView modifierItems;
    @BindView(R.id.ingredients)
    public TextView ingredients;

    public OrderMenuItemViewHolder(Context context, OrdersContract.Presenter ordersPresenter, View itemView) {
        super(itemView);
        // Assigns the @BindView fields from itemView; a layout that lacks any of the five ids
        // fails here, not later in bind.
        ButterKnife.bind(this, itemView);
        this.ordersPresenter = ordersPresenter;
    }

    @Override public void setPresenter(OrdersContract.Presenter presenter) {

    }

    @Override public void setupTranslations() {

    }

    @Override public void setupFonts() {

    }

    @Override public void setupViews() {

    }

    @Override public void showOrders(boolean newestToOldest, LinkedList<OrderHistory> orders) {

    }

    @Override public void showOrder(OrderDetails order, Store store, Address address) {

    }

    @Override public void showMenuItems(OrderDetails order, LinkedList<MenuItem> menuItems) {

    }

    @Override public void showOrderStatuses(LinkedList<OrderStatus> orderStatuses) {

    }

    @Override public void showRatings(OrderStatus orderStatus, List<Rating> ratings) {

    }

    @Override public void updateOrder(int position) {

    }

    @Override public void updateStatus(OrderDetails orderDetails, OrderStatus orderStatus) {

    }

    @Override public void showDriver(LatLng customerLatLng, LatLng driverLatLng) {

    }

    @Override public void updateDriver(LatLng latLng) {

    }

    @Override public void cancel() {

    }

    @Override public void customerArrivedSuccess() {

    }

    @Override public void showCart() {

    }

    @Override public void setCartExpiry() {

    }

    @Override public void selectOrder(OrderHistory order) {

    }

    @Override public void showError(String error) {

    }

    @Override public void showMessage(String message) {

    }

    /**
     * Fills the row with one ordered line: its name, quantity and price, the modifiers taken with
     * their quantities, and the ingredients left out. An order's ingredients are all the removed
     * ones (OrdersPresenter stores them as not selected).
     */
    public void bind(MenuItem menuItem) {
        // Quantity is read once and used both for the label and to multiply the unit price.
        int count = menuItem.getAttributes().getQuantity();
        name.setText(menuItem.getAttributes().getName());
        quantity.setText("x" + Utils.localize(String.valueOf(count)));

        // The line total is unit price times quantity, e.g. a price of 4.5 with quantity 2 gives
        // 9.0, which getFormattedPrice then formats.
        double linePrice = menuItem.getAttributes().getPrice() * count;
        // Only a promo item whose total is exactly 0.0 shows the translated free_caps text; a
        // promo with a non-zero total, or a non-promo item at zero, shows the formatted price.
        if (menuItem.isPromo() && linePrice == 0.0) {
            price.setText(CacheUtil.getInstance().getTranslations("free_caps", "FREE"));
        } else {
            price.setText(Utils.getFormattedPrice(linePrice));
        }

        StringBuilder modifiersBuilder = new StringBuilder();
        for (ModifierItem modifierItem : menuItem.getModifierItems()) {
            // The separator goes before every name but the first, so there is no leading or
            // trailing comma, e.g. A(2), B(1) for two modifiers with quantities 2 and 1, each
            // quantity passed through Utils.localize.
            if (modifiersBuilder.length() > 0)
                modifiersBuilder.append(", ");
            modifiersBuilder.append(modifierItem.getAttributes().getName()).append("(")
                    .append(Utils.localize(String.valueOf(modifierItem.getAttributes().getQuantity()))).append(")");
        }
        modifierItems.setText(modifiersBuilder.toString());
        // Set both ways because a reused row may have shown modifiers for an earlier item.
        modifierItems.setVisibility(modifiersBuilder.length() > 0 ? View.VISIBLE : View.GONE);

        StringBuilder ingredientsBuilder = new StringBuilder();
        for (Ingredient ingredient : menuItem.getIngredients()) {
            // Selected ingredients are skipped before the separator check, so a skipped entry
            // never leaves a stray comma.
            if (ingredient.getAttributes().isSelected())
                continue;
            if (ingredientsBuilder.length() > 0)
                ingredientsBuilder.append(", ");
            ingredientsBuilder.append(ingredient.getAttributes().getName());
        }
        if (ingredientsBuilder.length() > 0) {
            // Any colon is stripped from the translated remove label before the list is appended,
            // so a label of Remove: gives Remove Onion, Tomato.
            ingredients.setText(CacheUtil.getInstance().getTranslations("remove", "Remove").replace(":", "") + " " + ingredientsBuilder);
            ingredients.setVisibility(View.VISIBLE);
        } else {
            ingredients.setVisibility(View.GONE);
        }
    }
}
