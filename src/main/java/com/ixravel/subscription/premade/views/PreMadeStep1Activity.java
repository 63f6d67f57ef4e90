/*
 * Drives the setup screen for a premade meal plan, where each meal row is set to pickup or
 * delivery and then given a time and a place. The presenter fills the meal list, delivery slots
 * and addresses through the view callbacks, which copy into the lists the adapters were built on.
 * Row taps record which row is being edited and set isPickupTab and isTimeSelected; the confirm
 * button reads those to write the choice onto that row. Pickup branches come back from a separate
 * screen as an activity result. After a confirm, the panel hides, and when it reaches HIDDEN or
 * COLLAPSED a SetDialogFragment reports what was set.
 */
package com.ixravel.subscription.premade.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.carbless.android.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.addresses.views.AddressesActivity;
import com.ixravel.subscription.seemeal.SeeMealActivity;
import com.ixravel.subscription.branch.PickupBranchActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.subscription.premade.PreMadeStep1Contract;
import com.ixravel.subscription.premade.PreMadeStep1Presenter;
import com.ixravel.subscription.premade.adapter.DeliveryAddressAdapter;
import com.ixravel.subscription.premade.adapter.DeliveryTimeAdapter;
import com.ixravel.subscription.premade.adapter.MealTimeAdapter;
import com.ixravel.subscription.premade.models.DeliveryTime;
import com.ixravel.subscription.premade.models.StubPreMadeModel;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import static com.ixravel.util.Utils.getNewFormattedPrice;
import com.ixravel.views.DynamicTheme;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements the view contract and the three adapter listener interfaces, so every row tap in the
 * meal, slot and address lists comes back to this activity.
 */
public class PreMadeStep1Activity extends BaseActivity implements PreMadeStep1Contract.View, MealTimeAdapter.MealTimeItemListener, DeliveryTimeAdapter.DeliveryTimeListener, DeliveryAddressAdapter.DeliveryAddressListener {
    @BindView(R.id.left_label)
    public AppCompatTextView leftLabel;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public AppCompatTextView title;
    @BindView(R.id.plan_name)
    public AppCompatTextView planName;
    @BindView(R.id.plan_cals)
    public AppCompatTextView planAverageCal;
    @BindView(R.id.plan_days)
    public AppCompatTextView planDays;
    @BindView(R.id.plan_desc)
    public AppCompatTextView planDescription;
    @BindView(R.id.plan_calories)
    public AppCompatTextView planCalories;
    @BindView(R.id.hdyw_label)
    public AppCompatTextView hdywLabel;
    @BindView(R.id.delivery_together)
    public AppCompatTextView deliveriesTogetherLabel;
    @BindView(R.id.meal_plan_list)
    public RecyclerView mealPlanList;
    @BindView(R.id.see_meal)
    public AppCompatTextView seeMeals;
    @BindView(R.id.total_label)
    public AppCompatTextView totalLabel;
    @BindView(R.id.total)
    public AppCompatTextView totalPrice;
    @BindView(R.id.options)
    public AppCompatTextView options;
    @BindView(R.id.total_vat_Label)
    public AppCompatTextView totalVatLabel;
    @BindView(R.id.btn_cancel_dialog)
    public AppCompatTextView cancelButton;
    @BindView(R.id.btn_confirm_dialog)
    public AppCompatTextView confirmButon;
    @BindView(R.id.add_address)
    public AppCompatTextView addAddressFromDeliveryLabel;
    @BindView(R.id.plan_image)
    public ImageView planImage;
    @BindView(R.id.slide_title)
    public AppCompatTextView slidingTitle;
    @BindView(R.id.exception_label)
    public AppCompatTextView exceptionLabel;

    @BindView(R.id.delivery_address_list)
    public RecyclerView deliveryAddressList;
    @BindView(R.id.delivery_time_list)
    public RecyclerView deliveryTimeList;
    @BindView(R.id.delivery_address_layout)
    public LinearLayout deliveryAddressLayout;
    @BindView(R.id.pickup_time_layout)
    public FrameLayout pickupTimeLayout;
    @BindView(R.id.switch_button)
    public SwitchButton switchButton;
    @BindView(R.id.date_picker)
    public SingleDateAndTimePicker datePicker;
    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout slidingPanelMain;
    @BindView(R.id.bottom_sliding_layout)
    public LinearLayout bottomSlidingLayout;

