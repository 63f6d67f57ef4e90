package com.ixravel.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.google.gson.Gson;
import com.ixravel.AppTest;
import com.ixravel.language.LanguageActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.onboarding.views.OnboardingActivity;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.splash.SplashActivity;
import com.ixravel.util.AuthUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.State;

/**
 * Steps the menu jobs share: a first start through the splash (which loads the menu into Room),
 * the language choice and the onboarding, as a user takes them, up to the main screen; a customer
 * signed in as the app's sign-in leaves one; orders a customer placed before.
 */
abstract class MenuSteps extends AppTest {

    static {
        // Retrofit hands its answers to the main looper only on Android, which it tells by this
        // property; the JVM keeps its own value for a -D of it.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Counts the customers made in this JVM, so each one gets its own phone number and email.
     */
    private static final AtomicInteger CUSTOMERS = new AtomicInteger();

    /** The splash of a first start, settled: translations, application, concept and menu are loaded. */
    static Activity startTheApp() {
        // setup() takes the splash through create, start and resume; settle then lets its loading
        // finish.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    /** From the splash, English chosen and the onboarding read through: the main screen it opens. */
    static MainActivity throughToMain(Activity splash) {
        // Robolectric records a started intent rather than opening the screen, so each next screen
        // is built from the recorded intent.
        Intent toLanguage = nextStarted(splash);
        assertEquals(LanguageActivity.class.getName(), toLanguage.getComponent().getClassName());
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, toLanguage).setup().get();
        language.english.performClick();
        language.proceed.performClick();
        settle();

        Intent toOnboarding = nextStarted(language);
        assertEquals(OnboardingActivity.class.getName(), toOnboarding.getComponent().getClassName());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, toOnboarding).setup().get();
        Intent toMain = null;
        // Each onboarding page takes one proceed, and the last one starts the main screen; the
        // loop stops after five taps and the assert below fails if none has started it.
        for (int i = 0; i < 5 && toMain == null; i++) {
            onboarding.proceed.performClick();
            // Only the main looper is idled, so the started intent is checked after every tap.
            ShadowLooper.idleMainLooper();
            toMain = nextStarted(onboarding);
        }
        assertNotNull(toMain);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        settle();
        return main;
    }

    /** A first start up to the main screen, signed out. */
    static MainActivity startMain() {
        return throughToMain(startTheApp());
    }

    /** A verified customer made at the backend, not signed in on this device. */
    static State.Customer customer() {
        // The counter is mixed with the clock's last three digits times 1000; a counter of 7 and a
        // clock ending in 345 give 345007, so the phone is 0560345007.
        int n = CUSTOMERS.incrementAndGet() + (int) (System.nanoTime() % 1000) * 1000;
        State.Customer customer = backend.state.register("", "secret123", "Maha", "Saad",
                String.format("056%07d", n), "maha" + n + "@example.com");
        // Verified with the SMS code the backend issued, so the customer counts as verified.
        backend.state.verify(customer, customer.smsCode);
        return customer;
    }

    /**
     * A customer signed in as the app's sign-in leaves one: the token in SoloAuth, the customer
     * loaded by id in AuthUtil. Call after the splash.
     */
    static State.Customer signIn() {
        State.Customer customer = customer();
        // The token comes from the backend directly, so the app's sign-in screens are never used.
        SoloAuth.getInstance().login(backend.state.issueToken(customer));
        AuthUtil.getInstance().setPassword("secret123");
        // The customer is fetched through the app's own API call, so AuthUtil holds the model the
        // app itself parses.
        new CustomersApiCall().getCustomerById(customer.id, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    String data = ((JSONObject) response).getJSONObject("data").toString();
                    AuthUtil.getInstance().setCustomer(new Gson().fromJson(data, Customer.class));
                } catch (JSONException e) {
                    // A throw inside the callback fails the test while settle runs it.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onError(Object error) {
                throw new AssertionError(String.valueOf(error));
            }
        });
        // The answer arrives on the main looper, so AuthUtil is filled only once this has run.
        settle();
        return customer;
    }

    /** A pick-up order the customer placed earlier at the always-open branch, one of each item. */
    static void ordered(State.Customer customer, String... itemIds) {
        List<Object> items = new ArrayList<>();
        for (String id : itemIds) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", id);
            // Each item is ordered once.
            line.put("quantity", 1);
            items.add(line);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", "pickup");
        body.put("location", "1");
        body.put("items", items);
        backend.state.placeOrder(customer, body);
    }

    /** A favourite the customer saved earlier, as the app posts one. */
    static void favourite(State.Customer customer, String itemId) {
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("item-id", itemId);
        backend.state.addFavorite(customer, attributes);
    }

    /** The screen the main activity shows. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(MainActivity main) {
        // The cast is unchecked, so a wrong T fails with a ClassCastException at the caller's
        // assignment.
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Lets the given time pass on the main looper (delayed posts such as the item screen's close). */
    static void waitSeconds(int seconds) {
        // Moves the looper clock forward; settle then runs whatever those delayed posts scheduled
        // in turn.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        settle();
    }

    /** Taps the row showing the text, as a finger on it would: its nearest ancestor that takes clicks. */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        }
        // The text view itself usually has no listener, so this climbs to the first ancestor that
        // has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The list row (a RecyclerView's child) showing the text. */
    static View rowOf(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        }
        // Stops at the child of the nearest RecyclerView, the row that holds the ids looked up on
        // it.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The visible TextView under the root showing exactly the text, or null. */
    static TextView find(View root, String text) {
        // INVISIBLE and GONE subtrees are skipped, along with everything under them.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, and the first match in depth-first child order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
