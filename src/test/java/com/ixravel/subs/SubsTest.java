/*
 * Exercises the subscription screens. openSubscriptionHome goes from a fresh MainActivity through
 * the drawer's subscriptions entry and SelectionActivity's choice into SubscriptionHomeFragment,
 * moving the main looper's clock past the plans' shimmer. pickPlan then taps the first plan to
 * reach PreMadeStep1Activity. Each test first starts the app or signs in with the inherited
 * AccountSteps helpers, then drives dialogs and result-returning screens, passing their results
 * back to the plan screen with receiveResult. The inherited settle drains pending work after every
 * step.
 */
package com.ixravel.subs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


import com.carbless.android.R;
import com.ixravel.account.AccountSteps;
import com.ixravel.main.MainActivity;
import com.ixravel.selection.SelectionActivity;
import com.ixravel.subscription.premade.views.PreMadeStep1Activity;
import com.ixravel.subscription.subhome.views.SubscriptionHomeFragment;

import com.ixravel.addresses.views.AddressesActivity;
import com.ixravel.order.viewholders.StoreViewHolder;
import com.ixravel.subscription.branch.PickupBranchActivity;
import com.ixravel.subscription.premade.adapter.MealTimeAdapter;
import com.ixravel.subscription.seemeal.SeeMealActivity;
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment;
import com.ixravel.subscription.subhome.views.NutritionFactsDialogFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import backend.State;

/**
 * The account helpers used here (startApp, signIn, savedAddress, open) come from AccountSteps.
 */
public class SubsTest extends AccountSteps {

    /** The subscription home, reached from the drawer's mode choice; its plans come after its 2 s shimmer. */
    private static SubscriptionHomeFragment openSubscriptionHome() {
        // The main screen is built directly rather than through the router, so these tests start
        // without the launcher's splash.
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        start.findViewById(R.id.subscriptions).performClick();
        // Each inherited open call opens the activity that the previous screen just started.
        SelectionActivity selection = open(start);
        selection.findViewById(R.id.subscriptions).performClick();
        MainActivity main = open(selection);
        // Moving the looper's clock 2 s forward ends the shimmer, and settle then lets the plans
        // load.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        return (SubscriptionHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void theSubscriptionHomeListsItsPlans() {
        startApp();
        SubscriptionHomeFragment home = openSubscriptionHome();
        // A hidden blocker shows that loading has finished; the adapter then holds the 3 served
        // plans.
        assertEquals(View.GONE, home.blocker.getVisibility());
        assertEquals(3, home.listSubs.getAdapter().getItemCount());
        List<String> texts = visibleTexts(home.listSubs);
        assertTrue(texts.toString(), texts.contains("Keto Breakfast and Lunch Plan Lite (40 meals)"));
    }

