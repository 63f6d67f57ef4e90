/*
 * Drives the cart from the main screen through the steps of CartSteps: each test signs a customer
 * in, fills the cart with addItem, opens it and picks an order type by saved address, store or
 * order-type screen, then reads the cart fragment's views and the CacheUtil singleton. Every click
 * that changes state is followed by settle() before views or the cache are read. Cart rows show
 * whole prices while the totals show two-decimal SAR strings.
 */
package com.ixravel.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.ixravel.addresses.views.AddAddressDialogFragment;
import com.ixravel.addresses.views.AddressesActivity;
import com.ixravel.cart.views.CartDialogFragment;
import com.ixravel.cart.views.CartFragment;
import com.ixravel.cart.views.CartPromoDialogFragment;
import com.ixravel.curbside.CurbsideActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.places.PlacesActivity;
import com.ixravel.places.PlacesPresenter;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.State;

/** The cart's jobs, from the main screen: lines and totals, changes, promotions, schedule and order type. */
public class CartTest extends CartSteps {

    @Test
    public void theCartListsItsItemsWithTheirModifiersAndTheTotals() {
        State.Customer customer = startSignedIn();
        savedAddress(customer, "Home", 24.70, 46.68);
        MainActivity main = main();
        addItem(main, "1", "104");
        addItem(main, "1", "102");
        openCart(main);
        chooseAddress(main, "Home St, Riyadh");

        CartFragment cart = (CartFragment) top(main);
        List<List<String>> lines = texts(cart.cartsList);
        // Each row is read as its visible texts: name, modifiers with counts, quantity and line
        // price. 29 + 21 gives the 50.00 subtotal, the 10.00 delivery fee brings the total to
        // 60.00, and with no promotion the discount row stays hidden.
        assertEquals(Arrays.asList("Burger Meal", "Cola(1), Regular Fries(1)", "1", "29 SAR"), lines.get(0));
        assertEquals(Arrays.asList("Cheese Burger", "Regular(1)", "1", "21 SAR"), lines.get(1));
        assertEquals("50.00 SAR", cart.subtotalPrice.getText().toString());
        assertEquals("10.00 SAR", cart.deliveryPrice.getText().toString());
        assertEquals(View.GONE, cart.discountLayout.getVisibility());
        // VAT is included in the prices, so it is only mentioned under the total
        assertEquals(View.GONE, cart.vatLayout.getVisibility());
        assertEquals("60.00 SAR", cart.total.getText().toString());
    }

    @Test
    public void aQuantityIsChangedAndAnItemDeleted() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        addItem(main, "3", "121");
        openCart(main);
        chooseStore(main, OrderType.PICKUP, "Olaya");
        CartFragment cart = (CartFragment) top(main);

        // Pickup has no delivery fee, so the total is the lines alone: the burger at 21 doubled to
        // 42, plus fries at 7, gives 49, and the badge counts units, 2 + 1 = 3.
        row(cart.cartsList, "Cheese Burger").findViewById(R.id.plus).performClick();
        settle();
        assertEquals(Arrays.asList("Cheese Burger", "Regular(1)", "2", "42 SAR"), visibleTexts(row(cart.cartsList, "Cheese Burger")));
        assertEquals("49.00 SAR", cart.total.getText().toString());
        assertEquals("3", main.cartQuantity.getText().toString());

