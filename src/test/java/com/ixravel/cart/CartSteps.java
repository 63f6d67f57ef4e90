package com.ixravel.cart;

import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.carbless.android.R;
import com.google.gson.Gson;
import com.ixravel.AppTest;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.splash.SplashActivity;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.State;

/**
 * Steps the cart and payment jobs share: the app started through its splash (which loads the
 * menu), a customer registered and verified at the backend with the SMS code it sent and signed in
 * with its token, the main screen, items added from the item screen, and the cart opened from the
 * toolbar.
 */
public abstract class CartSteps extends AppTest {

    private static final AtomicInteger CUSTOMERS = new AtomicInteger();

    /** The app started from its splash and a new verified customer signed in. */
    protected static State.Customer startSignedIn() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        int n = CUSTOMERS.incrementAndGet() + (int) (System.nanoTime() % 1000) * 1000;
        String mobile = String.format("056%07d", n);
        State.Customer customer = backend.state.register("", "secret123", "Omar", "Saleh", mobile,
                "omar" + n + "@example.com");
        backend.state.verify(customer, customer.smsCode);
        SoloAuth.getInstance().login(backend.state.issueToken(customer));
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
        settle();
        return customer;
    }

    /** The main screen, as the onboarding opens it. */
    protected static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /**
     * Opens the item screen on an item and puts it, with its default choices, in the cart by the
     * call the screen's add makes (CacheUtil.addToCart).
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
    protected static com.ixravel.cart.views.CartFragment openCart(MainActivity main) {
        main.cart.performClick();
        settle();
        Fragment top = top(main);
        assertNotNull(top);
        return (com.ixravel.cart.views.CartFragment) top;
    }

    /** Lets the backend answer, then lets a second of the screens' animations pass. */
    protected static void settleScreens() {
        settle();
    }

    protected static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A saved address of the customer, at the backend. */
    protected static State.Address savedAddress(State.Customer customer, String label, double lat, double lng) {
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("label", label);
        attributes.put("line1", label + " St, Riyadh");
        attributes.put("telephone", customer.mobile);
        attributes.put("instructions", "");
        attributes.put("lat", lat);
        attributes.put("long", lng);
        return backend.state.saveAddress(customer, null, attributes);
    }
}
