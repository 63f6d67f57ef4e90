/*
 * Drives the app's start jobs under Robolectric, beginning at RouterActivity as the launcher does.
 * Each test chains screens the same way: an activity's last started intent is opened as the next
 * activity through the inherited follow, open and link helpers, and settle drains pending work
 * before checking caches, the database, views, notifications, alarms or dialogs. The tests share
 * process-wide state: the CacheUtil and AppDatabase singletons, the backend's state reached
 * through the inherited backend field, and the static Values deep-link fields, which the @After
 * hook clears. The private helpers at the end check drawer entries, open links, find alarms by
 * receiver and report the process as backgrounded.
 */
package com.ixravel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.carbless.android.R;
import com.google.firebase.messaging.RemoteMessage;
import com.ixravel.account.views.AccountActivity;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.auth.views.GuestActivity;
import com.ixravel.auth.views.SignInFragment;
import com.ixravel.auth.views.SignUpActivity;
import com.ixravel.branches.BranchesActivity;
import com.ixravel.cart.views.CartFragment;
import com.ixravel.concepts.views.ConceptsActivity;
import com.ixravel.constants.Values;
import com.ixravel.database.AppDatabase;
import com.ixravel.favorites.FavoritesActivity;
import com.ixravel.feedback.FeedbackActivity;
import com.ixravel.firebase.FirebaseService;
import com.ixravel.history.views.OrderActivity;
import com.ixravel.history.views.OrdersActivity;
import com.ixravel.language.LanguageActivity;
import com.ixravel.loyalty.LoyaltyActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.router.RouterActivity;
import com.ixravel.selection.SelectionActivity;
import com.ixravel.settings.SettingsFragment;
import com.ixravel.splash.SplashActivity;
import com.ixravel.solosdk.api.SoloApi;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.EnvUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.State;

/**
 * The start's jobs, each from the launcher as a user would: the first and later starts, the
 * language, the drawer and settings, a push message, the cart reminder and expiry, the deep links,
 * the concept switch and the environment switch.
 */
public class StartTest extends StartSteps {

    /**
     * Runs after every test: the promotions link leaves Values.sDeepLink and sDeepLinkId set, and
     * the unknown-link test expects sDeepLink to be empty.
     */
    @After
    public void forgetTheDeepLink() {
        // Both static fields are cleared, because the router writes them as a pair.
        Values.sDeepLink = "";
        Values.sDeepLinkId = "";
    }

    /**
     * launch() returns only after settle, so by then the splash's loading has filled CacheUtil and
     * AppDatabase, and the assertions below read what it stored.
     */
    @Test
    public void aFirstStartGoesThroughSplashLanguageAndOnboardingToTheMainScreenASecondStraightThere() {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        CacheUtil cache = CacheUtil.getInstance();
        assertEquals("Order history", cache.getTranslations("order_history"));
        assertEquals("#F26224", cache.getApplication().getAttributes().getTheme().getPrimaryColor());
        // Only the presence of the "Financial" preference is checked, not its value.
        assertNotNull(cache.cacheSharedPreferences.getString("Financial", null));
        AppDatabase database = AppDatabase.getInstance();
        // These counts match the menu the backend serves: 5 categories, 4 items in category "1",
        // and one group or allergen found for each id asked for.
        assertEquals(5, database.menuCategoryDao().getAll().size());
        assertEquals(4, database.menuItemDao().findAllByMenuCategoryId("1").size());
        assertEquals(1, database.modifierGroupDao().findAllByIds(new String[]{"501"}).size());
        assertEquals(1, database.allergenDao().findAllByIds(new String[]{"401"}).size());

        LanguageActivity language = StartSteps.<LanguageActivity>follow(splash).get();
        language.english.performClick();
        language.proceed.performClick();
        Activity onboarding = follow(language).get();
        // Onboarding is driven by its view id, and the same proceed button is tapped once per
        // page; after two taps it starts the main screen.
        TextView proceed = onboarding.findViewById(R.id.proceed);
        proceed.performClick();
        proceed.performClick();
        MainActivity main = StartSteps.<MainActivity>follow(onboarding).get();
        // Without settle the main screen's menu would not have loaded, and "Classic Burger" would
        // not yet be among the visible texts.
        settle();
        assertTrue(top(main) instanceof NewMenuHomePageFragment);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("Classic Burger"));

