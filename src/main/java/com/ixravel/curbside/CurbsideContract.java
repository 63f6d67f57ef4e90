package com.ixravel.curbside;

import com.google.gson.JsonObject;
import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.curbside.CarMaker;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;

import java.util.List;

/**
 * The curbside screens: the customer's cars, with the colours and makers to describe them.
 */
public interface CurbsideContract {

    interface View extends BaseView<Presenter> {

        /**
         * customerCars may be null for an answer without data; the view then shows an empty list.
         */
        void showCustomerCars(List<CustomerCar> customerCars);

        /**
         * Colour codes, with or without a leading #; the view adds the # itself.
         */
        void showCarColors(List<String> colors);

        /**
         * The makers, with an empty maker at the end for "Other".
         */
        void showCarMakers(List<CarMaker> carMakers);

        void successAdd(CustomerCar customerCar);

        /**
         * adapterPosition is the one given to editNewCar.
         */
        void successEdit(CustomerCar customerCar, int adapterPosition);

        /**
         * adapterPosition is the one given to deleteCar. The view reads that car from its list
         * before reloading.
         */
        void successDelete(int adapterPosition);

        void showError(String error);
    }

    interface Presenter extends BasePresenter {

        void getCustomerCars();

        /**
         * Loads the car colours; show passes them to the view as well.
         */
        void getColorsList(boolean show);

        /**
         * adapterPosition is handed back to successDelete.
         */
        void deleteCar(String id, int adapterPosition);

        void editNewCar(String customerCarId, JsonObject jsonObject, int adapterPosition);

        /**
         * The body is as built by CurbsideActivity.carBody.
         */
        void addNewCar(JsonObject jsonObject);

        /**
         * The colours last loaded, or null before the first load.
         */
        List<String> getCarColors();

        /**
         * The makers last loaded, or null before the first load.
         */
        List<CarMaker> getCarMakers();

        /**
         * Loads the car makers; show passes them to the view as well.
         */
        void getMakersList(boolean show);
    }
}
