/*
 * Drives the car screen for the signed-in customer. It sets up the view, fetches, adds, edits and
 * deletes that customer's cars, and loads the color and maker lists through CurbsideApiCall. Every
 * request follows one pattern: build a call, attach an ApiRequestListener, and send it with the
 * shared ApiHeaders. On success the response's data field is parsed with Gson and passed to a view
 * callback. On failure a message is taken from the error body, or a translated fallback is shown.
 * The color and maker lists are kept in fields so the view can read them back later through the
 * two getters.
 */
package com.ixravel.curbside;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CurbsideApiCall;
import com.ixravel.solosdk.api.models.objects.curbside.CarMaker;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one view reference, set in the constructor and never cleared. All listener callbacks write
 * to that reference.
 */
public class CurbsidePresenter implements CurbsideContract.Presenter {

    public CurbsideContract.View view;
    /**
     * Filled only by a successful getColorsList and null until then. It is replaced as a whole on
     * each later fetch, and becomes null again if a response has an empty data field.
     */
    public List<String> colors;
    /**
     * Filled by getMakersList; after any successful fetch it ends with an added empty CarMaker,
     * and before one it is null.
     */
    public List<CarMaker> carMakerList;

    /**
     * The cast throws ClassCastException if the given view does not implement
     * CurbsideContract.View. setPresenter then hands this presenter back to the view.
     */
    public CurbsidePresenter(BaseView view) {
        this.view = (CurbsideContract.View) view;
        this.view.setPresenter(this);
    }

    /**
     * Asks the view to set up its views, fonts and translated texts, in that order; no request is
     * made here.
     */
    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    /**
     * Fetches the current customer's cars and passes the parsed list to showCustomerCars. For
     * {"data":[{...},{...}]}, data becomes the text of the array, and Gson turns it into a
     * two-element List<CustomerCar>. A missing or null data field leaves data empty, so the view
     * receives null.
     */
    @Override
    public void getCustomerCars() {

        CurbsideApiCall call = new CurbsideApiCall();
        // Read when the request is built, so the request targets whoever is signed in at that
        // moment; getCustomer() must not be null here.
        String customerId = AuthUtil.instance.getCustomer().getId();
        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {

                try {
                    JSONObject json = new JSONObject(response.toString());
                    String data = "";
                    // isNull is true both for a missing key and for a JSON null; in either case
                    // data stays the empty string instead of going through optString.
                    if (!json.isNull("data")) {
                        data = json.optString("data");
                    }

                    Gson gson = new Gson();
                    view.showCustomerCars(gson.fromJson(data, new TypeToken<List<CustomerCar>>() {
                    }.getType()));

                } catch (JSONException e) {
                    // Reached when the response text is not a JSON object; the user then sees the
                    // translated an_error_occurred text.
                    e.printStackTrace();
                    view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }

            // Reduces a failure to one message. {"error":{"detail":"Car not found"}} shows "Car
            // not found". {"error":[{"detail":"A"},{"detail":"B"}]} shows only the first, "A". Any
            // other kind of error value keeps the translated fallback.
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);

                if (error instanceof JSONObject) {
                    try {
                        // get throws JSONException when the body has no error key, which sends
                        // control to the catch below.
                        Object errorObject = ((JSONObject) error).get("error");
                        String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObject instanceof JSONObject) {
                            errorMessage = ((JSONObject) errorObject).getString("detail");
                        } else if (errorObject instanceof JSONArray) {
                            // An empty array makes getJSONObject(0) throw, which also ends in the
                            // fallback message.
                            errorMessage = ((JSONArray) errorObject).getJSONObject(0).getString("detail");
                        }
                        view.showError(errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                } else {
                    // Any error that is not a JSONObject gets only the fallback, after being
                    // logged above.
                    view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }
        };

        // Sends the request; results reach the view only through the listener's two methods.
        call.call(call.handler.getCustomerCars(ApiHeaders.instance.getHeaders(), customerId), listener);

    }

