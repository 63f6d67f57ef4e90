package com.ixravel.cart;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.google.gson.Gson;
import com.ixravel.AppTest;
import com.ixravel.base.BaseActivity;
import com.ixravel.cart.views.CartFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.splash.SplashActivity;
import com.ixravel.upsell.UpsellActivity;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.State;

/**
 * Steps the cart and payment jobs share, taken as a user takes them: the app started through its
 * splash (which loads the menu), a customer registered and verified at the backend with the SMS
 * code it sent and signed in with its token, the main screen, items put in the cart from the item
 * screen, the cart opened from the toolbar, an order type and its store or address chosen on the
 * order type screen, and the way on through upsell to payment.
 */
public abstract class CartSteps extends AppTest {

    /**
     * Shared by every test in the run, so each registered customer gets its own number.
     */
    private static final AtomicInteger CUSTOMERS = new AtomicInteger();

    /** Fixes the backend's clock (which decides which stores are open) at the instant. */
    protected static void backendClock(Instant at) {
        // The clock is fixed in UTC, so the instant reads the same whatever the machine's zone.
        backend.state.setClock(Clock.fixed(at, ZoneOffset.UTC));
    }

    /** The app started from its splash and a new verified customer signed in. */
    protected static State.Customer startSignedIn() {
        // The splash loads the menu that the item and cart screens read later.
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        // The counter plus the clock's last three digits times 1000. For example, counter 3 and
        // nanoTime ending in 457 give 457003, and %07d makes the mobile 0560457003. The clock part
        // varies the numbers between runs against the same backend.
        int n = CUSTOMERS.incrementAndGet() + (int) (System.nanoTime() % 1000) * 1000;
        State.Customer customer = backend.state.register("", "secret123", "Omar", "Saleh",
                String.format("056%07d", n), "omar" + n + "@example.com");
        // Verified with the code the backend stored when it sent the SMS.
        backend.state.verify(customer, customer.smsCode);
        // Signed in before the customer is fetched, so that call goes out with this customer's
        // token.
        SoloAuth.getInstance().login(backend.state.issueToken(customer));
        // The customer is stored in AuthUtil as the app does after sign-in; a failed fetch fails
        // the test.
        new CustomersApiCall().getCustomerById(customer.id, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    String data = ((JSONObject) response).getJSONObject("data").toString();
                    AuthUtil.getInstance().setCustomer(new Gson().fromJson(data, Customer.class));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onError(Object error) {
                throw new AssertionError(String.valueOf(error));
            }
        });
        // Settled so the listener above has run before the customer is returned.
        settle();
        return customer;
    }

    /** A saved address of the customer, at the backend. */
    protected static State.Address savedAddress(State.Customer customer, String label, double lat, double lng) {
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("label", label);
        // This first line is what chooseAddress later looks for, for example "Home St, Riyadh".
        attributes.put("line1", label + " St, Riyadh");
        attributes.put("telephone", customer.mobile);
        attributes.put("instructions", "");
        attributes.put("lat", lat);
        attributes.put("long", lng);
        return backend.state.saveAddress(customer, null, attributes);
    }

    /** The main screen, as the onboarding opens it. */
    protected static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /**
     * Opens the item screen on an item and puts it, with its default choices, in the cart by the
     * call the screen's add makes (CacheUtil.addToCart). The item screen stays open: its own add
     * closes it a second later, which the main screen's clock does not reach here.
     */
    protected static void addItem(MainActivity main, String categoryId, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("menu_category_id", categoryId);
        bundle.putString("menu_item_id", itemId);
        main.showMenuItem(bundle);
        settle();
        MenuItemFragment item = (MenuItemFragment) top(main);
        CacheUtil.getInstance().addToCart(item.menuPresenter.getMenuItem());
    }

    /** Taps the cart in the toolbar: the cart screen. */
    protected static CartFragment openCart(MainActivity main) {
        main.cart.performClick();
        settle();
        return (CartFragment) top(main);
    }

    /** The screen on top of the main screen's container. */
    protected static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the order type in the cart and then the tab of the type: the order type screen. */
    protected static OrderTypeFragment orderTypeScreen(MainActivity main, OrderType orderType) {
        ((CartFragment) top(main)).orderTypeContainer.performClick();
        settle();
        OrderTypeFragment screen = (OrderTypeFragment) top(main);
        ViewGroup tabs = screen.typesContainer;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i).findViewById(R.id.container);
            // Tags are compared by identity, which holds for enum constants; every tab with the
            // type is tapped.
            if (tab.getTag() == orderType) {
                tab.performClick();
            }
        }
        settle();
        return screen;
    }

    /** The rows a list shows, laid out as on a tall screen. */
    protected static List<View> rows(RecyclerView list) {
        // Without a measure and a layout the RecyclerView has no child views. A width of 480 and a
        // height of up to 4000 let it lay out every row at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row with no card view counts. A row with a card counts only while the card is
            // visible, so hidden rows are left out.
            if (list.getChildAt(i).findViewById(R.id.card) == null
                    || list.getChildAt(i).findViewById(R.id.card).getVisibility() == View.VISIBLE) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The row of a list that shows the text. */
    protected static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (visibleTexts(row).contains(text)) {
                return row;
            }
        }
        // The failure lists every row's texts, showing what was there instead.
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    protected static List<List<String>> texts(RecyclerView list) {
        List<List<String>> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(visibleTexts(row));
        }
        return texts;
    }

    /** Pickup, dine-in or curbside at the store of that name: tapped in the list, then confirmed. */
    protected static void chooseStore(MainActivity main, OrderType orderType, String storeName) {
        chooseStore(orderTypeScreen(main, orderType), storeName);
    }

    /** The store with that name, tapped in the order type screen's list, then confirmed. */
    protected static void chooseStore(OrderTypeFragment screen, String storeName) {
        // Tapping the row only selects the store; the confirm button applies it.
        row(screen.storesRecyclerView, storeName).findViewById(R.id.container).performClick();
        settle();
        screen.confirm.performClick();
        settle();
    }

    /** Delivery to the saved address with that first line, tapped in the order type screen's list. */
    protected static void chooseAddress(MainActivity main, String line1) {
        OrderTypeFragment screen = orderTypeScreen(main, OrderType.DELIVERY);
        RecyclerView list = screen.bookmarkedAddressesRecyclerView;
        // For delivery the tap on the address is itself the choice, and no confirm follows.
        row(list, line1).findViewById(R.id.container).performClick();
        settle();
    }

    /**
     * The started activity of the type, taken from all the app has started so far (whichever
     * screen started them, as the splash's own next screen may come late), or null.
     */
    protected static Intent started(Class<? extends Activity> type) {
        // Each getNextStartedActivity call removes the intent it returns. Intents of other types
        // passed over here are therefore lost, and the same intent is never found twice.
        for (Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
             intent != null; intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // Intents without a component are skipped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The started activity of the type, opened as the system would. */
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent intent = started(type);
        assertNotNull(type.getSimpleName() + " was not started", intent);
        T next = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return next;
    }

    /** Picks the time in the cart's schedule panel and confirms it. */
    protected static void scheduleInCart(CartFragment cart, Instant at) {
        // The panel is opened by a tap, but the day and time are set on the fields directly rather
        // than through the pickers. The Calendar uses the default zone.
        cart.withSchedLayout.performClick();
        Calendar day = Calendar.getInstance();
        day.setTime(Date.from(at));
        cart.selectedDay = day;
        cart.selectedTime = Date.from(at);
        cart.confirmButton.performClick();
        settle();
    }

    /** Checks out from the cart and skips the suggestions: the payment screen. */
    protected static PaymentActivity checkout(MainActivity main) {
        ((CartFragment) top(main)).proceed.performClick();
        settle();
        UpsellActivity upsell = follow(UpsellActivity.class);
        upsell.placeOrder.performClick();
        settle();
        return follow(PaymentActivity.class);
    }

    /** The message of the alert the screen shows, or null. */
    protected static String alert(BaseActivity activity) {
        AlertDialog dialog = activity.alertDialog;
        // Null both when no dialog was made and when it has been dismissed.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Null too when the dialog has no message view.
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
