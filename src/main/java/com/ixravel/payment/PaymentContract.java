package com.ixravel.payment;

import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.summary.OrderSummaryMenuItemViewHolder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The payment step: order summary, payment types, totals and sending the order.
 */
public interface PaymentContract {

    /**
     * Screen side of the payment flow; the presenter drives it through these callbacks and the view
     * only renders what it is given.
     */
    interface View extends BaseView<Presenter> {

        void showError(String message);

        void showMessage(String message);

        void showCompleted( String orderId, OrderType orderType);

        /**
         * All validation messages arrive in one list, so the view can show every problem at once.
         */
        void showValidateOrderError(List<String> errors);

        void showCardFailed();

        void showCheckoutPaymentForm(String integration);

        /**
         * Receives both route endpoints plus precomputed bounds so the view can fit the camera without
         * recomputing them.
         */
        void updateMap(OrderType orderType, LatLng startLatLng, LatLng endLatLng, LatLngBounds bounds);

        void setStartName(String name);

        void setEndName(String name);

        void setStartAddress(String address);

        void setEndAddress(String address);

        void setPriceDetails(double subtotal, double delivery, double tax, double total);

        /**
         * Amount is passed as a double, the same unit as the price details shown on screen.
         */
        void initializeTap(String integration, double amount);

        void setTax(boolean isVat, String vat);

        /**
         * A Set holds each payment type once; its order depends on the Set the presenter passes.
         */
        void showPaymentTypes(Set<PaymentType> paymentTypes);

        void setSchedule();

        void sendOrder();

        /**
         * Unlike OrderContract.View, this logEvent has no default body, so every payment view must
         * implement it.
         */
        void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName,
                      double eventMetricValue);

    }

    interface Presenter extends BasePresenter {

        /**
         * Sizes the summary list; positions passed to onBindMenuItemViewAtPosition must stay below
         * this count.
         */
        int getMenuItemsCount();

        double getMenuItemTotalPrice(boolean isUpsell, MenuItem item);

        /**
         * The Geocoder is passed on each call here, unlike OrderContract.Presenter, which takes it
         * once through setGeocoder.
         */
        void getStore(Geocoder geocoder);

        /**
         * Checks that the store is open for the order, then validates and places it.
         */
        void getStoreOpen(boolean scheduleOrder, String scheduleTime);

        /**
         * Adds the upsells chosen to the order placed.
         */
        void sendUpsells();

        void scheduleOrder(Calendar currentCalendar, Calendar selectedCalendar, boolean checkingAvailability);

        double getTotalPrice();

        /**
         * The cash the customer will hand over, for the change.
         */
        void setCashPresented(double cashPresented);

        double getCashPresented();

        void getAddresses(Geocoder geocoder);

        void getPaymentTypes();

        /**
         * Has the server verify the card charge the payment gateway reported.
         */
        void verifyTap(boolean success, String chargeObject);

        void onBindMenuItemViewAtPosition(int position, OrderSummaryMenuItemViewHolder viewHolder);
    }
}
