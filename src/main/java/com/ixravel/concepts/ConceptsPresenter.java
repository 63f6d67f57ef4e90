/*
 * Drives the concept picker for ConceptsActivity. It parses concepts from a response into a list
 * whose indices are the adapter's positions, and marks the one whose key matches the cached
 * concept key. It asks the view to confirm a change only when the tapped concept is not the stored
 * one. getConcept then fetches the chosen concept, caches it with its key and default menu id, and
 * clears the current order. It then re-initialises the SDK through the view, shows the splash
 * screen and re-registers the device for push notifications.
 */
package com.ixravel.concepts;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import com.ixravel.util.Utils;
import com.ixravel.concepts.views.ConceptViewHolder;
import com.ixravel.concepts.views.ConceptClickListener;
import com.ixravel.concepts.views.ConceptsActivity;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.ConceptsApiCall;
import com.ixravel.solosdk.api.calls.UtilitiesApiCall;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.util.LinkedList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConceptsPresenter implements ConceptsContract.Presenter {

    public final ConceptsContract.View conceptsView;

    /**
     * Position in this list is the adapter position and the index passed to selectConcept.
     */
    public LinkedList<Concept> concepts = new LinkedList<>();

    public ConceptsPresenter(ConceptsContract.View conceptsView) {
        // The view must be a ConceptsActivity, or this cast throws ClassCastException.
        this.conceptsView = conceptsView;
        ((ConceptsActivity) conceptsView).conceptsPresenter = this;
    }

    @Override
    public void getConcept(final int selected) {

        // For an index past the end, no request is sent; instead it looks up the stored concept's
        // index. Example: 3 concepts with the stored key at index 1 and selected 5 gives
        // realSelection 1, so the flag is false. If no key matches, realSelection stays 5 and the
        // flag is true.
        if (selected >= concepts.size()) {
            int realSelection = selected;
            //Find the index of the currently stored concept
            for (Concept c : concepts) {
                if (c.getKey().equals(CacheUtil.getInstance().getConceptKey())) {
                    realSelection = concepts.indexOf(c);
                    break;
                }
            }
            conceptsView.selectConcept(selected, selected == realSelection);
            conceptsView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
            return;
        }

        final ConceptsApiCall conceptsApiCall = new ConceptsApiCall();
        String key = concepts.get(selected).getKey();
        ApiRequestListener conceptRequestListener = new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);

                // The server error body may hold "error" as an object or an array; the message
                // comes from "detail", taken from the first element for an array. Any other type
                // keeps the generic translated message.
                if (error instanceof JSONObject) {

                    try {
                        JSONObject jsonObject = (JSONObject) error;

                        Object errorResponse = jsonObject.get("error");
                        String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");

                        if (errorResponse instanceof JSONObject) {
                            errorMessage = ((JSONObject) errorResponse).getString("detail");

                        } else if (errorResponse instanceof JSONArray) {
                            errorMessage = ((JSONArray) errorResponse).getJSONObject(0).getString("detail");
                        }

                        conceptsView.showError(errorMessage);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        conceptsView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                } else {
                    conceptsView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject data = new JSONObject(response.toString()).getJSONObject("data");
                    // Order matters: the key and cached concept are replaced and the old order
                    // cleared before initSolo, push registration and the splash screen. These
                    // later steps therefore run against the new concept.
                    SharedPreferences.Editor keyEditor = CacheUtil.getInstance().cacheSharedPreferences.edit();
                    keyEditor.putString("Concept_Key", concepts.get(selected).getKey());
                    keyEditor.apply();
                    Concept concept = Concept.parse(data);
                    CacheUtil.getInstance().clearOrder();
                    CacheUtil.getInstance().setConcept(concept);
                    SharedPreferences.Editor menuEditor = CacheUtil.getInstance().cacheSharedPreferences.edit();
                    // Stores the new concept's default menu under "MenuId"; apply writes
                    // asynchronously.
                    menuEditor.putString("MenuId", concept.getDefaultMenuId());
                    menuEditor.apply();
                    conceptsView.initSolo();

                    updatePushNotifications();

                    conceptsView.showSplash();
                } catch (JSONException e) {
                    e.printStackTrace();
                    conceptsView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }
        };
        conceptsApiCall.call(conceptsApiCall.handler.getConcept(key, ApiHeaders.instance.getHeaders()), conceptRequestListener);
    }

    @Override
    public void getConcepts(JSONObject response) {
        // On a parse error, the concepts parsed before the failure stay in the list.
        concepts.clear();
        try {
            JSONArray array = response.getJSONArray("data");

            for (int i = 0; i < array.length(); i++) {
                Concept concept = Concept.parse(array.getJSONObject(i));
                concepts.add(concept);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Stays -1 when no concept matches the cached key, which the adapter treats as nothing
        // highlighted.
        int selection = -1;

        //Get selected concept
        for (Concept c : concepts) {
            if (c.getKey().equals(CacheUtil.getInstance().getConceptKey())) {
                selection = concepts.indexOf(c);
                break;
            }
        }

        conceptsView.selectConcept(selection, false);
    }

    @Override
    public int getConceptsCount() {
        return concepts.size();
    }

    @Override
    public void onBindConceptViewAtPosition(ConceptViewHolder holder, int position, boolean isSelected) {
        Concept concept = concepts.get(position);


        // A selected card gets the main colour and a 2dp stroke with the icon shown; others get a
        // grey 1dp stroke with the icon hidden. Both branches set every value because holders are
        // reused across positions.
        if (isSelected) {
            holder.card.setStrokeColor(Utils.getColorMain(holder.context));
            holder.card.setStrokeWidth(Utils.dpToPx(holder.context, 2));
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.card.setStrokeColor(Color.parseColor("#BEBEBE"));
            holder.card.setStrokeWidth(Utils.dpToPx(holder.context, 1));
            holder.icon.setVisibility(View.GONE);
        }

        holder.container.setOnClickListener(new ConceptClickListener(holder));

        //Get resources by given name
        Resources resources = holder.context.getResources();
        // The concept's logo string is treated as a drawable name; getIdentifier returns 0 when no
        // such drawable exists.
        int logoId = resources.getIdentifier(concept.getLogo(), "drawable", holder.context.getPackageName());
        // Clearing to null on a miss keeps a recycled holder from showing another concept's logo.
        holder.image.setImageDrawable(logoId != 0 ? resources.getDrawable(logoId) : null);

        holder.name.setText(concept.getLabel());
    }

    @Override
    public void selectConcept(int position) {
        // Re-tapping the already active concept needs no confirmation; any other concept does.
        boolean shouldConfirm = !concepts.get(position).getKey().equals(CacheUtil.getInstance().getConceptKey());
        conceptsView.selectConcept(position, shouldConfirm);
    }

    @Override
    public void start() {
        // Each of the three view setup calls runs every time start is called, in this fixed order.
        conceptsView.setupViews();
        conceptsView.setupFonts();
        conceptsView.setupTranslations();
    }

    /**
     * Registers this device's push token with the backend and then reports the current language
     * for the returned device id. Without a usable token it returns without any request.
     */
    public void updatePushNotifications() {

        String firebaseToken = AuthUtil.instance.getFirebase();

        // Besides null and empty, the literal text "null", in any case, counts as no token.
        if (firebaseToken == null || firebaseToken.isEmpty() || firebaseToken.equalsIgnoreCase("null")) {
            return;
        }

        String uniqueID = AuthUtil.instance.getUniqueId();
        // An empty stored id is replaced by a random UUID and saved, so later calls reuse the same
        // id.
        if (uniqueID.isEmpty()) {
            //Generate unique id and store it
            uniqueID = UUID.randomUUID().toString();
            AuthUtil.instance.setUniqueId(uniqueID);
        }


        // Both stay null for a signed-out user and are sent as null.
        String customerId = null;
        String mobile = null;
        if (AuthUtil.instance.isSignedIn()) {
            customerId = AuthUtil.instance.getCustomer().getId();
            // For this concept key the mobile number drops its first character and gets the
            // concept's dialing code in front. Example: code "+1" and mobile "05551234" give
            // "+15551234".
            if (CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0")) {
                //Prefix the mobile number with the concept's dialing code
                mobile = CacheUtil.getInstance().getConcept().getDialingCode() + AuthUtil.instance.getCustomer().getAttributes().getMobile().substring(1);
            } else {
                mobile = AuthUtil.instance.getCustomer().getAttributes().getMobile();
            }

        }


        new UtilitiesApiCall().postIdentify(firebaseToken, uniqueID, mobile, customerId, new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject data = new JSONObject(response.toString()).getJSONObject("data");
                    // The response's data id becomes the stored device id, which the language
                    // update below requires.
                    AuthUtil.instance.setDeviceId(data.getString("id"));

                    // Errors in this chained call and in the identify call are only logged; the
                    // user is not shown them.
                    if (!AuthUtil.instance.getDeviceId().isEmpty()) {
                        new UtilitiesApiCall().changeLanguage(AuthUtil.instance.getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                            @Override
                            public void onError(Object error) {
                                Utils.printRetrofitError(error);
                            }

                            @Override
                            public void onSuccess(Object response) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