    //VAR
    public PreMadeStep1Contract.Presenter preMadePresenter;
    /**
     * Meal-row adapter over sList; its callbacks land in the on*Listener methods below.
     */
    public MealTimeAdapter adapter;
    /**
     * Slot adapter over dTimeList; confirm reads its selectedTime, where -1 means no slot is
     * picked.
     */
    public DeliveryTimeAdapter deliverTimeAdapter;
    /**
     * Address adapter over addressList; confirm reads its selectedId, where an empty string means
     * no address is picked.
     */
    public DeliveryAddressAdapter deliveryAddressAdapter;
    /**
     * Index in sList of the delivery row being edited, set by the row taps; cancel and showList
     * reset it to -1.
     */
    public int currentPosition = 0;

    //LISTS
    public final List<StubPreMadeModel> sList = new ArrayList<>();
    /**
     * Filled in place by showAddresses; the address adapter holds this same list.
     */
    public final List<Address> addressList = new ArrayList<>();
    /**
     * Id of the address last tapped, put back on the adapter each time the addresses reload so the
     * choice survives a reload.
     */
    public String currentSelectedAddressId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premade_step1);
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this, getWindow().getDecorView());

        //LIST VIEW FOR MEALS
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        //LIST FOR DELIVERY TIME
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);

        //LIST FOR DELIVERY ADDRESSES
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager3.setOrientation(RecyclerView.VERTICAL);

        mealPlanList.setLayoutManager(linearLayoutManager);
        deliveryTimeList.setLayoutManager(linearLayoutManager2);
        deliveryAddressList.setLayoutManager(linearLayoutManager3);

        // Each adapter is built once on a final list field; later updates clear and refill those
        // lists and notify, never swap them. dTimeList is an instance field, so it is already set
        // up before onCreate runs.
        if (adapter == null) {
            adapter = new MealTimeAdapter(PreMadeStep1Activity.this, sList, PreMadeStep1Activity.this);
        }

        if (deliverTimeAdapter == null) {
            deliverTimeAdapter = new DeliveryTimeAdapter(this, dTimeList, this);
        }

        if (deliveryAddressAdapter == null) {
            deliveryAddressAdapter = new DeliveryAddressAdapter(this, addressList, this);
        }

        deliveryTimeList.setAdapter(deliverTimeAdapter);
        mealPlanList.setAdapter(adapter);
        deliveryAddressList.setAdapter(deliveryAddressAdapter);

        // The picker window runs from now to 23:59:59 today, so only a time later today can be
        // chosen.
        Calendar maxCal = new GregorianCalendar();

        maxCal.set(Calendar.HOUR_OF_DAY, 23);
        maxCal.set(Calendar.MINUTE, 59);
        maxCal.set(Calendar.SECOND, 59);

        maxDate = maxCal.getTime();
        minDate = Calendar.getInstance().getTime();

        // Starts as the current moment in full date-time form; a pickup confirm replaces it with a
        // short "hh:mm a" time.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateSelected = sdf1.format(minDate);


        // Null on a first create, so the wheel and the confirm logic start from the current
        // moment.
        if (selectedDate == null) {
            selectedDate = minDate;
        }

        // Each wheel move stores the date and sets isTimeSelected, which the pickup confirm needs;
        // it also makes the title the panel's drag handle.
        this.datePicker.addOnDateChangedListener((displayed, date) -> {
            if (selectedDate != null) {
                slidingPanelMain.setDragView(slidingTitle);
                isTimeSelected = true;
                selectedDate = date;
            }
        });

        // Shows only hours and minutes with AM/PM in the app language, with the chosen value in
        // the theme's main colour.
        datePicker.setCustomLocale(new Locale(LocaleUtil.getInstance().getLanguage()));
        datePicker.setIsAmPm(true);
        datePicker.setDisplayDays(false);
        datePicker.setSelectorColor(android.R.color.white);
        datePicker.setDisplayYears(false);
        datePicker.setDefaultDate(minDate);
        datePicker.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_16sp));
        datePicker.setDisplayMonths(false);
        datePicker.setTextColor(getResources().getColor(R.color.silver_chalice));
        datePicker.setSelectedTextColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
        datePicker.setTypeface(FontHandler.getInstance().getMediumFont());

        datePicker.setMaxDate(maxDate);
        datePicker.setMinDate(minDate);


        // Built after the adapters so the first showList can notify them; getList(true) asks for
        // the delivery list, matching isPickupTab's starting value of false.
        preMadePresenter = new PreMadeStep1Presenter(this);
        preMadePresenter.start();
        preMadePresenter.getList(true);

    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupTranslations() {

        // Each getTranslations call takes a key and a fallback text.
        leftLabel.setText(CacheUtil.getInstance().getTranslations("back", "Back"));
        exceptionLabel.setText(CacheUtil.getInstance().getTranslations("you_can_make_exceptions_for_this_later_in_step_2", "You can make exceptions for this later in step 2"));
        options.setText(CacheUtil.getInstance().getTranslations("options", "OPTIONS").replace(":", ""));
        title.setText(CacheUtil.getInstance().getTranslations("plan_details", "PLAN DETAILS"));
        hdywLabel.setText(CacheUtil.getInstance().getTranslations("how_do_you_want_to_get_your_food", "HOW DO YOU WANT TO GET YOUR FOOD?"));
        deliveriesTogetherLabel.setText(CacheUtil.getInstance().getTranslations("get_all_deliveries_together", "Get all deliveries together"));
        seeMeals.setText(CacheUtil.getInstance().getTranslations("see_meals", "SEE MEALS"));
        // Strips any colon and then adds one back, so "Total:" and "Total" both show as "Total:".
        totalLabel.setText(CacheUtil.getInstance().getTranslations("total_label", "Total:").replace(":", "") + ":");
        totalVatLabel.setText(CacheUtil.getInstance().getTranslations("total_inclusive_vat", "Total is inclusive of VAT"));

        cancelButton.setText(CacheUtil.getInstance().getTranslations("cancel", "CANCEL").toUpperCase());
        confirmButon.setText(CacheUtil.getInstance().getTranslations("confirm_caps", "CONFIRM").toUpperCase());

        addAddressFromDeliveryLabel.setText(CacheUtil.getInstance().getTranslations("add_a_new_address_plus", "+ ADD A NEW ADDRESS").toUpperCase());


    }

    @Override
    public void setupViews() {
        // The theme colour string is put into the HTML font tag of the plan name below.
        String color =  DynamicTheme.getStringColor(this);
        leftLayout.setOnClickListener(v -> finish());
        seeMeals.setOnClickListener(v -> startActivity(new Intent(this, SeeMealActivity.class)));

        // The switch moves every meal between pickup (checked) and delivery. It swaps the panel
        // layouts, asks the presenter for the list in the matching mode, and resets each row
        // already shown to its defaults.
        switchButton.setOnCheckedChangeListener((view, isChecked) -> {
            isPickupTab = isChecked;
            deliveryAddressLayout.setVisibility(isPickupTab ? View.GONE : View.VISIBLE);
            pickupTimeLayout.setVisibility(!isPickupTab ? View.GONE : View.VISIBLE);
            exceptionLabel.setVisibility(isPickupTab ? View.GONE : View.VISIBLE);
            // The argument is true for delivery, as in onCreate.
            preMadePresenter.getList(!isPickupTab);


            // Works on the rows shown now, before the presenter's new list replaces them in
            // showList.
            for (StubPreMadeModel model : sList) {
                model.addressTabOn = !isPickupTab;
                model.setToDefault();

            }

            adapter.notifyDataSetChanged();
        });

        options.setOnClickListener(v -> {

        });

        planAverageCal.setOnClickListener(v -> {

        });

        slidingPanelMain.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                switch (newState) {
                    // HIDDEN and COLLAPSED are handled the same: the panel's bottom area is hidden
                    // and, only when a confirm closed the panel, the result dialog is shown.
                    case HIDDEN:
                    case COLLAPSED:
                        bottomSlidingLayout.setVisibility(View.GONE);

                        if (isFromConfirm) {


                            new SetDialogFragment(isTime, isAddress).show(getSupportFragmentManager(), SetDialogFragment.class.getSimpleName());
                        }

                        // Cleared on every close, so a cancel or a drag-down after a confirm shows
                        // no second dialog.
                        isFromConfirm = false;

                        break;
                }
            }
        });


        planAverageCal.setText("3200 avg cal/meal");

        planDays.setText("20 days");



        planCalories.setText("(1654 avg. calories per meal)");


        planDescription.setText("2x meals per day  •  4x weeks  •  for 1x person" + "Effective Weight Loss Meals. Order tasty Keto or easy Low Carb meals. Effective for weight loss.");

        totalPrice.setText(getNewFormattedPrice(6051.99, true));
        // The font tag colours only the meal count in the theme colour.
        planName.setText(Html.fromHtml("Keto Breakfast and Lunch Plan Lite <font color=" + color +">(40 meals)</font>"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 102 comes back from AddressesActivity after an address is added and reloads the addresses;
        // 103 returns a pickup branch, which is stored on the meal at currentSelectedPickup.
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                preMadePresenter.getAddresses();
            } else if (requestCode == 103) {
                // The branch screen returns the branch id and name as the extras "selectedId" and
                // "branchName".
                selectedPickupId = data.getStringExtra("selectedId");
                selectedPickupBranch = data.getStringExtra("branchName");

                // Unlike the panel confirms, this dialog opens at once, with both flags false.
                new SetDialogFragment(false, false).show(getSupportFragmentManager(),
                        SetDialogFragment.class.getSimpleName());
                // currentSelectedPickup was set by onTypeAddressListener just before the branch
                // screen was launched.
                sList.get(currentSelectedPickup).pickupAddressDone = true;
                sList.get(currentSelectedPickup).pickupAddress = selectedPickupBranch;
                sList.get(currentSelectedPickup).pickupSelectedId = selectedPickupId;

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast assumes the object is a PreMadeStep1Contract.Presenter.
        preMadePresenter = (PreMadeStep1Contract.Presenter) presenter;
    }

    @OnClick(R.id.btn_cancel_dialog)
    public void cancelButton() {
        // Resetting the editing state and leaving isFromConfirm false means the panel closes
        // without a dialog.
        currentPosition = -1;
        isTimeSelected = false;
        hidePanel();
    }

    /**
     * What was just confirmed, address or time; decides the dialog shown once the panel closes
     */
    public boolean isAddress = false;
    /**
     * isTime and isAddress are what the panel listener passes to SetDialogFragment.
     */
    public boolean isTime = false;
    /**
     * Set only by a confirm that wrote a value; read and cleared by the panel listener.
     */
    public boolean isFromConfirm = false;

    @OnClick(R.id.btn_confirm_dialog)
    public void confirmButton() {
        // Cleared first, so a confirm that writes nothing leaves no stale dialog type behind.
        isTime = false;
        isAddress = false;

        // Three branches: pickup time, delivery time (isTimeSelected set by the delivery time
        // tap), or delivery address (isTimeSelected false after the address tap). A branch whose
        // selection is missing does nothing and the panel stays open.
        if (isPickupTab) {
            // For pickup, isTimeSelected turns true only after the wheel has moved, because
            // onTypeTimeListener clears it.
            if (isTimeSelected && selectedDate != null) {
                // With the US locale, a selected time of 14:05 is stored as "02:05 PM".
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
                dateSelected = sdf.format(selectedDate);
                sList.get(currentSelectedPickupTime).pickupTimeDone = true;
                sList.get(currentSelectedPickupTime).pickupTime = dateSelected;
                adapter.notifyDataSetChanged();


                hidePanel();
                isTime = true;
                isAddress = false;
                isFromConfirm = true;
            }
        } else {
            if (isTimeSelected) {

                // -1 means no slot was tapped, and may also mean a saved time had no match in
                // findItemToSelect.
                if (deliverTimeAdapter.selectedTime != -1) {
                    sList.get(currentPosition).deliveryTime = dTimeList.get(deliverTimeAdapter.selectedTime).time;
                    sList.get(currentPosition).deliveryTimeDone = true;
                    adapter.notifyDataSetChanged();


                    hidePanel();
                    isTime = true;
                    isAddress = false;
                    isFromConfirm = true;
                }
            } else {

                if (!deliveryAddressAdapter.selectedId.isEmpty()) {

                    // Shows the label passed to onDeliveryAddressChooseListener, not the address
                    // id.
                    sList.get(currentPosition).deliveryAddress = currentSelectedName;
                    sList.get(currentPosition).deliveryAddressDone = true;
                    adapter.notifyDataSetChanged();


                    hidePanel();
                    isTime = false;
                    isAddress = true;
                    isFromConfirm = true;
                }
            }
        }
    }

    @OnClick(R.id.add_address)
    public void addAddressFrom() {

            // The fromSubs extra opens AddressesActivity for this flow; its result comes back as
            // request 102.
            Intent t = new Intent(PreMadeStep1Activity.this, AddressesActivity.class);
            t.putExtra("fromSubs", true);
            startActivityForResult(t, 102);
            overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
    }

    /**
     * The panel state and the visibility of its bottom area are always changed together by these
     * two helpers.
     */
    public final void hidePanel() {
        bottomSlidingLayout.setVisibility(View.GONE);
        slidingPanelMain.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    public final void expandPanel() {
        bottomSlidingLayout.setVisibility(View.VISIBLE);
        slidingPanelMain.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Pickup-time state: the formatted time to store, today's picker window from onCreate, and the
     * wheel's last value.
     */
    public String dateSelected;
    public Date maxDate;
    public Date minDate;
    public Date selectedDate;
    public boolean isTimeSelected = false;
    public boolean isPickupTab = false;
    /**
     * Rows being edited in pickup mode: one for the branch, one for the time.
     */
    public int currentSelectedPickup = 0, currentSelectedPickupTime = 0;
    /**
     * Label of the address last tapped, written onto the row by an address confirm.
     */
    public String currentSelectedName = "";
    public String selectedPickupId = "";
    public String selectedPickupBranch = "";
    /**
     * Starts as an empty model, so showDeliveryTime can read deliveryTimeDone before any row has
     * been tapped.
     */
    public StubPreMadeModel currentSelectedMeal = new StubPreMadeModel();

    @Override
    public void showList(List<StubPreMadeModel> list) {
        // A new list resets the mode and the editing state and replaces the rows in place.
        isPickupTab = false;
        currentPosition = -1;
        isTimeSelected = false;

        sList.clear();
        sList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shared with deliverTimeAdapter and filled only by showDeliveryTime.
     */
    public final List<DeliveryTime> dTimeList = new ArrayList<>();

    @Override
    public void showDeliveryTime(List<DeliveryTime> list) {
        //Clear and add delivery times
        dTimeList.clear();
        dTimeList.addAll(list);


        // If the tapped meal already has a delivery time, that slot is preselected; otherwise it
        // stays at the -1 set in onTypeTimeListener.
        if (currentSelectedMeal.deliveryTimeDone) {
            deliverTimeAdapter.selectedTime = findItemToSelect(currentSelectedMeal.deliveryTime);
        }

        deliverTimeAdapter.notifyDataSetChanged();

        // The delivery time panel opens only here, 300 ms after the slots are listed, on the
        // looper of the calling thread.
        new Handler().postDelayed(this::expandPanel, 300);

    }

    @Override
    public void showAddresses(List<Address> addresses) {
        addressList.clear();
        addressList.addAll(addresses);

        // Puts back the address chosen earlier so the reloaded list shows it selected.
        deliveryAddressAdapter.selectedId = currentSelectedAddressId;
        deliveryAddressAdapter.notifyDataSetChanged();

    }

    /**
     * A meal's time row: the time picker for pickup, or the delivery slots (the panel opens once
     * they are listed). The confirm button then takes the branch of the meal's mode.
     */
    @Override
    public void onTypeTimeListener(StubPreMadeModel item, int position) {
        currentSelectedMeal = item;
        isPickupTab = item.isPickup;
        // Both branches use the time layout; pickup shows the wheel inside it, delivery shows the
        // slot list.
        deliveryAddressLayout.setVisibility(View.GONE);
        pickupTimeLayout.setVisibility(View.VISIBLE);
        if (item.isPickup) {
            currentSelectedPickupTime = position;
            // Cleared so that a confirm without a wheel move writes nothing.
            isTimeSelected = false;
            deliveryTimeList.setVisibility(View.GONE);
            datePicker.setVisibility(View.VISIBLE);
            slidingTitle.setText(CacheUtil.getInstance().getTranslations("set_pickup_time", "SET PICKUP TIME"));
            expandPanel();
        } else {
            currentPosition = position;
            // Routes the next confirm to the delivery time branch.
            isTimeSelected = true;
            // Clears any old selection; showDeliveryTime may restore the meal's saved slot.
            deliverTimeAdapter.selectedTime = -1;
            deliveryTimeList.setVisibility(View.VISIBLE);
            datePicker.setVisibility(View.GONE);
            slidingTitle.setText(CacheUtil.getInstance().getTranslations("set_delivery_time", "SET DELIVERY TIME"));
            // The panel is not opened here but by showDeliveryTime once the slots arrive.
            preMadePresenter.getDeliveryTime();
        }
    }

    /**
     * A meal's place row: the branch list for pickup (its answer comes back as request 103), or
     * the customer's addresses in the panel.
     */
    @Override
    public void onTypeAddressListener(StubPreMadeModel item, int position) {
        currentSelectedMeal = item;
        isPickupTab = item.isPickup;
        if (item.isPickup) {
            currentSelectedPickup = position;
            Intent intent = new Intent(PreMadeStep1Activity.this, PickupBranchActivity.class);
            // Passes the row's current branch id as "selectedId" to the branch screen.
            intent.putExtra("selectedId", item.pickupSelectedId);
            startActivityForResult(intent, 103);
            overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
        } else {
            currentPosition = position;
            // Routes the next confirm to the delivery address branch.
            isTimeSelected = false;
            pickupTimeLayout.setVisibility(View.GONE);
            deliveryAddressLayout.setVisibility(View.VISIBLE);
            slidingTitle.setText(CacheUtil.getInstance().getTranslations("set_delivery_address", "SET DELIVERY ADDRESS"));
            // Addresses reload on each open while the panel opens at once; showAddresses refreshes
            // the list when they arrive.
            preMadePresenter.getAddresses();
            expandPanel();
        }
    }

    @Override
    public void onPickupLabelListener(StubPreMadeModel item, int position) {
        // Changes the mode of this row only and redraws only its position.
        item.isPickup = true;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onDeliveryLabelListener(StubPreMadeModel item, int position) {
        // Changes the mode of this row only and redraws only its position.
        item.isPickup = false;
        adapter.notifyItemChanged(position);
    }

    /**
     * The slot picked is read from the adapter when confirm is tapped.
     */
    @Override
    public void onDeliveryTimeChooseListener(DeliveryTime time, int position) {
    }

    /**
     * The address picked is shown on the meal ("Sam's Home") when confirm is tapped.
     */
    @Override
    public void onDeliveryAddressChooseListener(Address address, int position, String typeAdded) {
        // Both values are kept for the next confirm, and the id is also kept for later reloads.
        currentSelectedAddressId = address.getId();
        currentSelectedName = typeAdded;
    }

    /**
     * Linear search for the first slot whose time string equals tTime exactly; with slots "10:00"
     * and "14:00", "14:00" gives 1, and a time not in the list gives -1.
     */
    private int findItemToSelect(String tTime) {
        for (int i = 0; i < dTimeList.size(); i++) {
            if (dTimeList.get(i).time.equals(tTime)) {
                return i;
            }
        }

        return -1;
    }
}