        // After the first run has passed language and onboarding, a second launch over the same
        // state goes straight from the splash to MainActivity and marks it with the "home" extra.
        Intent second = Shadows.shadowOf(launch()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
        assertTrue(second.getBooleanExtra("home", false));
    }

    /**
     * The language can be switched from two places, and each switch restarts MainActivity. The
     * switch can be seen in the restarted screen's texts and in its layout direction.
     */
    @Test
    public void switchingBetweenEnglishAndArabicChangesTheTextsAndTheLayoutDirection() {
        MainActivity main = firstStartToMain().get();
        assertEquals("Sign in", main.signin.getText().toString());

        // The drawer's switch to Arabic opens the main screen again.
        main.languageSegmented.getChildAt(0).performClick();
        // The drawer's Arabic segment, at index 0, restarts the main screen; the new instance
        // shows the Arabic sign-in text and right-to-left layout.
        MainActivity arabic = StartSteps.<MainActivity>follow(main).get();
        assertEquals("تسجيل الدخول", arabic.signin.getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());

        // The settings' switch goes back to English.
        MainActivity settings = StartSteps.<MainActivity>open(new Intent(arabic, MainActivity.class).putExtra("settings", true)).get();
        ((SettingsFragment) top(settings)).languageContainer.performClick();
        // Changing the language from the settings fragment restarts MainActivity with the settings
        // fragment still on top, as the check below it confirms.
        MainActivity english = StartSteps.<MainActivity>follow(settings).get();
        assertEquals("Sign in", english.signin.getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());
        assertTrue(top(english) instanceof SettingsFragment);
    }

    /**
     * The drawer entries are checked signed out, then again after a real sign-in. After that, the
     * settings entries are checked, log out is tapped, and the signed-out entries are checked once
     * more.
     */
    @Test
    public void eachDrawerAndSettingsEntryOpensItsScreenAndSignOutSignsOut() {
        MainActivity main = firstStartToMain().get();
        assertOpens(main, main.signin, AuthActivity.class);
        assertOpens(main, main.register, AuthActivity.class);
        assertOpens(main, main.guest, GuestActivity.class);
        assertOpens(main, main.feedback, FeedbackActivity.class);
        assertOpens(main, main.subscriptions, SelectionActivity.class);
        assertOpens(main, main.quickOrder, SelectionActivity.class);

        // A customer with an account signs in from the drawer.
        String email = "huda" + System.nanoTime() + "@example.com";
        // The email and phone are made unique from System.nanoTime so that repeated runs against
        // the same backend state do not collide. For example, a nanoTime ending in 1234567 gives
        // "0551234567".
        State.Customer customer = backend.state.register("", "secret123", "Huda", "Nasser",
                String.format("055%07d", System.nanoTime() % 10000000), email);
        // The account is verified with the SMS code the backend itself issued, so that the sign-in
        // below can succeed.
        backend.state.verify(customer, customer.smsCode);
        main.signin.performClick();
        AuthActivity auth = StartSteps.<AuthActivity>follow(main).get();
        // The fragment helper picks SignInFragment out of all of AuthActivity's fragments by its
        // type.
        SignInFragment signIn = fragment(auth.getSupportFragmentManager().getFragments(), SignInFragment.class);
        signIn.emailAddress.setText(email);
        signIn.password.setText("secret123");
        signIn.signIn.performClick();
        // settle lets the sign-in request finish; only then does AuthActivity start the main
        // screen that follow opens.
        settle();
        MainActivity signedIn = StartSteps.<MainActivity>follow(auth).get();
        // The drawer now shows the customer's first and last name, and the signed-in entries below
        // become reachable.
        assertEquals("Huda Nasser", signedIn.customerName.getText().toString());
        assertOpens(signedIn, signedIn.history, OrdersActivity.class);
        assertOpens(signedIn, signedIn.loyalty, LoyaltyActivity.class);
        assertOpens(signedIn, signedIn.account, AccountActivity.class);
        assertOpens(signedIn, signedIn.favorites, FavoritesActivity.class);

        // The settings screen, as the app opens it (the main screen with "settings").
        MainActivity host = StartSteps.<MainActivity>open(new Intent(signedIn, MainActivity.class).putExtra("settings", true)).get();
        // MainActivity opened with the "settings" extra hosts SettingsFragment in its container.
        SettingsFragment settings = (SettingsFragment) top(host);
        assertOpens(host, settings.storesContainer, BranchesActivity.class);
        assertOpens(host, settings.feedbackContainer, FeedbackActivity.class);
        assertOpens(host, settings.orderHistoryContainer, OrdersActivity.class);
        assertOpens(host, settings.accountContainer, AccountActivity.class);
        assertOpens(host, settings.favoritesContainer, FavoritesActivity.class);
        // Log out has several effects: AuthUtil reports signed out, SoloAuth's token is emptied,
        // the log-out row is hidden, and the signed-out entries become visible again.
        settings.logOutContainer.performClick();
        assertFalse(AuthUtil.instance.isSignedIn());
        assertEquals("", SoloAuth.getInstance().getToken());
        assertEquals(View.GONE, settings.logOutContainer.getVisibility());
        assertOpens(host, settings.signIn, AuthActivity.class);
        assertOpens(host, settings.signUp, SignUpActivity.class);
        assertOpens(host, settings.guest, GuestActivity.class);
    }

