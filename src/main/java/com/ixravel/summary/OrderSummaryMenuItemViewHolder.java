/*
 * Holds one row of the order summary list: five TextViews for a menu item's name, quantity, price,
 * modifier items and ingredients, which ButterKnife finds when the holder is built. It implements
 * PaymentContract.View so the adapter can pass it to the presenter's onBindMenuItemViewAtPosition.
 * Every callback of that interface is left empty here, and nothing in this class writes to the
 * five fields.
 */
package com.ixravel.summary;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravel.payment.PaymentContract;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class OrderSummaryMenuItemViewHolder extends RecyclerView.ViewHolder implements PaymentContract.View {

    /**
     * Set once in the constructor; setPresenter does not replace it.
     */
    public PaymentContract.Presenter paymentPresenter;

    /**
     * The fields are public so the binding class can assign them directly; each id is required in
     * the row layout.
     */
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

    public OrderSummaryMenuItemViewHolder(PaymentContract.Presenter paymentPresenter, View itemView) {
        super(itemView);
        // bind must run after super so the fields are filled before the holder is used; it throws
        // if itemView lacks any of the five ids.
        ButterKnife.bind(this, itemView);
        this.paymentPresenter = (paymentPresenter);
    }

    /**
     * Ignores its argument, so the presenter given to the constructor stays in use.
     */
    @Override
    public void setPresenter(PaymentContract.Presenter presenter) {


    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupTranslations() {

    }

    @Override
    public void setSchedule() {

    }

    @Override
    public void showCheckoutPaymentForm(String orderId) {

    }

    @Override
    public void sendOrder() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showPaymentTypes(Set<PaymentType> paymentTypes) {

    }

    @Override
    public void showCompleted(String orderId, OrderType orderType) {

    }

    @Override
    public void showCardFailed() {

    }

    @Override
    public void setStartName(String startName) {

    }

    @Override
    public void setStartAddress(String startAddress) {

    }

    @Override
    public void setEndName(String endName) {

    }

    @Override
    public void setEndAddress(String endAddress) {

    }

    @Override
    public void updateMap(OrderType orderType, LatLng startLocation, LatLng endLocation, LatLngBounds bounds) {

    }

    @Override
    public void showValidateOrderError(List<String> errors) {

    }

    @Override
    public void setTax(boolean inclusive, String taxAmount) {

    }

    @Override
    public void setPriceDetails(double subtotalPrice, double discount, double totalPrice, double deliveryCharge) {

    }

    @Override
    public void initializeTap(String orderId, double total) {

    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName, double eventMetricValue) {

    }
}
