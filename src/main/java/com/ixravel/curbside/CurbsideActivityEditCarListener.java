package com.ixravel.curbside;

import com.ixravel.curbside.dialog.EditCarDialog;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;

/**
 * The edit dialog of one car of the curbside screen: applying sends the edited car, closing drops
 * the dialog and loads the cars again, since the dialog edits the car in place even when it is
 * cancelled.
 */
public class CurbsideActivityEditCarListener implements EditCarDialog.OnAction {

    public final CurbsideActivity activity;
    public final CustomerCar car;
    public final int position;

    public CurbsideActivityEditCarListener(CurbsideActivity activity, CustomerCar car, int position) {
        this.activity = activity;
        this.car = car;
        this.position = position;
    }

    @Override
    public void onEdit(CustomerCar customerCar) {
        activity.showLoadingDialog();
        // The id is taken from the car the dialog was opened on, and the body from the edited
        // copy, with carBody's rules: a maker id wins over a name, and a blank plate is left out.
        activity.presenter.editNewCar(car.id, CurbsideActivity.carBody(customerCar.attributes.plateNumber,
                customerCar.attributes.carMakerId, customerCar.attributes.carMakerName, customerCar.attributes.color), position);
    }

    @Override
    public void onClose() {
        // The dialog reports onClose from its own dismissal too, so it is only dismissed once.
        if (activity.editCarDialog != null && activity.editCarDialog.getDialog() != null && activity.editCarDialog.getDialog().isShowing()) {
            activity.editCarDialog.dismiss();
            return;
        }
        // Reached only when the dialog is no longer showing.
        activity.presenter.getCustomerCars();
    }
}