    /**
     * A push message that has a title and a body becomes a notification, and its content intent
     * starts the app at the splash.
     */
    @Test
    public void aPushMessageShowsANotificationThatOpensTheApp() throws Exception {
        // Only create() is run on the service, which is enough for it to handle messages.
        FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
        // A data-only message shows nothing.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData("order", "42").build());
        // This message carries notification title and body keys. The count of exactly one
        // notification below shows that the earlier data-only message produced none.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.example")
                .addData("gcm.n.e", "1")
                .addData("gcm.n.title", "Your order")
                .addData("gcm.n.body", "is on its way")
                .build());

        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Your order", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("is on its way", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the PendingIntent starts the activity from the application context, so the
        // started intent is read from the application's shadow.
        notification.contentIntent.send();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        Activity splash = open(opened).get();
        settle();
        // No language has been chosen in this test, so the splash continues to LanguageActivity.
        assertTrue(follow(splash).get() instanceof LanguageActivity);
    }

    /**
     * A filled cart schedules a reminder alarm when the app is stopped. The reminder posts a
     * notification only while the app is in the background, resuming the app cancels it, and the
     * cart-expiry alarm empties the cart and shows a dialog.
     */
    @Test
    public void anAbandonedCartRaisesTheReminderAndTheCartsExpiryClearsIt() throws Exception {
        ActivityController<MainActivity> controller = firstStartToMain();
        MainActivity main = controller.get();
        // withText finds the first visible view showing that exact text, which here is the first
        // menu item's "Add to Bag" button.
        withText(main.getWindow().getDecorView(), "Add to Bag").performClick();
        settle();
        ((MenuItemFragment) top(main)).add.performClick();
        settle();
        assertEquals(1, CacheUtil.getInstance().getCartQuantity());

        // The user leaves the app with the cart filled: the reminder is due in the concept's 30 minutes.
        controller.pause().stop();
        // Stopping the activity is what scheduled the reminder; alarmFor finds it by the receiver
        // its intent names.
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm reminder = alarmFor(alarms, "CartNotificationBroadcastReceiver");
        // The trigger must fall 30 minutes (1,800,000 ms) from now, within a 1000 ms tolerance for
        // the time the steps take.
        assertEquals(TimeUnit.MINUTES.toMillis(30), reminder.triggerAtTime - System.currentTimeMillis(), 1000);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // While the app is in the foreground the reminder stays quiet.
        reminder.operation.send();
        // Idling the main looper lets the broadcast sent through the PendingIntent reach its
        // receiver.
        ShadowLooper.idleMainLooper();
        // Robolectric reports the app as foreground, so the receiver posts nothing.
        assertEquals(0, Shadows.shadowOf(manager).size());
        // The process is reported as cached, which lets the second send post the reminder.
        inBackground(main);
        reminder.operation.send();
        ShadowLooper.idleMainLooper();
        Notification notification = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("We noticed"));
        // The reminder's tap target is MainActivity with the "cart" extra.
        Intent cart = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getBooleanExtra("cart", false));

        // Back in the app the reminder is called off; then the cart's life ends.
        controller.start().resume();
        // Resuming the activity removed the reminder alarm, but the expiry alarm is still
        // scheduled.
        assertNull(alarmFor(alarms, "CartNotificationBroadcastReceiver"));
        // Firing the expiry empties the cart to 0 and shows an AlertDialog.
        alarmFor(alarms, "CartExpiryBroadcastReceiver").operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, CacheUtil.getInstance().getCartQuantity());
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(expired.isShowing());
    }

    /**
     * Each link goes through the router as the system would deliver it, and then either the
     * fragment on top of the main screen or the activity started next is checked.
     */
    @Test
    public void eachDeepLinkLandsWhereTheRouterSendsIt() {
        // The first start is completed first, and each link is then opened over that state.
        firstStartToMain();
        // a category link opens the menu on its tab: Sides, then (in a page link) Desserts
        NewMenuFragment category = (NewMenuFragment) top(link("https://app.example.com/categories/3"));
        // Tabs are zero-based: category 3 lands on index 2, whose page lists the sides.
        assertEquals(2, category.viewPager.getCurrentItem());
        assertTrue(visibleTexts(category.viewPager).containsAll(List.of("French Fries", "Onion Rings")));
        // A category link is consumed, so sDeepLink is left empty; compare the promotions link
        // below, which keeps "promos" and "701" for the home page.
        assertEquals("", Values.sDeepLink);
        category = (NewMenuFragment) top(link("https://order.example.com/category/sweet-things-5"));
        // The page link's trailing 5 lands on tab index 4.
        assertEquals(4, category.viewPager.getCurrentItem());
        assertTrue(visibleTexts(category.viewPager).contains("Apple Pie"));
        Fragment item = top(link("https://order.example.com/item/cheese-burger-102"));
        assertTrue(item instanceof MenuItemFragment);
        // The item id reaches MenuItemFragment as its "menu_item_id" argument, here "102" from the
        // end of the link.
        assertEquals("102", item.getArguments().getString("menu_item_id"));
        // An order link starts OrderActivity from the main screen instead of swapping a fragment,
        // so nextStarted is checked rather than top.
        Intent order = nextStarted(link("https://order.example.com/order/order-42"));
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("42", order.getStringExtra("order"));
        assertTrue(top(link("https://app.example.com/promotions/701")) instanceof NewMenuHomePageFragment);
        assertEquals("promos", Values.sDeepLink);
        assertEquals("701", Values.sDeepLinkId);
        assertTrue(top(link("https://app.example.com/shoppingcart/")) instanceof CartFragment);
    }

    /**
     * The picked concept replaces a stored key that the bundled list does not hold, and the app
     * then starts over through the splash.
     */
    @Test
    public void theConceptSwitchStoresThePickedConceptAndStartsOverThroughTheSplash() {
        // An install left on a concept that the bundled list no longer holds.
        CacheUtil.getInstance().cacheSharedPreferences.edit().putString("Concept_Key", "OLD_CONCEPT_KEY").commit();
        ConceptsActivity concepts = Robolectric.buildActivity(ConceptsActivity.class).setup().get();
        // Save stays disabled until a store row has been tapped.
        assertFalse(concepts.save.isEnabled());
        concepts.stores.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        assertTrue(concepts.save.isEnabled());
        concepts.save.performClick();
        settle();
        CacheUtil cache = CacheUtil.getInstance();
        // Saving stores the concept's key, its label and its menu id in CacheUtil before the
        // splash is started.
        assertEquals("YOUR_CONCEPT_KEY", cache.getConceptKey());
        assertEquals("Demo Burgers", cache.getConcept().getLabel());
        assertEquals("1", cache.getMenuId());
        Activity splash = follow(concepts).get();
        assertTrue(splash instanceof SplashActivity);
        settle();
        // No language has been chosen in this test, so the splash goes on to LanguageActivity.
        assertTrue(follow(splash).get() instanceof LanguageActivity);
    }

    /**
     * Holding the logo opens a password prompt. A wrong password shows a toast and keeps the
     * prompt open, and the right one leads to the environment picker.
     */
    @Test
    public void theEnvironmentSwitchTakesItsPasswordAndRefusesAWrongOne() throws InterruptedException {
        MainActivity main = firstStartToMain().get();
        // A long two-finger hold on the drawer's logo.
        main.concept.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN, 0, 0, 0));
        // The hold's length comes from a real four-second sleep between the two events, which are
        // both built with zero event times.
        Thread.sleep(4000);
        main.concept.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP, 0, 0, 0));
        Dialog prompt = ShadowDialog.getLatestDialog();
        EditText password = prompt.findViewById(R.id.edit_password);
        password.setText("staging");
        prompt.findViewById(R.id.btn_continue).performClick();
        // A wrong password only shows a toast and leaves the prompt open.
        assertEquals("Wrong password, could not continue.", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());

        password.setText("ENV_SWITCH_PASSWORD");
        prompt.findViewById(R.id.btn_continue).performClick();
        assertFalse(prompt.isShowing());
        // The right password closes the prompt and shows the environment dialog; its staging
        // button sets the URL on both EnvUtil and SoloApi.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_staging).performClick();
        assertEquals("https://staging2.api.appvendor.example/", EnvUtil.customEnvUrl);
        assertEquals(EnvUtil.customEnvUrl, SoloApi.instance.baseUrl);
        Intent splash = nextStarted(main);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The switch starts the splash and finishes the main screen, so the app starts again on
        // the new environment.
        assertTrue(main.isFinishing());
    }

    /**
     * The "force-update" map inside the backend's shared state is changed for this test only; a
     * copy is taken first and restored in finally, so later tests see the values that were served
     * before.
     */
    @Test
    public void anOutdatedAppStopsAtTheSplashWithTheUpdatePrompt() {
        @SuppressWarnings("unchecked")
        Map<String, Object> update = (Map<String, Object>) backend.state.application.get("force-update");
        Map<String, Object> served = new HashMap<>(update);
        // need-update together with a newer version makes the splash stop and show the update
        // prompt.
        update.put("need-update", true);
        update.put("version", "1.0.1");
        try {
            Activity splash = launch();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertEquals("A new version is available. Please update the app.",
                    ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
            // While the prompt is showing, the splash starts nothing.
            assertNull(nextStarted(splash));
            // The positive button sends an ACTION_VIEW intent for the served store URL and
            // finishes the splash.
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent store = nextStarted(splash);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(served.get("url"), store.getDataString());
            assertTrue(splash.isFinishing());
        } finally {
            update.putAll(served);
        }
    }

    /**
     * Links the router has no route for fall back to the launcher's path. The URL serves as the
     * assertion message, so a failure names the link that caused it.
     */
    @Test
    public void linksTheRouterDoesNotKnowStartTheAppAsTheLauncherDoes() {
        for (String url : new String[]{"https://app.example.com/about", "https://order.example.com/",
                "https://elsewhere.example/item/102"}) {
            Activity router = Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
            Intent next = nextStarted(router);
            assertEquals(url, SplashActivity.class.getName(), next.getComponent().getClassName());
            // An unknown link leaves no deep link behind.
            assertEquals(url, "", Values.sDeepLink);
        }
    }

    /** The entry is shown, and a tap on it starts the screen, which the manifest declares. */
    private static void assertOpens(Activity from, View entry, Class<? extends Activity> screen) {
        // The entry must be shown, because a tap alone would not prove that the user can reach it.
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent intent = nextStarted(from);
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // resolveActivity finds a match only if the manifest declares the target activity.
        assertNotNull(from.getPackageManager().resolveActivity(intent, 0));
    }

    /** Opens a link as the system does: the router, then the screen it sends the link to. */
    private static MainActivity link(String url) {
        // An ACTION_VIEW intent carrying the URL is what the system hands the router for a link.
        Activity router = Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        MainActivity main = StartSteps.<MainActivity>follow(router).get();
        settle();
        return main;
    }

    /** The pending alarm that broadcasts to the named receiver, or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(AlarmManager alarms, String receiver) {
        // Each alarm's PendingIntent keeps its saved intent. Matching on "." plus the simple
        // receiver name ignores the package, and the first match is returned.
        for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().endsWith("." + receiver)) {
                return alarm;
            }
        }
        return null;
    }

    /** The system's view of the app once the user left it (Robolectric keeps it in the foreground). */
    private static void inBackground(Context context) {
        // The process list is replaced by a single entry for this pid marked IMPORTANCE_CACHED,
        // which is what the app reads as being in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Shadows.shadowOf(manager).setProcesses(Collections.singletonList(process));
    }

    /**
     * Returns the first fragment of the given type; if there is none, the test fails with an
     * AssertionError that names the type.
     */
    private static <T> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
