/*
 * Supplies the first pre-made subscription screen with its data: meal rows, the customer's saved
 * addresses and hourly delivery slots. The constructor casts the given view to the contract view
 * and registers itself as that view's presenter; after that, start sets the screen up. Meal rows
 * and delivery slots are built in memory and handed over at once. Addresses come from a customer
 * API call and reach the view later, through showAddresses in the request callbacks.
 */
package com.ixravel.subscription.premade;

import com.ixravel.util.Utils;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.subscription.premade.models.DeliveryTime;
import com.ixravel.subscription.premade.models.StubPreMadeModel;
import com.ixravel.util.AuthUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreMadeStep1Presenter implements PreMadeStep1Contract.Presenter {

    public PreMadeStep1Contract.View view;

    public PreMadeStep1Presenter(BaseView view) {
        // The cast throws ClassCastException unless the passed BaseView also implements
        // PreMadeStep1Contract.View. setPresenter must follow the cast so the view can call back
        // into this presenter.
        this.view = (PreMadeStep1Contract.View) view;
        this.view.setPresenter(this);
    }


    @Override
    public void start() {
        // Runs views, then fonts, then translations, in that order, on each call.
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public void getList(boolean isTogether) {
        // When isTogether is true, the list holds one row with isTogether set and
        // togetherMealPrice 24. When it is false, the list holds two rows, "Breakfast" and
        // "Lunch", each with mealPrice 12. Either way the list goes straight to view.showList
        // without a network call.
        ArrayList<StubPreMadeModel> dataList = new ArrayList<>();
        StubPreMadeModel selfPreMadeModel = new StubPreMadeModel();
        if (isTogether) {
            selfPreMadeModel.isTogether = true;
            selfPreMadeModel.togetherMealPrice = 24;
            dataList.add(selfPreMadeModel);
        } else {
            selfPreMadeModel.mealTitle = "Breakfast";
            selfPreMadeModel.mealPrice = 12;
            dataList.add(selfPreMadeModel);
            // A new instance is needed here. Reusing the first one would make both list entries
            // the same object, so the Lunch title and price would overwrite Breakfast.
            selfPreMadeModel = new StubPreMadeModel();
            selfPreMadeModel.mealTitle = "Lunch";
            selfPreMadeModel.mealPrice = 12;
            dataList.add(selfPreMadeModel);
        }
        view.showList(dataList);
    }

    @Override
    public void getAddresses() {
        // Both callbacks share this list. It stays empty when nobody is signed in or nothing was
        // parsed, so in those cases the view receives an empty list.
        List<Address> addressList = new ArrayList<>();
        if (AuthUtil.instance.isSignedIn()) {
            CustomersApiCall call = new CustomersApiCall();
            // The customer id comes from the signed-in session, which the check above requires.
            // The result arrives through the listener, not as a return value.
            call.getCustomerAddresses(AuthUtil.instance.getCustomer().getId(), "1", new ApiRequestListener() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        JSONObject obj = new JSONObject(data.toString());
                        // Expects a top-level object whose "data" array holds one address object
                        // per entry. A missing key or an entry that is not an object throws
                        // JSONException.
                        JSONArray array = obj.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            Address address = Address.parseAddress(array.getJSONObject(i));
                            addressList.add(address);
                        }
                        view.showAddresses(addressList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e);
                        view.showAddresses(addressList);
                    }
                }

                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);
                    view.showAddresses(addressList);
                }
            });
        } else {
            // Not signed in: the view gets an empty list right away, with no network call.
            view.showAddresses(addressList);
        }
    }

    @Override
    public void getDeliveryTime() {
        // Builds nine hourly slots, 9 AM through 5 PM, in display order; only the 10 AM slot is
        // marked unavailable. Each slot is a fresh object, so no two list entries share one.
        ArrayList<DeliveryTime> deliveryTimeList = new ArrayList<>();

        DeliveryTime deliveryTime = new DeliveryTime();
        deliveryTime.time = "9:00 AM - 9:59 AM";
        deliveryTime.isAvailable = true;
        deliveryTimeList.add(deliveryTime);

        deliveryTime = new DeliveryTime();
        deliveryTime.time = "10:00 AM - 10:59 AM";
        deliveryTime.isAvailable = false;
        deliveryTimeList.add(deliveryTime);

        deliveryTime = new DeliveryTime();
        deliveryTime.time = "11:00 AM - 11:59 AM";
        deliveryTime.isAvailable = true;
        deliveryTimeList.add(deliveryTime);

        deliveryTime = new DeliveryTime();
        deliveryTime.time = "12:00 PM - 12:59 PM";
        deliveryTime.isAvailable = true;
        deliveryTimeList.add(deliveryTime);

        deliveryTime = new DeliveryTime();
        deliveryTime.time = "01:00 PM - 01:59 PM";
        deliveryTime.isAvailable = true;
        deliveryTimeList.add(deliveryTime);

        deliveryTime = new DeliveryTime();
        deliveryTime.time = "02:00 PM - 02:59 PM";
        deliveryTime.isAvailable = true;
        deliveryTimeList.add(deliveryTime);

        deliveryTime = new DeliveryTime();
        deliveryTime.time = "03:00 PM - 03:59 PM";
        deliveryTime.isAvailable = true;
        deliveryTimeList.add(deliveryTime);

        deliveryTime = new DeliveryTime();
        deliveryTime.time = "04:00 PM - 04:59 PM";
        deliveryTime.isAvailable = true;
        deliveryTimeList.add(deliveryTime);

        deliveryTime = new DeliveryTime();
        deliveryTime.time = "05:00 PM - 05:59 PM";
        deliveryTime.isAvailable = true;
        deliveryTimeList.add(deliveryTime);

        view.showDeliveryTime(deliveryTimeList);
    }

}
