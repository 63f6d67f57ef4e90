/*
 * Loads every page of store locations from the location API and joins the included facilities onto
 * their stores. Once the last page arrives, it measures each store's distance from the device
 * location, sorts nearest first and hands the list to the view. The device location comes in
 * through the FusedLocationProvider callback and may arrive before or after the stores; whichever
 * finishes second triggers the distance pass, so both orders end in a sorted list. The shared
 * branches list also backs the recycler adapter, which asks this presenter for the count and binds
 * each row's hours, open or closed badge, distance and call button.
 */
package com.ixravel.branches;

import android.graphics.Color;
import android.location.Location;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixravel.util.Utils;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.LocationApiCall;
import com.ixravel.solosdk.api.models.Pagination;
import com.ixravel.solosdk.api.models.objects.Facility;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchesPresenter implements BranchesContract.Presenter, FusedLocationProvider.LocationResultCallback {

    /**
     * Last device location received. It stays null until the provider reports one, and while it is
     * null getDistances leaves distances unchanged.
     */
    public Location location;
    public FusedLocationProvider fusedLocationProvider;
    /**
     * Stores of every page loaded so far. The list is replaced on page 1 and reordered in place by
     * getDistances, so row positions follow the latest sort.
     */
    public LinkedList<Store> branches = new LinkedList<>();
    /**
     * Store last chosen by callBranch(int), which the no-argument callBranch calls again. It
     * starts as an empty Store, not null.
     */
    public Store callBranch = new Store();
    public final BranchesContract.View branchesView;

    /**
     * Registers itself on the view by casting it to BranchesActivity, so the view passed in must
     * be that activity or the cast throws.
     */
    public BranchesPresenter(BranchesContract.View branchesView) {
        this.branchesView = branchesView;
        ((BranchesActivity) branchesView).branchesPresenter = this;
    }

    public void start() {
        branchesView.setupViews();
        branchesView.setupFonts();
        branchesView.setupTranslations();
    }

    /**
     * Requests one page and, on success, requests the next page itself, so one call with page 1
     * loads all pages one after another. With three total pages, page 1 clears the list, pages 2
     * and 3 append, and after page 3 the distance pass runs.
     */
    public void getBranches(final int page) {
        LocationApiCall apiCall = new LocationApiCall();
        ApiRequestListener listener = new ApiRequestListener() {
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response.toString());
                    JSONArray jsonData = jsonResponse.getJSONArray("data");
                    Pagination pagination = Pagination.parse(jsonResponse);
                    // Starting again from page 1 drops stores from an earlier load, so reloading
                    // does not duplicate rows.
                    if (page == 1) {
                        branches = new LinkedList<>();
                    }

                    // Index where this page's stores begin, so the facility join below only looks
                    // at stores from this page.
                    int pageStart = branches.size();
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject jsonObject = jsonData.getJSONObject(i);
                        Store store = Store.parseStore(jsonObject);

                        branches.add(store);
                    }

                    // Each facility is attached to every store of this page whose ids contain it.
                    if (jsonResponse.has("included") && !jsonResponse.isNull("included")) {
                        // Gson maps the included array straight to Facility objects, apart from
                        // the org.json parsing used for the stores.
                        LinkedList<Facility> facilities = new Gson().fromJson(jsonResponse.getJSONArray("included").toString(), new TypeToken<LinkedList<Facility>>() {
                        }.getType());

                        for (Facility facility : facilities) {
                            for (Store store : branches.subList(pageStart, branches.size())) {
                                if (store.getFacilitiesIds().contains(facility.getId())) {
                                    store.getFacilities().add(facility);
                                }
                            }
                        }
                    }

                    // Last page reached. An empty result skips the distance pass and is shown as
                    // it is.
                    if (page == pagination.getTotalPages()) {
                        if (branches.size() > 0) {
                            getDistances();
                        } else {
                            branchesView.showBranches(branches);
                        }
                    } else {
                        // Not the last page, so the next one is fetched, and nothing is shown
                        // until all pages are in.
                        getBranches(page + 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body stops paging here; stores already added stay in the list
                    // but are not shown.
                    branchesView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }

            // Shows the server's detail text when the error body has an error object, or an error
            // array whose first entry carries a detail. Any other shape falls back to the
            // translated generic message.
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                if (error instanceof JSONObject) {
                    try {
                        Object errorObject = ((JSONObject) error).get("error");
                        String detail = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObject instanceof JSONObject) {
                            detail = ((JSONObject) errorObject).getString("detail");
                        } else if (errorObject instanceof JSONArray) {
                            detail = ((JSONArray) errorObject).getJSONObject(0).getString("detail");
                        }

                        branchesView.showError(detail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        branchesView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                } else {
                    branchesView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }
        };
        // The page is sent as a string, and facilities are requested as included resources, which
        // fills the included array read above.
        apiCall.call(apiCall.handler.getStoreLocations(ApiHeaders.instance.getHeaders(), String.valueOf(page),"facilities"), listener);
    }

    public int getBranchesCount() {
        return branches.size();
    }

    /**
     * Fills one row from the store at this position. Rows with only UTC hours show a single hours
     * line and the store's overall open flag. Otherwise delivery and pickup lines are shown for
     * today, and the badge reads open when either is open, with delivery checked first.
     */
    public void onBindBranchViewAtPosition(int position, BranchViewHolder holder, boolean selected) {
        Store store = branches.get(position);

        if (store != null) {
            if (selected) {
                holder.card.setStrokeColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
            } else {
                holder.card.setStrokeColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.transparent));
            }

            // Calendar gives 1 for Sunday through 7 for Saturday, so day runs 0 to 6 and indexes
            // each weekly hours list; Wednesday (4) reads entry 3.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            day = day < 0 ? 0 : day;

            // Each flag requires the list to have an entry for today, so a short list counts as
            // having no hours rather than being read past its end.
            boolean hasPickup = store.getAttributes().openingHoursPickup != null && day < store.getAttributes().openingHoursPickup.size();
            boolean hasDelivery = store.getAttributes().openingHoursDeliver != null && day < store.getAttributes().openingHoursDeliver.size();
            boolean hasUtc = store.getAttributes().openingHoursUtc != null && day < store.getAttributes().openingHoursUtc.size();

            // UTC-only case: with no pickup or delivery hours for today, the combined opening
            // hours are used, shown as a dash when empty.
            if (!hasPickup && !hasDelivery && hasUtc) {
                String openingHours = Utils.getOpeningHours(store);
                openingHours = openingHours.isEmpty() ? "-" : openingHours;

                holder.hours.setText(openingHours);

                holder.hours.setVisibility(View.VISIBLE);

                // clear other views
                holder.deliveryHours.setVisibility(View.GONE);
                holder.pickupHours.setVisibility(View.GONE);

                // The badge uses alpha 0x0D, about five percent, on the background and the full
                // color on the text.
                if (store.getAttributes().getOpen()) {
                    holder.openClosedContainer.setCardBackgroundColor(Color.parseColor("#0D10C735"));
                    holder.openClosed.setText(CacheUtil.getInstance().getTranslations("open_caps", "OPEN"));
                    holder.openClosed.setTextColor(Color.parseColor("#10C735"));
                } else {
                    holder.openClosedContainer.setCardBackgroundColor(Color.parseColor("#0DF22424"));
                    holder.openClosed.setText(CacheUtil.getInstance().getTranslations("closed_caps", "CLOSED"));
                    holder.openClosed.setTextColor(Color.parseColor("#F22424"));
                }
            } else {
                holder.hours.setVisibility(View.GONE);
                // Records whether delivery or pickup already set the open badge, so pickup does
                // not repaint it and the closed badge is applied only when neither is open.
                boolean open = false;

                if (hasDelivery) {
                    String openingHours = Utils.formatOpenHours(store.getAttributes().openingHoursDeliver.get(day).getOpen(),
                            store.getAttributes().openingHoursDeliver.get(day).getClosed());
                    String delivery = CacheUtil.getInstance().getTranslations("delivery", "Delivery");
                    holder.deliveryHours.setText(delivery + ": " + openingHours);
                    holder.deliveryHours.setVisibility(View.VISIBLE);
                    if (store.getAttributes().getOpenDeliver()) {
                        holder.openClosedContainer.setCardBackgroundColor(Color.parseColor("#0D10C735"));
                        holder.openClosed.setText(CacheUtil.getInstance().getTranslations("open_caps", "OPEN"));
                        holder.openClosed.setTextColor(Color.parseColor("#10C735"));
                        open = true;
                    }
                } else {
                    holder.deliveryHours.setVisibility(View.GONE);
                }

                if (hasPickup) {
                    String openingHours = Utils.formatOpenHours(store.getAttributes().openingHoursPickup.get(day).getOpen(),
                            store.getAttributes().openingHoursPickup.get(day).getClosed());
                    String pickup = CacheUtil.getInstance().getTranslations("pickup", "Pickup");
                    holder.pickupHours.setText(pickup + ": " + openingHours);
                    holder.pickupHours.setVisibility(View.VISIBLE);

                    if (!open && store.getAttributes().getOpenPickup()) {
                        holder.openClosedContainer.setCardBackgroundColor(Color.parseColor("#0D10C735"));
                        holder.openClosed.setText(CacheUtil.getInstance().getTranslations("open_caps", "OPEN"));
                        holder.openClosed.setTextColor(Color.parseColor("#10C735"));
                        open = true;
                    }
                } else {
                    holder.pickupHours.setVisibility(View.GONE);
                }

                if (!open) {
                    holder.openClosedContainer.setCardBackgroundColor(Color.parseColor("#0DF22424"));
                    holder.openClosed.setText(CacheUtil.getInstance().getTranslations("closed_caps", "CLOSED"));
                    holder.openClosed.setTextColor(Color.parseColor("#F22424"));
                }
            }

            if (selected) {
                holder.card.setStrokeColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
            } else {
                holder.card.setStrokeColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.transparent));
            }

            // The position is read at click time rather than captured now, so the click stays
            // correct after items move without a rebind.
            holder.container.setOnClickListener(v -> {
                BranchesPresenter.this.branchesView.selectBranch(true, holder.getAbsoluteAdapterPosition());
            });

            // TEXT BINDING
            holder.name.setText(store.getAttributes().getName());
            // Builds a faint tint of the main color: the low 24 bits keep red, green and blue, and
            // 0D is put in front as alpha. A main color of 0xFF3366CC becomes #0D3366CC.
            holder.distanceContainer.setCardBackgroundColor(Color.parseColor(String.format("#0D%06X", (0xFFFFFF & Utils.getColorMain(holder.itemView.getContext())))));

            holder.name.setText(store.getAttributes().getName());

            String address = store.getAttributes().getLine1();
            holder.address.setText(address.isEmpty() ? "" : address);

            holder.distanceContainer.setCardBackgroundColor(Color.parseColor(String.format("#0D%06X", (0xFFFFFF & Utils.getColorMain(holder.itemView.getContext())))));
            // The stored distance is formatted first, and an empty result hides the label.
            String distance = Utils.getDistance(store.getAttributes().getDistance());
            if (!distance.isEmpty()) {
                holder.distance.setText(distance);
                holder.distance.setVisibility(View.VISIBLE);
            } else {
                holder.distance.setVisibility(View.GONE);
            }

            // CALL BUTTON
            String phone = store.getAttributes().getTelephone();
            holder.telephone.setText(phone.isEmpty() ? "-" : phone);
            // Looks the store up through the holder's current adapter position when tapped.
            holder.telephone.setOnClickListener(view -> branchesView.callBranch(branches.get(holder.getAbsoluteAdapterPosition())));

            holder.card.setVisibility(View.VISIBLE);
        } else {
            holder.card.setVisibility(View.GONE);
        }
    }

    /**
     * Disconnects any earlier provider before taking the new one, so only one provider reports to
     * this presenter at a time.
     */
    public void getLocation(FusedLocationProvider fusedLocationProvider) {
        if (this.fusedLocationProvider != null) {
            this.fusedLocationProvider.disconnect();
        }

        this.fusedLocationProvider = fusedLocationProvider;
        this.fusedLocationProvider.locationResultCallback = this;
        this.fusedLocationProvider.connect();
    }

    /**
     * Callback from the provider. If stores are already loaded, their distances are computed now;
     * if not, the final page of getBranches computes them later using this location.
     */
    public void getNewFusedLocation(Location location) {
        this.location = location;

        if (branches.size() > 0) {
            getDistances();
        }
        // The provider is disconnected after each result, so a new location needs another
        // getLocation call.
        fusedLocationProvider.disconnect();
        branchesView.showLocation(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Distances are in meters from Location.distanceTo. Without a location, the stores keep
     * whatever distance they already had and are still sorted and shown.
     */
    public void getDistances() {
        if (location != null) {
            for (Store store : branches) {
                Location storeLocation = new Location("Store Location");
                storeLocation.setLatitude((store.getAttributes().getLat()));
                storeLocation.setLongitude((store.getAttributes().getLng()));
                double distance = location.distanceTo(storeLocation);
                store.getAttributes().setDistance(distance);
            }
        }

        // Sorts nearest first by whole meters. Distances of 12.4 and 12.6 round to 12 and 13, so
        // the 12.4 store comes first, while 12.2 and 12.4 both round to 12 and compare equal.
        Collections.sort(branches, (s1, s2) -> (int) Math.round(s1.getAttributes().getDistance().doubleValue()) - (int) Math.round(s2.getAttributes().getDistance().doubleValue()));
        branchesView.showBranches(branches);
    }

    public void selectBranch(int position) {
        branchesView.selectBranch(false, position);
    }

    /**
     * Repeats the call for the store saved by callBranch(int), or for the initial empty store if
     * none was chosen.
     */
    public void callBranch() {
        if (callBranch != null) {
            branchesView.callBranch(callBranch);
        }
    }

    /**
     * Saves the chosen store before handing it to the view, so the no-argument callBranch can
     * reach it later.
     */
    public void callBranch(int position) {
        callBranch = branches.get(position);
        branchesView.callBranch(callBranch);
    }

    public Store getBranch(int position) {
        return branches.get(position);
    }
}