    /**
     * Loads color names into the colors field and shows them only when show is true, so
     * getCarColors can be primed without a redraw. {"data":["red","blue"]} becomes a two-element
     * list.
     */
    @Override
    public void getColorsList(boolean show) {

        CurbsideApiCall call = new CurbsideApiCall();
        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {

                try {
                    JSONObject json = new JSONObject(response.toString());
                    String data = "";
                    if (!json.isNull("data")) {
                        data = json.optString("data");
                    }

                    Gson gson = new Gson();
                    // Assigned before the show check, so getCarColors sees the new list even when
                    // show is false.
                    colors = gson.fromJson(data, new TypeToken<List<String>>() {
                    }.getType());
                    if (show)
                        view.showCarColors(colors);

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }

            @Override
            public void onError(Object error) {
                // Same message rules as in getCustomerCars; a failure leaves colors as it was.
                Utils.printRetrofitError(error);

                if (error instanceof JSONObject) {
                    try {
                        Object errorObject = ((JSONObject) error).get("error");
                        String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObject instanceof JSONObject) {
                            errorMessage = ((JSONObject) errorObject).getString("detail");
                        } else if (errorObject instanceof JSONArray) {
                            errorMessage = ((JSONArray) errorObject).getJSONObject(0).getString("detail");
                        }
                        view.showError(errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                } else {
                    view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }
        };

        call.call(call.handler.getCarColors(ApiHeaders.instance.getHeaders()), listener);


    }

    /**
     * Deletes car id for the current customer. The success body is never read, and the view gets
     * back only the adapterPosition passed in here.
     */
    @Override
    public void deleteCar(String id, int adapterPosition) {

        CurbsideApiCall call = new CurbsideApiCall();
        String customerId = AuthUtil.instance.getCustomer().getId();
        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {

                view.successDelete(adapterPosition);
            }

            @Override
            public void onError(Object error) {
                // Same message rules as in getCustomerCars; on any failure successDelete is not
                // called.
                Utils.printRetrofitError(error);

                if (error instanceof JSONObject) {
                    try {
                        Object errorObject = ((JSONObject) error).get("error");
                        String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObject instanceof JSONObject) {
                            errorMessage = ((JSONObject) errorObject).getString("detail");
                        } else if (errorObject instanceof JSONArray) {
                            errorMessage = ((JSONArray) errorObject).getJSONObject(0).getString("detail");
                        }
                        view.showError(errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                } else {
                    view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }
        };

        call.call(call.handler.deleteCustomerCar(ApiHeaders.instance.getHeaders(), customerId, id), listener);

    }

    /**
     * Sends jsonObject as the update for customerCarId. The car parsed from the response's data
     * object goes to successEdit along with the unchanged adapterPosition. An empty data field
     * makes Gson return null, so successEdit receives null.
     */
    @Override
    public void editNewCar(String customerCarId, JsonObject jsonObject, int adapterPosition) {

        CurbsideApiCall call = new CurbsideApiCall();
        String customerId = AuthUtil.instance.getCustomer().getId();
        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {

                try {
                    JSONObject json = new JSONObject(response.toString());
                    String data = "";
                    if (!json.isNull("data")) {
                        data = json.optString("data");
                    }
                    Gson gson = new Gson();
                    view.successEdit(gson.fromJson(data, CustomerCar.class), adapterPosition);

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);

                if (error instanceof JSONObject) {
                    try {
                        Object errorObject = ((JSONObject) error).get("error");
                        String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObject instanceof JSONObject) {
                            errorMessage = ((JSONObject) errorObject).getString("detail");
                        } else if (errorObject instanceof JSONArray) {
                            errorMessage = ((JSONArray) errorObject).getJSONObject(0).getString("detail");
                        }
                        view.showError(errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                } else {
                    view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }
        };

        call.call(call.handler.updateCustomerCar(ApiHeaders.instance.getHeaders(), customerId, customerCarId, jsonObject), listener);

    }

    /**
     * Posts jsonObject as a new car for the current customer and passes the car parsed from the
     * response data to successAdd; no position is involved.
     */
    @Override
    public void addNewCar(JsonObject jsonObject) {

        CurbsideApiCall call = new CurbsideApiCall();
        String customerId = AuthUtil.instance.getCustomer().getId();
        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {

                try {
                    JSONObject json = new JSONObject(response.toString());
                    String data = "";
                    if (!json.isNull("data")) {
                        data = json.optString("data");
                    }
                    Gson gson = new Gson();
                    view.successAdd(gson.fromJson(data, CustomerCar.class));

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);

                if (error instanceof JSONObject) {
                    try {
                        Object errorObject = ((JSONObject) error).get("error");
                        String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObject instanceof JSONObject) {
                            errorMessage = ((JSONObject) errorObject).getString("detail");
                        } else if (errorObject instanceof JSONArray) {
                            errorMessage = ((JSONArray) errorObject).getJSONObject(0).getString("detail");
                        }
                        view.showError(errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                } else {
                    view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }
        };

        call.call(call.handler.postCustomerCar(ApiHeaders.instance.getHeaders(), customerId, jsonObject), listener);

    }

    /**
     * Returns the field itself, not a copy. It is null before getColorsList succeeds, and changes
     * made by the caller show up in the field.
     */
    @Override
    public List<String> getCarColors() {
        return colors;
    }

    /**
     * Returns the field itself: null before getMakersList succeeds, otherwise a list whose last
     * element is the empty placeholder maker.
     */
    @Override
    public List<CarMaker> getCarMakers() {
        return carMakerList;
    }

    /**
     * Loads makers into carMakerList and shows them only when show is true. {"data":[A,B]} ends
     * with three entries: A, B and the placeholder. An empty data field leaves only the
     * placeholder.
     */
    @Override
    public void getMakersList(boolean show) {

        CurbsideApiCall call = new CurbsideApiCall();
        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {

                try {
                    JSONObject json = new JSONObject(response.toString());
                    String data = "";
                    if (!json.isNull("data")) {
                        data = json.optString("data");
                    }

                    Gson gson = new Gson();
                    carMakerList = gson.fromJson(data, new TypeToken<List<CarMaker>>() {
                    }.getType());
                    // The placeholder maker at the end becomes the "Other" tile in
                    // CarMakerListAdapter, which treats the last position specially. An empty
                    // data field makes Gson yield null, which is treated as an empty list.
                    if (carMakerList == null) {
                        carMakerList = new ArrayList<>();
                    }
                    carMakerList.add(new CarMaker());

                    // Runs after the placeholder is appended, so the view is shown the list with
                    // its last tile already in place.
                    if (show)
                        view.showCarMakers(carMakerList);

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);

                if (error instanceof JSONObject) {
                    try {
                        Object errorObject = ((JSONObject) error).get("error");
                        String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObject instanceof JSONObject) {
                            errorMessage = ((JSONObject) errorObject).getString("detail");
                        } else if (errorObject instanceof JSONArray) {
                            errorMessage = ((JSONArray) errorObject).getJSONObject(0).getString("detail");
                        }
                        view.showError(errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                } else {
                    view.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }
        };

        // Each call makes a new request and, on success, a new list with its own placeholder, so
        // repeated calls never stack placeholders.
        call.call(call.handler.getCarMakers(ApiHeaders.instance.getHeaders()), listener);


    }
}
