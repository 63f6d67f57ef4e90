/*
 * Turns the delete dialog's two buttons into actions on one car of the curbside list. The position
 * is kept so the activity's delete callback can find the car.
 */
package com.ixravel.curbside;

import com.ixravel.curbside.dialog.DeleteCarDialog;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;

/**
 * The delete dialog of one car of the curbside screen: deleting removes the car, closing drops
 * the dialog.
 */
public class CurbsideActivityDeleteCarListener implements DeleteCarDialog.OnAction {

    public final CurbsideActivity activity;
    public final CustomerCar car;
    public final int position;

    public CurbsideActivityDeleteCarListener(CurbsideActivity activity, CustomerCar car, int position) {
        this.activity = activity;
        this.car = car;
        this.position = position;
    }

    @Override
    public void onDelete() {
        activity.showLoadingDialog();
        // Both the id and the position go to the presenter. successDelete later uses the position
        // to clear the chosen car when it was the one deleted.
        activity.presenter.deleteCar(car.id, position);
    }

    @Override
    public void onClose() {
        // The dialog is dismissed only while it is showing, so a close that comes after the dialog
        // is already gone does nothing.
        if (activity.deleteCarDialog != null && activity.deleteCarDialog.getDialog() != null && activity.deleteCarDialog.getDialog().isShowing()) {
            activity.deleteCarDialog.dismiss();
        }
    }
}
