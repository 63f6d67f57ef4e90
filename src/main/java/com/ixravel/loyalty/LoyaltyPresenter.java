package com.ixravel.loyalty;

import com.google.gson.Gson;
import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.models.objects.Loyalty;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the loyalty record for the signed-in customer and reports the result to LoyaltyActivity.
 * The constructor registers itself on the activity. getLoyalty sends a customer-loyalty request
 * with the shared API headers. On success, the "data" object is checked for a tier, mapped to
 * Loyalty with Gson and shown together with the customer's full name. Any failure becomes a single
 * message passed to showLoyaltyError.
 */
public class LoyaltyPresenter implements LoyaltyContract.Presenter {

    public final LoyaltyContract.View loyaltyView;

    public LoyaltyPresenter(LoyaltyContract.View loyaltyView) {
        this.loyaltyView = loyaltyView;
        ((LoyaltyActivity) this.loyaltyView).loyaltyPresenter = this;
    }


    @Override
    public void getLoyalty() {
        CustomersApiCall api = new CustomersApiCall();
        // The customer id comes from AuthUtil, so a signed-in customer must exist before this
        // runs.
        String customerId = AuthUtil.instance.getCustomer().getId();

        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);

                // The accepted error shapes are {"error": {"detail": ...}} and {"error":
                // [{"detail": ...}, ...]}; only the first array entry is used. If "error" holds
                // anything else, the translated generic message stays. If the key is missing, the
                // JSONException handler shows that same message.
                if (error instanceof JSONObject) {
                    try {
                        Object response = ((JSONObject) error).get("error");

                        String er = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (response instanceof JSONObject) {
                            er = ((JSONObject) response).getString("detail");
                        } else if (response instanceof JSONArray) {
                            er = ((JSONArray) response).getJSONObject(0).getString("detail");
                        }

                        ((LoyaltyActivity) loyaltyView).showLoyaltyError(er);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((LoyaltyActivity) loyaltyView).showLoyaltyError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                } else {
                    ((LoyaltyActivity) loyaltyView).showLoyaltyError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // The body is rendered as a string and parsed again; a missing or non-object
                    // "data" throws JSONException.
                    JSONObject response = new JSONObject(object.toString()).getJSONObject("data");
                    JSONObject attributes = response.getJSONObject("attributes");
                    // throws when the response carries no tier
                    attributes.get("tier");

                    // Gson maps only the "data" object, not the whole body.
                    Loyalty loyalty = new Gson().fromJson(response.toString(), Loyalty.class);
                    ((LoyaltyActivity) loyaltyView).showLoyalty(loyalty, AuthUtil.instance.getCustomer().getAttributes().getFirstName() + " " + AuthUtil.instance.getCustomer().getAttributes().getLastName());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The JSONException is not a JSONObject, so onError takes its last branch and
                    // shows the generic message.
                    onError(e);
                }
            }
        };

        // The outcome reaches the view only through the listener above.
        api.call(api.handler.getCustomerLoyalty(ApiHeaders.instance.getHeaders(), customerId), listener);

    }

    @Override
    public void start() {
        ((LoyaltyActivity) loyaltyView).setupViews();
        ((LoyaltyActivity) loyaltyView).setupFonts();
        ((LoyaltyActivity) loyaltyView).setupTranslations();
    }
}