        // Deleting asks first; only the dialog's positive button removes the line, from both the
        // list and the cached cart, leaving 42.00 and a badge of 2.
        row(cart.cartsList, "French Fries").findViewById(R.id.delete).performClick();
        main.deleteCartDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, rows(cart.cartsList).size());
        assertEquals("42.00 SAR", cart.total.getText().toString());
        assertEquals(1, CacheUtil.getInstance().getCart().size());
        assertEquals("2", main.cartQuantity.getText().toString());

        // the last line deleted leaves the cart empty and the badge gone
        row(cart.cartsList, "Cheese Burger").findViewById(R.id.delete).performClick();
        main.deleteCartDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(View.VISIBLE, cart.empty.getVisibility());
        assertEquals(View.GONE, main.cartQuantity.getVisibility());
    }

    @Test
    public void aPromoCodeIsAppliedAndAnInvalidOneRefused() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "104");
        addItem(main, "1", "102");
        openCart(main);
        chooseStore(main, OrderType.PICKUP, "Olaya");
        CartFragment cart = (CartFragment) top(main);

        // SAVE10 takes 5.00 off the 50.00 subtotal (29 + 21) for 45.00, and the coupon is kept in
        // the cache.
        cart.promoCode.setText("SAVE10");
        cart.applyCode.performClick();
        settle();
        assertEquals("-5.00 SAR", cart.discountPrice.getText().toString());
        assertEquals("45.00 SAR", cart.total.getText().toString());
        assertEquals(View.VISIBLE, cart.promoTextLayout.getVisibility());
        assertEquals("SAVE10", CacheUtil.getInstance().getCoupon().getAttributes().getCode());

        // The button is clicked once more before a new code is typed; after the refused code no
        // discount shows, the total is back to 50.00 and no coupon is cached.
        cart.applyCode.performClick();
        settle();
        cart.promoCode.setText("NOPE");
        cart.applyCode.performClick();
        settle();
        assertEquals("The coupon code NOPE is not valid.", alert(main));
        assertEquals(View.GONE, cart.discountLayout.getVisibility());
        assertEquals("50.00 SAR", cart.total.getText().toString());
        assertEquals(null, CacheUtil.getInstance().getCoupon());
    }

    @Test
    public void aDigitalCouponIsPicked() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "104");
        addItem(main, "1", "102");
        openCart(main);
        chooseStore(main, OrderType.PICKUP, "Olaya");
        CartFragment cart = (CartFragment) top(main);

        // Tapping the campaign row opens the digital coupons dialog, held on the fragment; picking
        // a card and closing the dialog applies it.
        cart.campaignLayout.performClick();
        settle();
        CartPromoDialogFragment promos = cart.digitalCouponsDialogFragment;
        RecyclerView list = promos.getView().findViewById(R.id.recyclerView);
        // free delivery is not offered for a pickup
        assertEquals(2, rows(list).size());
        row(list, "Weekend deal").findViewById(R.id.card).performClick();
        promos.closeButton.performClick();
        settle();

        // The chosen deal, id 801, takes 5.00 off for 45.00, the same as SAVE10 on this cart.
        assertEquals("Weekend deal", cart.campaignName.getText().toString());
        assertEquals("801", CacheUtil.getInstance().getCampaign().getId());
        assertEquals("-5.00 SAR", cart.discountPrice.getText().toString());
        assertEquals("45.00 SAR", cart.total.getText().toString());

        // minus on a line of one changes nothing, and the deal stays
        row(cart.cartsList, "Cheese Burger").findViewById(R.id.minus).performClick();
        settle();
        assertEquals("Weekend deal", cart.campaignName.getText().toString());
        assertEquals("45.00 SAR", cart.total.getText().toString());
    }

    @Test
    public void theOrderIsScheduled() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        addItem(main, "3", "121");
        openCart(main);
        chooseStore(main, OrderType.PICKUP, "Olaya");
        CartFragment cart = (CartFragment) top(main);

        // The time is two hours ahead of the device clock and is picked through scheduleInCart.
        Calendar inTwoHours = Calendar.getInstance();
        inTwoHours.add(Calendar.HOUR_OF_DAY, 2);
        scheduleInCart(cart, inTwoHours.toInstant());

        // the time goes to the backend in UTC
        String utc = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.UTC).format(inTwoHours.toInstant());
        // Only up to the minute is compared, through startsWith, and the stored value is the
        // failure message.
        assertTrue(cart.scheduleTime, cart.scheduleTime.startsWith(utc));
        assertEquals(View.VISIBLE, cart.removeSched.getVisibility());
        assertEquals(Utils.properSchedDate(cart.scheduleTime), cart.schedTime.getText().toString());

        // checkout hands the same scheduled time to the payment screen, which shows its schedule
        // row.
        PaymentActivity payment = checkout(main);
        assertEquals(cart.scheduleTime, payment.scheduleTime);
        assertEquals(View.VISIBLE, payment.schedLayout.getVisibility());
    }

    @Test
    public void deliveryToASavedAddressFindsTheNearestStore() {
        State.Customer customer = startSignedIn();
        // The saved address sits at 24.81, 46.61; choosing it sets delivery, caches Al Malqa as
        // the store and puts the 10.00 fee on the cart.
        savedAddress(customer, "Office", 24.81, 46.61);
        MainActivity main = main();
        addItem(main, "1", "104");
        addItem(main, "1", "102");
        openCart(main);
        chooseAddress(main, "Office St, Riyadh");

        CartFragment cart = (CartFragment) top(main);
        assertEquals(OrderType.DELIVERY, CacheUtil.getInstance().getOrderType());
        assertEquals("Al Malqa", CacheUtil.getInstance().getOrderStore().getAttributes().getName());
        assertEquals("Office St, Riyadh", cart.orderTypeLocation.getText().toString());
        assertEquals("10.00 SAR", cart.deliveryPrice.getText().toString());
    }

    @Test
    public void deliveryToANewPinnedAddressFindsTheNearestStore() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        openCart(main);
        orderTypeScreen(main, OrderType.DELIVERY).add.performClick();
        // The add button starts AddressesActivity; it is built from the intent that started()
        // captured so the test can drive it.
        ActivityController<AddressesActivity> controller = Robolectric.buildActivity(AddressesActivity.class, started(AddressesActivity.class)).setup();
        settle();
        AddressesActivity addresses = controller.get();
        addresses.addAddressContainer.performClick();
        PlacesActivity places = follow(PlacesActivity.class);
        // Robolectric's geocoder shadow is told to answer with this address, so looking up the pin
        // yields its line.
        android.location.Address pinned = new android.location.Address(Locale.US);
        pinned.setAddressLine(0, "9 Prince Sultan Road, Riyadh");
        pinned.setLatitude(24.81);
        pinned.setLongitude(46.61);
        Shadows.shadowOf(((PlacesPresenter) places.placesPresenter).geocoder).setFromLocation(Collections.singletonList(pinned));
        // The map comes to rest with the pin there; the Maps SDK has no server, so its camera-idle call is made for it.
        places.placesPresenter.getAddress(new LatLng(24.81, 46.61));
        // Saving opens AddAddressDialogFragment, found by its class-name tag; submitting it
        // finishes the places screen.
        places.save.performClick();
        settle();
        ((AddAddressDialogFragment) places.getSupportFragmentManager()
                .findFragmentByTag(AddAddressDialogFragment.class.getSimpleName())).submit.performClick();
        settle();
        assertTrue(places.isFinishing());

        // The addresses screen is paused and resumed before the new address row is picked and
        // confirmed.
        controller.pause().resume();
        settle();
        row(addresses.homeAddressesRecyclerView, "9 Prince Sultan Road, Riyadh").findViewById(R.id.container).performClick();
        addresses.addressesContinue.performClick();
        settle();
        assertEquals(OrderType.DELIVERY, CacheUtil.getInstance().getOrderType());
        assertEquals("9 Prince Sultan Road, Riyadh", CacheUtil.getInstance().getOrderAddress().getAttributes().getLine1());
        assertEquals("Al Malqa", CacheUtil.getInstance().getOrderStore().getAttributes().getName());
        assertTrue(addresses.isFinishing());
    }

    @Test
    public void deliveryWhereNoStoreDeliversIsRefused() {
        State.Customer customer = startSignedIn();
        // 21.60, 39.16 is a spot no store delivers to; the translated refusal is shown, the
        // order-type screen stays on top and no address is cached.
        savedAddress(customer, "Beach", 21.60, 39.16);
        MainActivity main = main();
        addItem(main, "1", "102");
        openCart(main);
        chooseAddress(main, "Beach St, Riyadh");

        assertEquals(CacheUtil.getInstance().getTranslations("we_do_not_deliver_to_your_area"), alert(main));
        assertTrue(top(main) instanceof OrderTypeFragment);
        assertEquals(null, CacheUtil.getInstance().getOrderAddress());
    }

    @Test
    public void pickupIsFromTheStoreListWithTheClosedOnesMarked() {
        // Monday 10:00 UTC: Jeddah opens at 15:00
        backendClock(Instant.parse("2026-12-14T10:00:00Z"));
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        openCart(main);
        OrderTypeFragment screen = orderTypeScreen(main, OrderType.PICKUP);
        // Each store row's texts start with its OPEN or CLOSED label; under the fixed clock Olaya
        // comes first and open, Jeddah Corniche third and closed.
        List<List<String>> stores = texts(screen.storesRecyclerView);
        assertEquals(3, stores.size());
        assertEquals("OPEN", stores.get(0).get(0));
        assertTrue(stores.get(0).contains("Olaya"));
        assertEquals("CLOSED", stores.get(2).get(0));
        assertTrue(stores.get(2).contains("Jeddah Corniche"));

        // Picking a store returns to the cart, which labels the order as a pickup from it.
        chooseStore(screen, "Al Malqa");
        CartFragment cart = (CartFragment) top(main);
        assertEquals("PICKUP FROM", cart.orderTypeLabel.getText().toString());
        assertEquals("Al Malqa", cart.orderTypeLocation.getText().toString());
        assertEquals(OrderType.PICKUP, CacheUtil.getInstance().getOrderType());
    }

    @Test
    public void curbsideOpensTheCarScreen() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        openCart(main);
        OrderTypeFragment screen = orderTypeScreen(main, OrderType.CURBSIDE);
        assertEquals(View.VISIBLE, screen.curbsideLayout.getVisibility());

        // choose on the curbside screen starts CurbsideActivity, checked through the intent that
        // started() captured.
        screen.choose.performClick();
        assertNotNull(started(CurbsideActivity.class));
    }

    @Test
    public void itemsNotAvailableAtTheChosenStoreAreListedAndRemoved() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        addItem(main, "3", "122");
        openCart(main);
        // Jeddah Corniche lacks one cart item, so choosing it shows CartDialogFragment listing the
        // missing names, each after a dash.
        chooseStore(main, OrderType.PICKUP, "Jeddah Corniche");

        CartDialogFragment unavailable = (CartDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(CartDialogFragment.class.getSimpleName());
        assertEquals(Arrays.asList("- Onion Rings"), visibleTexts(unavailable.menuItemsContainer));
        // Confirming removes the listed item from the cached cart, keeps the chosen store and
        // closes the dialog.
        unavailable.yes.performClick();
        settle();

        CartFragment cart = (CartFragment) top(main);
        assertEquals(1, CacheUtil.getInstance().getCart().size());
        assertEquals("Cheese Burger", visibleTexts(rows(cart.cartsList).get(0)).get(0));
        assertEquals("Jeddah Corniche", cart.orderTypeLocation.getText().toString());
        assertFalse(((DialogFragment) unavailable).isAdded());
    }
}