    @Test
    public void theFilterOptionsDialogListsTheFilters() {
        startApp();
        SubscriptionHomeFragment home = openSubscriptionHome();
        // The filter dialog is added to the home's child fragment manager, tagged with its simple
        // class name.
        home.getView().findViewById(R.id.filter_button).performClick();
        settle();

        FilterOptionsDialogFragment filter = (FilterOptionsDialogFragment) home.getChildFragmentManager()
                .findFragmentByTag(FilterOptionsDialogFragment.class.getSimpleName());
        List<String> texts = visibleTexts(filter.filtersList);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Ketogenic Plans", "Gluten-free Plans",
                "Lactose-free Plans", "Vegetarian Plans", "Vegan Plans")));
        filter.apply.performClick();
        // One second of looper time lets the dismissal after apply finish, so the tag no longer
        // finds the dialog.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertNull(home.getChildFragmentManager().findFragmentByTag(FilterOptionsDialogFragment.class.getSimpleName()));
    }

    @Test
    public void theNutritionFactsDialogShowsAPlansFacts() {
        startApp();
        SubscriptionHomeFragment home = openSubscriptionHome();
        // Tapping the first plan's average-calories view opens its nutrition facts dialog.
        home.listSubs.getChildAt(0).findViewById(R.id.item_avg_cal).performClick();
        settle();

        NutritionFactsDialogFragment facts = (NutritionFactsDialogFragment) home.getChildFragmentManager()
                .findFragmentByTag(NutritionFactsDialogFragment.class.getSimpleName());
        List<String> texts = visibleTexts(facts.getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("62g", "42g", "8310", "25g")));
    }

    /** The pre-made plan screen, opened by picking the home's first plan. */
    private static PreMadeStep1Activity pickPlan() {
        SubscriptionHomeFragment home = openSubscriptionHome();
        home.listSubs.getChildAt(0).findViewById(R.id.container).performClick();
        return open(home.getActivity());
    }

    /**
     * The view holder is read from the RecyclerView by adapter position, so it is null if that row
     * has not been laid out.
     */
    private static MealTimeAdapter.ViewHolderData meal(PreMadeStep1Activity plan, int position) {
        return (MealTimeAdapter.ViewHolderData) plan.mealPlanList.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aPlanIsPickedWithItsDeliveryTimeAndAddress() {
        // A signed-in customer with one saved address is needed before a delivery address can be
        // chosen.
        State.Customer customer = signIn();
        savedAddress(customer, "Home", "12 Olaya Street", 24.71, 46.67);
        PreMadeStep1Activity plan = pickPlan();

        meal(plan, 0).typeTime.performClick();
        settle();
        // The first time slot is 9:00 AM to 9:59 AM; confirming it writes that range into the
        // meal's label.
        plan.deliveryTimeList.getChildAt(0).findViewById(R.id.time_main).performClick();
        plan.confirmButon.performClick();
        settle();
        assertEquals("SET TO 9:00 AM - 9:59 AM", meal(plan, 0).typeTimeLabel.getText().toString());

        meal(plan, 0).typeAddress.performClick();
        settle();
        // The address list holds only the one saved address.
        assertEquals(1, plan.addressList.size());
        plan.deliveryAddressList.getChildAt(0).findViewById(R.id.address_main).performClick();
        plan.confirmButon.performClick();
        settle();
        assertEquals("SET TO \"Sara's Home\"", meal(plan, 0).typeAddressLabel.getText().toString());
    }

    @Test
    public void anAddressAddedThroughTheAddressesScreenIsListed() {
        State.Customer customer = signIn();
        PreMadeStep1Activity plan = pickPlan();
        meal(plan, 0).typeAddress.performClick();
        settle();
        // With no saved address the list is empty, which leads to the add-address path.
        assertEquals(0, plan.addressList.size());

        plan.findViewById(R.id.add_address_from_delivery).performClick();
        // The plan screen starts AddressesActivity for a result; the same intent is used to build
        // it and later to return its result.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(plan).getNextStartedActivityForResult();
        assertEquals(AddressesActivity.class.getName(), request.intent.getComponent().getClassName());
        AddressesActivity addresses = Robolectric.buildActivity(AddressesActivity.class, request.intent).setup().get();
        settle();
        // The place is added through the addresses screen (AddressesTest covers its ways in).
        addresses.addressesPresenter.addAddress(null, geocoded("7 Tahlia Street, Riyadh", 24.69, 46.68),
                customer.mobile, "Home", "");
        settle();
        // Adding the address sets RESULT_OK and finishes the addresses screen.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(addresses).getResultCode());
        assertTrue(addresses.isFinishing());

        // Returning the result makes the plan screen reload its addresses, which now hold the new
        // one.
        Shadows.shadowOf(plan).receiveResult(request.intent, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, plan.addressList.size());
        assertEquals("7 Tahlia Street, Riyadh", plan.addressList.get(0).getAttributes().getLine1());
    }

    @Test
    public void aPickupBranchIsPickedForAMeal() {
        // Picking the pickup option turns the meal's address tap into a request for a branch.
        signIn();
        PreMadeStep1Activity plan = pickPlan();
        meal(plan, 0).pickupLabel.performClick();
        settle();
        meal(plan, 0).typeAddress.performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(plan).getNextStartedActivityForResult();
        assertEquals(PickupBranchActivity.class.getName(), request.intent.getComponent().getClassName());

        ActivityController<PickupBranchActivity> controller = Robolectric.buildActivity(PickupBranchActivity.class, request.intent);
        PickupBranchActivity branches = controller.get();
        // setup may stop partway with the Maps SDK's NullPointerException, after the branches are
        // already listed; the catch accepts only that case.
        try {
            controller.setup();
            settle();
        } catch (NullPointerException mapsSdk) {
            // The branches are listed, then their map markers need the Maps SDK, which has no
            // server here; the list and the confirm button go on without them.
            assertTrue(mapsSdk.getMessage(), mapsSdk.getMessage().contains("IBitmapDescriptorFactory"));
        }
        // settle runs again because a setup cut short may leave loading work pending.
        settle();
        ((StoreViewHolder) branches.storesList.findViewHolderForAdapterPosition(0)).container.performClick();
        branches.confirm.performClick();
        Intent result = Shadows.shadowOf(branches).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(branches).getResultCode());

        Shadows.shadowOf(plan).receiveResult(request.intent, Activity.RESULT_OK, result);
        settle();
        // The branch name becomes the first meal's pickup address and appears quoted in its label.
        assertEquals(result.getStringExtra("branchName"), plan.sList.get(0).pickupAddress);
        assertEquals("SET TO \"" + result.getStringExtra("branchName") + "\"", meal(plan, 0).typeAddressLabel.getText().toString());
    }

    @Test
    public void theSeeMealScreenOpens() {
        startApp();
        PreMadeStep1Activity plan = pickPlan();
        plan.seeMeals.performClick();
        SeeMealActivity seeMeal = open(plan);
        ViewGroup content = seeMeal.findViewById(android.R.id.content);
        // The see-meal screen's root is a LinearLayout, and the screen does not finish on opening.
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
        assertFalse(seeMeal.isFinishing());
    }

    /**
     * Builds the geocoder result that addAddress receives: one address line, a latitude and a
     * longitude, in Locale.US.
     */
    private static android.location.Address geocoded(String line, double lat, double lng) {
        android.location.Address address = new android.location.Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }
}
