/*
 * Binds one store row: setStore shows the name, address, phone and distance, chooses which of
 * today's opening-hour lines to show, and sets an OPEN or CLOSED badge. The card outline marks the
 * selected row. Clicks on the row and on the phone number go back to the presenter by adapter
 * position. Hour text, translations and the main color come from the Utils and CacheUtil helpers.
 * The OrderContract.View callbacks it overrides do no view work, apart from setPresenter storing
 * the presenter.
 */
package com.ixravel.order.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.util.Utils;
import com.ixravel.order.OrderContract;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public class StoreViewHolder extends RecyclerView.ViewHolder implements OrderContract.View {
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.distance)
    public TextView distance;
    @BindView(R.id.telephone)
    public TextView telephone;
    @BindView(R.id.hours)
    public TextView hours;
    @BindView(R.id.pickup_hours)
    public TextView pickupHours;
    @BindView(R.id.delivery_hours)
    public TextView deliveryHours;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.distance_container)
    public MaterialCardView distanceContainer;
    @BindView(R.id.open_closed)
    public TextView openClosed;
    @BindView(R.id.open_closed_container)
    public MaterialCardView openClosedContainer;


    /**
     * Target of both click listeners; setPresenter replaces it.
     */
    public OrderContract.Presenter orderPresenter;

    public StoreViewHolder(Context context, OrderContract.Presenter orderPresenter, android.view.View inflate) {
        super(inflate);
        ButterKnife.bind(this, inflate);
        this.orderPresenter = orderPresenter;
    }

    @Override
    public void showRatings(OrderStatus status, List<Rating> ratings) {

    }

    @Override
    public void setPresenter(Object presenter) {
        this.orderPresenter = (OrderContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void setupTranslations() {
    }

    @Override
    public void setupFonts() {
    }

    @Override
    public void showStatus(OrderStatus status) {

    }

    @Override
    public void saveAddress(String address) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showDriver(LatLng driverCoordinates) {

    }

    @Override
    public void showOrderTypes(LinkedHashSet<OrderType> orderTypes) {

    }

    @Override
    public void selectAddressHome(Address address) {

    }

    @Override
    public void selectAddressOther(Address address) {

    }

    @Override
    public void selectStore(int position, Store store) {

    }

    @Override
    public void updateAddAddress(Address address, android.location.Address addressDetails) {

    }

    @Override
    public void saveAddress(Address address) {

    }

    @Override
    public void showOrderStatuses(LinkedList<OrderStatus> allStatuses) {
    }

    @Override
    public void updateAddress(String address) {

    }

    @Override
    public void showOrders() {

    }

    @Override
    public void showOrder(OrderDetails details) {

    }

    @Override
    public void showLocation(boolean isDefault, LatLng currentLocation, String defaultLocation) {

    }

    @Override
    public void showStores(LinkedList<Store> stores) {

    }

    @Override
    public void showAddresses(LinkedList<Address> storeAddresses, LinkedList<Address> otherAddresses) {

    }

    @Override
    public void updateDriver(LatLng latLng) {

    }


    @Override
    public void showPhoneNumberError(String error) {

    }


    @Override
    public void callStore(Store store) {

    }

    @Override
    public void updateMap(OrderType orderType, LatLng startingLocation, LatLng endingLocation, LatLngBounds bounds) {

    }

    @Override
    public void showStore(boolean isOpen, Store store, String errorMessage) {
    }

    @Override
    public void deleteUnavailableItems() {

    }

    @Override
    public void showUnavailableMenuItems() {
    }

    /**
     * A null store hides the whole card, so a row can stay in the list without showing anything. A
     * non-null bind sets the visibility of every hour line, the distance and the card, since a
     * reused holder may carry the previous store's state.
     */
    public void setStore(final Store store, boolean isSelected) {
        if (store != null) {
            if (isSelected) {
                // The outline uses the cached main color for the selected row and is transparent
                // otherwise, so a recycled holder drops an old highlight.
                card.setStrokeColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
            } else {
                card.setStrokeColor(ContextCompat.getColor(itemView.getContext(), android.R.color.transparent));
            }

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so day runs from 0 to 6 with
            // Sunday first; it indexes the per-day opening-hour lists.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            if (day < 0) day = 0;

            // A kind of hours counts as available only if its list has an entry for today; on
            // Wednesday (day 3), a pickup list of 7 entries qualifies and a list of 3 does not.
            boolean isPickupAvailable = store.getAttributes().openingHoursPickup != null && day < store.getAttributes().openingHoursPickup.size();
            boolean isDeliveryAvailable = store.getAttributes().openingHoursDeliver != null && day < store.getAttributes().openingHoursDeliver.size();
            boolean isUtcAvailable = store.getAttributes().openingHoursUtc != null && day < store.getAttributes().openingHoursUtc.size();
            boolean isOpen = false;

            // A single combined hours line is shown only when neither pickup nor delivery has an
            // entry for today but the UTC list does. If none of the three has one, the else branch
            // hides all three lines.
            if (!isPickupAvailable && !isDeliveryAvailable && isUtcAvailable) {
                String hoursUtc = Utils.getOpeningHours(store);
                // An empty result from getOpeningHours shows "-" so the line does not render
                // blank.
                hoursUtc = hoursUtc.isEmpty() ? "-" : hoursUtc;
                hours.setText(hoursUtc);
                hours.setVisibility(View.VISIBLE);
                deliveryHours.setVisibility(View.GONE);
                pickupHours.setVisibility(View.GONE);

                // getOpen decides the badge here; when it is false, isOpen stays false and the
                // CLOSED style is applied below.
                if (store.getAttributes().getOpen()) {
                    // Uses the same OPEN colors and translation key, with "OPEN" as the fallback,
                    // as the pickup branch below.
                    openClosedContainer.setCardBackgroundColor(Color.parseColor("#0D10C735"));
                    openClosed.setText(CacheUtil.getInstance().getTranslations("open_caps", "OPEN"));
                    openClosed.setTextColor(Color.parseColor("#10C735"));
                    isOpen = true;
                }
            } else {
                // Hides the combined line so only the per-kind lines below can show.
                hours.setVisibility(View.GONE);

                // Delivery and pickup lines are shown independently, each with a translated prefix
                // that falls back to "Delivery" or "Pickup", followed by the formatted open and
                // close times.
                if (isDeliveryAvailable) {
                    String deliveryHoursValue = Utils.formatOpenHours(store.getAttributes().openingHoursDeliver.get(day).getOpen(),
                            store.getAttributes().openingHoursDeliver.get(day).getClosed());
                    deliveryHours.setText(CacheUtil.getInstance().getTranslations("delivery", "Delivery") + ": " + deliveryHoursValue);
                    deliveryHours.setVisibility(View.VISIBLE);
                } else {
                    deliveryHours.setVisibility(View.GONE);
                }

                if (isPickupAvailable) {
                    String pickupHoursValue = Utils.formatOpenHours(store.getAttributes().openingHoursPickup.get(day).getOpen(),
                            store.getAttributes().openingHoursPickup.get(day).getClosed());
                    pickupHours.setText(CacheUtil.getInstance().getTranslations("pickup", "Pickup") + ": " + pickupHoursValue);
                    pickupHours.setVisibility(View.VISIBLE);

                    // Only the pickup flag can set isOpen in this branch; a store with delivery
                    // hours alone keeps isOpen false and shows CLOSED.
                    if (store.getAttributes().getOpenPickup()) {
                        openClosedContainer.setCardBackgroundColor(Color.parseColor("#0D10C735"));
                        openClosed.setText(CacheUtil.getInstance().getTranslations("open_caps", "OPEN"));
                        openClosed.setTextColor(Color.parseColor("#10C735"));
                        isOpen = true;
                    } else {
                        openClosedContainer.setCardBackgroundColor(Color.parseColor("#0DF22424"));
                        openClosed.setText(CacheUtil.getInstance().getTranslations("closed_caps", "CLOSED"));
                        openClosed.setTextColor(Color.parseColor("#F22424"));
                    }
                } else {
                    pickupHours.setVisibility(View.GONE);
                }
            }

            // Applies the CLOSED style whenever no branch set isOpen, which covers a closed UTC
            // store, a delivery-only store and a store with no hours for today.
            if (!isOpen) {
                openClosedContainer.setCardBackgroundColor(Color.parseColor("#0DF22424"));
                openClosed.setText(CacheUtil.getInstance().getTranslations("closed_caps", "CLOSED"));
                openClosed.setTextColor(Color.parseColor("#F22424"));
            }

            if (isSelected) {
                card.setStrokeColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
            } else {
                card.setStrokeColor(ContextCompat.getColor(itemView.getContext(), android.R.color.transparent));
            }

            // Reads the position at click time so the presenter gets the row this holder shows
            // now, not the one it was first bound to.
            container.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    orderPresenter.selectStore(getAdapterPosition());
                }
            });

            name.setText(store.getAttributes().getName());
            // Builds a faint tint of the main color: the mask keeps the RGB bits and the 0D prefix
            // sets a low alpha, so a main color of 0xFF3366CC yields "#0D3366CC".
            distanceContainer.setCardBackgroundColor(Color.parseColor(String.format("#0D%06X", (0xFFFFFF & Utils.getColorMain(itemView.getContext())))));

            name.setText(store.getAttributes().getName());
            String addressLine = store.getAttributes().getLine1();
            addressLine = (addressLine.isEmpty())
                    ? ""
                    : addressLine;
            address.setText(addressLine);
            distanceContainer.setCardBackgroundColor(Color.parseColor(String.format("#0D%06X", (0xFFFFFF & Utils.getColorMain(itemView.getContext())))));

            // When getDistance returns an empty string, the distance text is hidden rather than
            // shown empty.
            String distanceValue = Utils.getDistance(store.getAttributes().getDistance());
            if (!distanceValue.isEmpty()) {
                distance.setText(distanceValue);
                distance.setVisibility(View.VISIBLE);
            } else {
                distance.setVisibility(View.GONE);
            }


            // An empty phone number shows "-", and a click still asks the presenter to call the
            // store at this position.
            telephone.setText(store.getAttributes().getTelephone().isEmpty() ? "-" : store.getAttributes().getTelephone());
            telephone.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    orderPresenter.callStore(getAdapterPosition());
                }
            });

            // Restores the card that a previous bind with a null store may have hidden.
            card.setVisibility(View.VISIBLE);
        } else {
            card.setVisibility(View.GONE);
        }
    }
}
