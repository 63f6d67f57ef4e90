/*
 * Covers the curbside car list: listing, adding, editing and deleting cars, and choosing one for
 * the order. Each test signs in, seeds cars in the backend state where it needs them, and opens
 * the screen. It then works the screen's pickers and dialogs by tapping rows found by their index
 * in a recycler view. Checks read the stored car in the backend state and the visible list; for a
 * selection they read the cached car, the activity's result code and whether it is finishing.
 */
package com.ixravel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.curbside.CurbsideActivity;
import com.ixravel.curbside.dialog.EditCarDialog;
import com.ixravel.util.CacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.State;

public class CurbsideTest extends AccountSteps {

    private static CurbsideActivity openCurbside() {
        CurbsideActivity curbside = Robolectric.buildActivity(CurbsideActivity.class).setup().get();
        settle();
        return curbside;
    }

    /** The second maker (Hyundai) and the fifth colour (red), picked from their lists. */
    private static void pickHyundaiInRed(CurbsideActivity curbside) {
        curbside.makerContainer.performClick();
        settle();
        // Each container tap opens its list dialog, and a click on the row's inner layout makes
        // the pick.
        row(curbside.carMakerDialog.getView(), R.id.maker_list, 1).findViewById(R.id.item_maker_constraint).performClick();
        curbside.colorContainer.performClick();
        settle();
        row(curbside.colorListDialog.getView(), R.id.color_list, 4).findViewById(R.id.item_color_constraint).performClick();
    }

    /** The view of the row at the position in the list under the given root. */
    private static View row(View root, int listId, int position) {
        // getChildAt counts the child views currently attached, not adapter positions, so the row
        // must already be laid out; otherwise the result is null.
        RecyclerView list = root.findViewById(listId);
        return list.getChildAt(position);
    }

    @Test
    public void theCustomersCarsAreListed() {
        State.Customer customer = signIn();
        savedCar(customer, "ABC 123", "1", "FF0000");
        List<String> texts = visibleTexts(openCurbside().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("ABC 123"));
    }

    @Test
    public void aCarIsAddedWithItsMakerAndColourFromTheirLists() {
        State.Customer customer = signIn();
        CurbsideActivity curbside = openCurbside();

        pickHyundaiInRed(curbside);
        curbside.plateNumber.setText("XYZ 987");
        curbside.add.performClick();
        settle();

        State.Car car = customer.cars.values().iterator().next();
        assertEquals("XYZ 987", car.plateNumber);
        assertEquals("Hyundai", car.makerName);
        assertEquals("FF0000", car.color);
        // The new plate appears in the visible list as well as in the backend.
        assertTrue(visibleTexts(curbside.carsRecyclerView).contains("XYZ 987"));
    }

    @Test
    public void aCarWithNoPlateIsAddedAndListedByItsMaker() {
        State.Customer customer = signIn();
        CurbsideActivity curbside = openCurbside();

        pickHyundaiInRed(curbside);
        curbside.add.performClick();
        settle();

        State.Car car = customer.cars.values().iterator().next();
        // A missing plate is stored as an empty string, and the list then shows the maker's name
        // for that car.
        assertEquals("", car.plateNumber);
        assertTrue(visibleTexts(curbside.carsRecyclerView).contains("Hyundai"));
    }

    @Test
    public void aCarWithoutItsMakerOrColourIsRefused() {
        State.Customer customer = signIn();
        CurbsideActivity curbside = openCurbside();

        // With neither maker nor colour chosen, the add is refused with an alert dialog.
        curbside.plateNumber.setText("XYZ 987");
        curbside.add.performClick();
        settle();
        TextView message = curbside.alertDialog.findViewById(android.R.id.message);
        assertEquals("Please choose the maker and the color of the vehicle.", message.getText().toString());

        // Choosing only a maker is still refused, because the colour is missing; no car is stored
        // by either attempt.
        curbside.makerContainer.performClick();
        settle();
        row(curbside.carMakerDialog.getView(), R.id.maker_list, 0).findViewById(R.id.item_maker_constraint).performClick();
        curbside.add.performClick();
        settle();

        assertTrue(customer.cars.isEmpty());
    }

    @Test
    public void aCarIsEdited() {
        State.Customer customer = signIn();
        State.Car car = savedCar(customer, "ABC 123", "1", "FF0000");
        CurbsideActivity curbside = openCurbside();

        // The list's edit mode is turned on first; the first row's edit control then opens the
        // edit dialog.
        curbside.edit.performClick();
        settle();
        row(curbside.getWindow().getDecorView(), R.id.cars_recycler_view, 0).findViewById(R.id.edit_vehicle_constraint).performClick();
        settle();
        View dialog = curbside.editCarDialog.getView();
        ((TextView) dialog.findViewById(R.id.plate_number_text)).setText("ABC 124");
        dialog.findViewById(R.id.apply_changes).performClick();
        settle();

        assertEquals("ABC 124", car.plateNumber);
        // Only the plate was changed, so the maker name the seeded car had stays as stored.
        assertEquals("Toyota", car.makerName);
    }

    @Test
    public void anOpenEditDialogClosesWhenTheScreenIsRecreated() {
        State.Customer customer = signIn();
        savedCar(customer, "ABC 123", "1", "FF0000");
        // The controller is kept so the same screen can be recreated later.
        ActivityController<CurbsideActivity> controller = Robolectric.buildActivity(CurbsideActivity.class).setup();
        settle();
        CurbsideActivity curbside = controller.get();

        curbside.edit.performClick();
        settle();
        row(curbside.getWindow().getDecorView(), R.id.cars_recycler_view, 0).findViewById(R.id.edit_vehicle_constraint).performClick();
        settle();
        // The screen is recreated while the edit dialog is open; the new screen must not bring the
        // dialog back, and must still list the car.
        controller.recreate();
        settle();

        curbside = controller.get();
        // The dialog is looked up by its class's toString as the tag.
        assertNull(curbside.getSupportFragmentManager().findFragmentByTag(EditCarDialog.class.toString()));
        assertTrue(visibleTexts(curbside.carsRecyclerView).contains("ABC 123"));
    }

    @Test
    public void aCarIsDeleted() {
        State.Customer customer = signIn();
        savedCar(customer, "ABC 123", "1", "FF0000");
        CurbsideActivity curbside = openCurbside();

        curbside.edit.performClick();
        settle();
        row(curbside.getWindow().getDecorView(), R.id.cars_recycler_view, 0).findViewById(R.id.delete_vehicle_constraint).performClick();
        settle();
        curbside.deleteCarDialog.getView().findViewById(R.id.delete).performClick();
        settle();

        assertTrue(customer.cars.isEmpty());
        // With no cars left, the empty-state view is shown.
        assertEquals(View.VISIBLE, curbside.empty.getVisibility());
    }

    @Test
    public void aCarIsSelectedForTheOrder() {
        State.Customer customer = signIn();
        State.Car car = savedCar(customer, "ABC 123", "1", "FF0000");
        CurbsideActivity curbside = openCurbside();

        // Outside edit mode, a tap on the row's main area picks the car: it is cached for the
        // order, the result is OK and the screen finishes.
        row(curbside.getWindow().getDecorView(), R.id.cars_recycler_view, 0).findViewById(R.id.main_constraint).performClick();

        assertEquals(car.id, CacheUtil.getInstance().getCurbsideCar().id);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(curbside).getResultCode());
        assertTrue(curbside.isFinishing());
    }
}
