package com.ixravel.payment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;

import java.util.List;
import java.util.Set;

/**
 * Screen side of the payment flow; the presenter drives it through these callbacks and the view
 * only renders what it is given.
 */
public interface PaymentContract$View extends BaseView<PaymentContract$Presenter> {

    void showError(String message);

    void showMessage(String message);

    void showCompleted( String orderId, OrderType orderType);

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

    void showPaymentTypes(Set<PaymentType> paymentTypes);

    void setSchedule();

    void sendOrder();

}
