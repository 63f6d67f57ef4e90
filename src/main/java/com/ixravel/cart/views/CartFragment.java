/*
 * Runs the cart screen as the passive half of a view–presenter pair. onCreateView binds the views
 * and creates the presenter, and onViewCreated starts it. onResume asks again for the order type,
 * the curbside car, the items, the concept, the integrations and the digital coupons, so changes
 * made on other screens show up. Taps go to the presenter through listener objects, and the
 * presenter answers through the CartContract.View methods, which only set text, visibility and
 * navigation. scheduleTime, selectedDay and selectedTime carry the chosen schedule from the panel
 * to the extras of the next checkout screen.
 */
package com.ixravel.cart.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.carbless.android.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.base.BaseActivity;
import com.ixravel.base.BaseFragment;
import com.ixravel.cart.CartContract;
import com.ixravel.cart.CartMenuItemsRecyclerViewAdapter;
import com.ixravel.cart.CartPresenter;
import com.ixravel.font.FontHandler;
import com.ixravel.main.MainActivity;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;
import com.ixravel.upsell.UpsellActivity;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;
import com.ixravel.util.Utils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The cart screen inside MainActivity: the cart lines, the order type and its store or address,
 * the curbside car, the promo code and digital coupons, an optional scheduled time, the totals and
 * the step on to upsell or payment. The views are bound by CartFragment_ViewBinding; everything
 * the screen shows comes from CartPresenter through CartContract.View.
 */
public class CartFragment extends BaseFragment implements CartContract.View {

    /**
     * ButterKnife.bind fills these fields in onCreateView and unbind releases them in
     * onDestroyView, so they can only be used between those two calls.
     */
    public TextView orderTypeLabel;
    public TextView orderTypeLocation;
    public TextView emptyTitle;
    public TextView emptyMessage;
    public TextView totalLabel;
    public TextView total;
    public TextView vat;
    public LinearLayout empty;
    public MaterialButton goToMenu;
    public MaterialButton proceed;
    public MaterialButton applyCode;
    public LinearLayout orderTypeContainer;
    public CardView promoLayout;
    public AppCompatTextView itemsInYourCart;
    public AppCompatEditText promoCode;
    public RecyclerView cartsList;
    public LinearLayout promoTextLayout;
    public AppCompatTextView offLabel;
    public View dashed;
    public AppCompatTextView originalPrice;
    public AppCompatTextView promoCodeText;
    public ConstraintLayout deliveryLayout;
    public AppCompatTextView deliveryLabel;
    public AppCompatTextView deliveryPrice;
    public CardView containerDetails;
    public ConstraintLayout subtotalLayout;
    public AppCompatTextView subtotalLabel;
    public AppCompatTextView subtotalPrice;
    public ConstraintLayout discountLayout;
    public AppCompatTextView discountLabel;
    public AppCompatTextView discountPrice;
    public ConstraintLayout vatLayout;
    public AppCompatTextView vatLabel;
    public AppCompatTextView vatPrice;
    public SlidingUpPanelLayout slidingPanel;
    public ConstraintLayout contentMain;
    public TextView schedTime;
    public ImageView removeSched;
    public CardView withSchedLayout;
    public AppCompatTextView slidingTitle;
    public ConstraintLayout campaignLayout;
    public TextView campaignName;
    public TextView campaignLabel;
    public FrameLayout promotionalItemLayout;
    public ImageView imagePromotion;
    public TextView namePromotion;
    public TextView totalPricePromotion;
    public TextView modifierItemsPromotion;
    public TextView curbsideDesc;
    public TextView changeVehicle;
    public CardView curbsideLayout;
    public TextView plateNumber;
    public CircleImageView colorImageSelected;
    public CircleImageView makerImage;
    public TextView makeOtherText;
    public ConstraintLayout makerColor;
    public ImageView stubImage;
    public MaterialCalendarView widget;
    public SingleDateAndTimePicker datePicker;
    public AppCompatTextView pickADayLabel;
    public AppCompatTextView pickATimeLabel;
    public AppCompatTextView cancelButton;
    public MaterialButton confirmButton;
    public FrameLayout iconCampaign;

    /**
     * Every user action and lifecycle refresh is forwarded here, and the adapter reads its rows
     * from the same presenter.
     */
    public CartContract.Presenter cartPresenter;

    /**
     * The promo picker while it is open; it closes itself through this field.
     */
    public CartPromoDialogFragment digitalCouponsDialogFragment;

    /**
     * The scheduled time as the backend takes it (UTC), or null for an order as soon as possible.
     */
    public String scheduleTime;

    /**
     * Assigned only in setupViews; updateMenuItems, showMenuItems and refreshMenuItems call it
     * without a null check, so setupViews must have run first.
     */
    public CartMenuItemsRecyclerViewAdapter cartMenuItemsAdapter;
    /**
     * Kept so that onDestroyView can release the bindings made in onCreateView.
     */
    public Unbinder unbinder;

    /**
     * The day and the time picked in the schedule panel; they become the scheduled time on
     * confirm.
     */
    public Calendar selectedDay = Calendar.getInstance();
    /**
     * Only the hour and minute are used on confirm; the date part comes from selectedDay.
     */
    public Date selectedTime = new Date();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public CartFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        // Binding happens before the presenter is created, so the view fields are already set when
        // the presenter starts using them.
        unbinder = ButterKnife.bind(this, view);
        // The presenter sets itself as cartPresenter.
        new CartPresenter(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter starts only once the view exists and is bound.
        cartPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order type and car may have changed on other screens, so both are redrawn from the
        // cache on every resume rather than once.
        updateOrderType(CacheUtil.getInstance().getOrderType());
        showCurbside();
        cartPresenter.getMenuItems();
        // A spinner covers the screen while the presenter's requests run.
        showLoading();
        // The concept is fetched again for its minimums and charges; the coupon and the totals
        // follow it.
        cartPresenter.getConcept();
        cartPresenter.getIntegrations();
        // The cached campaign is drawn at once, before the campaign list is fetched again.
        showDigitalCoupon(CacheUtil.getInstance().getCampaign());
        cartPresenter.getDigitalCoupons(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be destroyed while the fragment instance lives on, so its references are
        // released here.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 comes back from CurbsideActivity (OpenCurbsideListener) with the car chosen.
        if (requestCode == 999) {
            showCurbside();
        }
    }

    @Override
    public void setupViews() {
        // Nested scrolling is off so that the list moves with the screen around it instead of
        // scrolling on its own.
        cartsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartsList.setNestedScrollingEnabled(false);
        cartMenuItemsAdapter = new CartMenuItemsRecyclerViewAdapter(getActivity(), cartPresenter);
        cartsList.setAdapter(cartMenuItemsAdapter);

        // Color.parseColor throws IllegalArgumentException on a malformed string, so the cached
        // main colour must be in #RRGGBB or #AARRGGBB form.
        int colorMain = Color.parseColor(CacheUtil.getInstance().getColorMain());
        proceed.setBackgroundColor(colorMain);
        goToMenu.setBackgroundColor(colorMain);
        applyCode.setBackgroundColor(colorMain);
        confirmButton.setBackgroundColor(colorMain);
        changeVehicle.setTextColor(colorMain);

        // OR-ing keeps the existing paint flags and adds strike-through, because this label shows
        // the pre-discount total set in setTotalPrice.
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Each listener gets the fragment so it can call back into it and its presenter.
        orderTypeContainer.setOnClickListener(new OrderTypeClickListener(this));
        changeVehicle.setOnClickListener(new OpenCurbsideListener(this));
        applyCode.setOnClickListener(new PromoCodeClickListener(this));
        campaignLayout.setOnClickListener(new DigitalCouponsClickListener(this));
        proceed.setOnClickListener(new ProceedClickListener(this));
        goToMenu.setOnClickListener(new BackClickListener(this));

        // The order matters: the panel is set up hidden, the schedule is cleared, and the promo
        // field is reset, so the screen starts with no schedule and no coupon until the presenter
        // reports one.
        setupSchedule();
        setSchedule(false, null);
        removeCoupon();
    }

    @Override
    public void setupFonts() {
        FontHandler fontHandler = FontHandler.getInstance();
        orderTypeLabel.setTypeface(fontHandler.getMediumFont());
        orderTypeLocation.setTypeface(fontHandler.getRegularFont());
        itemsInYourCart.setTypeface(fontHandler.getMediumFont());
        emptyTitle.setTypeface(fontHandler.getMediumFont());
        emptyMessage.setTypeface(fontHandler.getRegularFont());
        totalLabel.setTypeface(fontHandler.getMediumFont());
        total.setTypeface(fontHandler.getMediumFont());
        slidingTitle.setTypeface(fontHandler.getMediumFont());
        pickADayLabel.setTypeface(fontHandler.getMediumFont());
        pickATimeLabel.setTypeface(fontHandler.getMediumFont());
        proceed.setTypeface(fontHandler.getMediumFont());
        confirmButton.setTypeface(fontHandler.getMediumFont());
    }

    @Override
    public void setupTranslations() {
        CacheUtil cacheUtil = CacheUtil.getInstance();
        itemsInYourCart.setText(cacheUtil.getTranslations("ordered_items_caps", "ORDERED ITEMS"));
        emptyTitle.setText(cacheUtil.getTranslations("cart_is_empty", "Cart is empty"));
        emptyMessage.setText(cacheUtil.getTranslations("tap_on_a_mennu_item_if_you_want_to_add_it_to_your_cart", "Tap on a menu item if you want to add it to your cart"));
        goToMenu.setText(cacheUtil.getTranslations("go_to_menu", "GO TO MENU").toUpperCase());
        proceed.setText(cacheUtil.getTranslations("check_out_caps", "CHECK OUT").toUpperCase());
        promoCode.setHint(cacheUtil.getTranslations("promo_caps", "PROMO"));
        subtotalLabel.setText(cacheUtil.getTranslations("subtotal", "Subtotal"));
        discountLabel.setText(cacheUtil.getTranslations("promo_discount", "Promo discount"));
        deliveryLabel.setText(cacheUtil.getTranslations("delivery", "Delivery"));
        vatLabel.setText(cacheUtil.getTranslations("vat", "VAT"));
        // Any colon in the translation is dropped and one is put at the end.
        totalLabel.setText(cacheUtil.getTranslations("total_label", "Total:").replace(":", "") + ":");
        vat.setText(cacheUtil.getTranslations("total_inclusive_vat", "(Total is inclusive of VAT)"));
        curbsideDesc.setText(cacheUtil.getTranslations("curbside_pickup", "Curbside"));
        slidingTitle.setText(cacheUtil.getTranslations("schedule", "SCHEDULE").toUpperCase());
        pickADayLabel.setText(cacheUtil.getTranslations("pick_a_day", "Pick a day"));
        pickATimeLabel.setText(cacheUtil.getTranslations("pick_a_time", "Pick a time"));
        cancelButton.setText(cacheUtil.getTranslations("cancel", "CANCEL").toUpperCase());
        confirmButton.setText(cacheUtil.getTranslations("confirm_caps", "CONFIRM").toUpperCase());
    }

    /**
     * The schedule panel: a day from today to tomorrow in the calendar and a time in the picker;
     * the presenter checks the time (15 minutes to one day ahead) on confirm.
     */
    public void setupSchedule() {
        // The panel stays hidden until withSchedLayout is tapped, and only its title can drag it.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        slidingPanel.setDragView(slidingTitle);
        // The panel is offered only to concepts that take orders in advance.
        withSchedLayout.setVisibility(CacheUtil.getInstance().getConcept().isAllowAdvanceOrder() ? View.VISIBLE : View.GONE);

        // add(Calendar.DATE, 1) rolls the month and year as needed, so on the last day of a month
        // the maximum is the first of the next.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        widget.state().edit()
                .setMinimumDate(CalendarDay.today())
                .setMaximumDate(CalendarDay.from(tomorrow))
                .commit();
        widget.setSelectionColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
        // The initial selection matches selectedDay's default of today.
        widget.setSelectedDate(CalendarDay.today());
        // Only the year, month and day of this calendar are read on confirm.
        widget.setOnDateChangedListener((calendarView, date, selected) -> selectedDay = date.getCalendar());

        datePicker.setCustomLocale(new Locale(LocaleUtil.getInstance().getLanguage()));
        // The picker shows only hours and minutes with AM/PM; the day comes from the calendar
        // widget above.
        datePicker.setIsAmPm(true);
        datePicker.setDisplayDays(false);
        datePicker.setDisplayMonths(false);
        datePicker.setDisplayYears(false);
        datePicker.setTextColor(getResources().getColor(R.color.silver_chalice));
        datePicker.setSelectedTextColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
        datePicker.setTypeface(FontHandler.getInstance().getMediumFont());
        // selectedTime follows every scroll of the picker, whether or not it is confirmed.
        datePicker.addOnDateChangedListener((displayed, date) -> selectedTime = date);

        // Opening the panel resets the day and time to now, so an earlier pick that was never
        // confirmed does not carry over.
        withSchedLayout.setOnClickListener(v -> {
            selectedDay = Calendar.getInstance();
            selectedTime = new Date();
            widget.setSelectedDate(CalendarDay.today());
            datePicker.setDefaultDate(selectedTime);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        });
        // Removing the schedule is local only: it clears scheduleTime and the label without
        // calling the presenter.
        removeSched.setOnClickListener(v -> setSchedule(false, null));
        // Cancel hides the panel and leaves any schedule already set untouched.
        cancelButton.setOnClickListener(v -> slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN));
        confirmButton.setOnClickListener(v -> {
            // The day from the calendar is merged with the hour and minute from the picker. For
            // example, the 5th picked with 14:30 gives the 5th at 14:30. set() does not touch the
            // seconds, so they remain those of the current moment.
            Calendar time = Calendar.getInstance();
            time.setTime(selectedTime);
            Calendar calendar = Calendar.getInstance();
            calendar.set(selectedDay.get(Calendar.YEAR), selectedDay.get(Calendar.MONTH), selectedDay.get(Calendar.DAY_OF_MONTH),
                    time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
            // The current time goes along as the reference, with checkingOnly true. Nothing is
            // stored here: scheduleTime changes only when the presenter answers through
            // setSchedule.
            cartPresenter.scheduleOrder(Calendar.getInstance(), calendar, true);
        });
    }

    /**
     * Applies the promo code typed in the promo field.
     */
    public void promoCodeShow() {
        showLoading();
        // getText may return null, so an empty string is sent then; otherwise the code is trimmed,
        // so "  ab  " is sent as "ab".
        cartPresenter.getCoupon(promoCode.getText() == null ? "" : promoCode.getText().toString().trim());
    }

    /**
     * Shows the order type and where it goes: the delivery address or the store. With no type
     * chosen yet it asks for one.
     */
    public void updateOrderType(OrderType orderType) {
        CacheUtil cacheUtil = CacheUtil.getInstance();
        // Curbside visibility is set before the switch, so it follows the new type even when no
        // branch is picked.
        curbsideLayout.setVisibility(orderType == OrderType.CURBSIDE ? View.VISIBLE : View.GONE);
        // A null orderType would throw NullPointerException at the switch; any value other than
        // the four named cases falls to the prompt.
        switch (orderType) {
            case DELIVERY:
                orderTypeLabel.setText(cacheUtil.getTranslations("deliver_to_caps", "DELIVER TO"));
                // The cached address is shown at once, and the presenter's answer then replaces it
                // through showAddress.
                orderTypeLocation.setText(cacheUtil.getOrderDeliveryAddress());
                cartPresenter.getAddress();
                break;
            case PICKUP:
            case DINE_IN:
            case CURBSIDE:
                if (orderType == OrderType.PICKUP) {
                    orderTypeLabel.setText(cacheUtil.getTranslations("pickup_from_caps", "PICKUP FROM"));
                } else if (orderType == OrderType.DINE_IN) {
                    orderTypeLabel.setText(cacheUtil.getTranslations("dine_in_at_caps", "DINE IN AT"));
                } else {
                    orderTypeLabel.setText(cacheUtil.getTranslations("curbside_pickup_from_caps", "CURBSIDE PICKUP FROM"));
                }
                // The same two-step pattern applies to the store: the cached name or a placeholder
                // first, then showStore once the presenter has fetched the store.
                Store store = cacheUtil.getOrderStore();
                orderTypeLocation.setText(store != null ? store.getAttributes().getName() : cacheUtil.getTranslations("no_branch_picked", "No branch picked"));
                cartPresenter.getStore();
                break;
            default:
                orderTypeLabel.setText(cacheUtil.getTranslations("select_order_type", "SELECT ORDER TYPE"));
                orderTypeLocation.setText(cacheUtil.getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                break;
        }
    }

    /**
     * Shows the car chosen for curbside pickup: its plate (or its maker's name), its maker's logo
     * (or name) and its colour.
     */
    public void showCurbside() {
        CustomerCar car = CacheUtil.getInstance().getCurbsideCar();
        // With no car chosen, only a prompt is shown, and the maker and colour views are hidden.
        if (car == null) {
            plateNumber.setText(CacheUtil.getInstance().getTranslations("no_car_chosen_yet", "No car chosen yet, please tap here to choose a car"));
            makerColor.setVisibility(View.GONE);
            changeVehicle.setText(CacheUtil.getInstance().getTranslations("choose", "CHOOSE").toUpperCase());
            return;
        }
        changeVehicle.setText(CacheUtil.getInstance().getTranslations("replace", "REPLACE").toUpperCase());
        makerColor.setVisibility(View.VISIBLE);
        String plate = car.attributes.plateNumber;
        // An empty or null plate falls back to the maker's name.
        plateNumber.setText(plate != null && !plate.isEmpty() ? plate : car.attributes.carMakerName);

        // A known maker has an id and a logo; another maker is shown by name.
        String makerId = car.attributes.carMakerId;
        if (makerId != null && !makerId.isEmpty()) {
            makerImage.setVisibility(View.VISIBLE);
            makeOtherText.setVisibility(View.GONE);
            String logoUrl = car.attributes.carMakerImageUri;
            // A null URL, the literal text "null", an empty string, or any URL that already points
            // at a default-image.png all load the one shared default image.
            if (logoUrl == null || logoUrl.equalsIgnoreCase("null") || logoUrl.isEmpty() || logoUrl.toLowerCase().contains("default-image.png")) {
                logoUrl = "https://cdn.menu-assets.example/system/default-image.png";
            }
            Glide.with(this)
                    .load(logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.centerInsideTransform())
                    .into(makerImage);
        } else {
            makerImage.setVisibility(View.GONE);
            makeOtherText.setVisibility(View.VISIBLE);
            makeOtherText.setText(car.attributes.carMakerName);
        }
        // The colour is normalised to a single leading '#': both "a1b2c3" and "#a1b2c3" become
        // "#a1b2c3". With a null colour the previous drawable stays.
        if (car.attributes.color != null) {
            colorImageSelected.setImageDrawable(Utils.getColorDrawable("#" + car.attributes.color.replace("#", "")));
        }
    }

    /**
     * Shows the free item of the applied campaign, or else of the applied coupon; hidden when
     * neither has one.
     */
    public void showPromotionalItem() {
        // The campaign's item wins. The coupon's item is consulted only while a coupon is cached,
        // so a leftover promotion item with no coupon is ignored.
        MenuItem item = CacheUtil.getInstance().getCampaignPromotionMenuItem();
        if (item == null && CacheUtil.getInstance().getCoupon() != null) {
            item = CacheUtil.getInstance().getPromotionMenuItem();
        }
        if (item == null) {
            promotionalItemLayout.setVisibility(View.GONE);
            return;
        }
        promotionalItemLayout.setVisibility(View.VISIBLE);
        namePromotion.setText(item.getName(LocaleUtil.getInstance().getLanguage()));
        String description = item.getAttributes().getDescription();
        modifierItemsPromotion.setText(description);
        modifierItemsPromotion.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        // A quantity of 0 or less counts as 1. A price of 2.5 with quantity 3 shows 7.5, while a
        // price of 0 always shows FREE whatever the quantity.
        int quantity = Math.max(item.getAttributes().getQuantity(), 1);
        totalPricePromotion.setText(item.getPrice() == 0.0
                ? CacheUtil.getInstance().getTranslations("free_caps", "FREE")
                : Utils.getNewFormattedPrice(item.getPrice() * quantity));
        String image = item.getImage();
        if (image == null || image.equalsIgnoreCase("null") || image.isEmpty() || image.toLowerCase().contains("default-image.png")) {
            image = "https://cdn.menu-assets.example/system/default-image.png";
        }
        Glide.with(this)
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.centerInsideTransform())
                .into(imagePromotion);
    }

    /**
     * The cart lines and everything that goes with them are shown while the cart has items; an
     * empty cart shows only the empty message and the way back to the menu.
     */
    public void showEmpty(boolean isEmpty) {
        // One visibility value drives all the cart content, and the empty block gets the opposite
        // value.
        int content = isEmpty ? View.GONE : View.VISIBLE;
        orderTypeContainer.setVisibility(content);
        itemsInYourCart.setVisibility(content);
        cartsList.setVisibility(content);
        campaignLayout.setVisibility(content);
        promoLayout.setVisibility(content);
        containerDetails.setVisibility(content);
        proceed.setVisibility(content);
        // The schedule and curbside blocks need a non-empty cart as well as their own condition,
        // so this overrides the curbside visibility set by updateOrderType.
        withSchedLayout.setVisibility(!isEmpty && CacheUtil.getInstance().getConcept().isAllowAdvanceOrder() ? View.VISIBLE : View.GONE);
        curbsideLayout.setVisibility(!isEmpty && CacheUtil.getInstance().getOrderType() == OrderType.CURBSIDE ? View.VISIBLE : View.GONE);
        // The promotional item is hidden only when the cart is empty; otherwise it keeps whatever
        // showPromotionalItem decided.
        if (isEmpty) {
            promotionalItemLayout.setVisibility(View.GONE);
        }
        empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        // getActivity is null once the fragment is detached, and the cast assumes a BaseActivity
        // host.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showLoadingDialog();
        }
    }

    /**
     * Starts the next step of the checkout with the scheduled time, if one is set.
     */
    public void startCheckoutActivity(Class<? extends Activity> activityClass) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, activityClass);
        // Schedule extras are added only when a time is set. goodDaySelected is the picked day as
        // yyyy-MM-dd, formatted with Locale.ENGLISH so that its digits do not follow the device
        // language.
        if (scheduleTime != null && !scheduleTime.isEmpty()) {
            intent.putExtra("isScheduled", true);
            intent.putExtra("goodSelectedDate", scheduleTime);
            intent.putExtra("goodDaySelected", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(selectedDay.getTime()));
        }
        startActivity(intent);
        activity.overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
    }

    @Override
    public void setSchedule(boolean status, String schedule) {
        // The panel is hidden in both branches, so an accepted schedule and a cleared schedule
        // both close it.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        if (status) {
            scheduleTime = schedule;
            // scheduleTime keeps the raw string for the intent, and properSchedDate formats it for
            // the label.
            schedTime.setText(Utils.properSchedDate(schedule));
            removeSched.setVisibility(View.VISIBLE);
        } else {
            scheduleTime = null;
            schedTime.setText(CacheUtil.getInstance().getTranslations("schedule", "SCHEDULE"));
            removeSched.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTax(boolean inclusive, String value, double taxAmount) {
        // Exclusive tax is a line of its own; inclusive tax is only mentioned under the total.
        vatLayout.setVisibility(inclusive ? View.GONE : View.VISIBLE);
        vat.setVisibility(inclusive ? View.VISIBLE : View.GONE);
        vatPrice.setText(value);
        // The concept's rate is put before the translated word, so the label reads as the rate, a
        // percent sign, then VAT.
        vatLabel.setText(CacheUtil.getInstance().getConcept().getVatRate() + "% " + CacheUtil.getInstance().getTranslations("vat", "VAT"));
    }

    @Override
    public void showCoupon(String coupon, String value) {
        // The field shows the applied code and is locked. The button text switches to Remove here,
        // and removeCoupon switches it back.
        promoCode.setText(coupon);
        promoCode.setEnabled(false);
        promoTextLayout.setVisibility(View.VISIBLE);
        // An empty description falls back to the code itself.
        promoCodeText.setText(TextUtils.isEmpty(value) ? coupon : value);
        applyCode.setText(CacheUtil.getInstance().getTranslations("remove", "Remove").toUpperCase());
        showPromotionalItem();
    }

    @Override
    public void removeCoupon() {
        promoCode.setText("");
        promoCode.setEnabled(true);
        promoTextLayout.setVisibility(View.GONE);
        // The discount badge is hidden here; showCouponDetails shows it again when a discount
        // value arrives.
        offLabel.setVisibility(View.GONE);
        applyCode.setText(CacheUtil.getInstance().getTranslations("apply", "APPLY").toUpperCase());
        // Both coupon methods redraw the promotional item, because the coupon's free item depends
        // on whether a coupon is cached.
        showPromotionalItem();
    }

    @Override
    public void dismissProgressDialog() {
        // Only the loading spinners: a message shown meanwhile (a refused promo code) stays.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (activity != null && activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void updateMenuItems(List<MenuItem> items) {
        // The list argument is not read, because the adapter takes its count and rows from the
        // presenter.
        cartMenuItemsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMenuItems(List<MenuItem> items) {
        cartMenuItemsAdapter.notifyDataSetChanged();
        // Emptiness is judged from the list passed in here, while refreshMenuItems asks the
        // presenter's count instead.
        showEmpty(items == null || items.isEmpty());
        showCartQuantity();
    }

    @Override
    public void refreshMenuItems(int position, boolean updateBadge) {
        // -1 redraws every line; any other position redraws just that line.
        if (position == -1) {
            cartMenuItemsAdapter.notifyDataSetChanged();
        } else {
            cartMenuItemsAdapter.notifyItemChanged(position);
        }
        showEmpty(cartPresenter.getMenuItemsCount() == 0);
        showCartQuantity();
    }

    /** The toolbar's badge follows the cart's quantity after every change of the cart. */
    private void showCartQuantity() {
        // The cast assumes the host is MainActivity; any other host would throw
        // ClassCastException.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setCartQuantity(CacheUtil.getInstance().getCartQuantity());
        }
    }

    @Override
    public void showAddress(String address) {
        orderTypeLocation.setText(address);
    }

    @Override
    public void showPayment() {
        // The spinner is dismissed before leaving, so it is not left showing when the user comes
        // back.
        dismissProgressDialog();
        startCheckoutActivity(PaymentActivity.class);
    }

    @Override
    public void showSignIn() {
        dismissProgressDialog();
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AuthActivity.class);
            intent.putExtra("sign_in", true);
            intent.putExtra("cart", true);
            startActivity(intent);
            activity.overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
        }
    }

    @Override
    public void showOrderType() {
        dismissProgressDialog();
        // The order-type picker opens exactly as if the user had tapped the order-type row.
        new OrderTypeClickListener(this).onClick(orderTypeContainer);
    }

    @Override
    public void showStore(Store store) {
        // store must not be null, since its attributes are read without a check.
        orderTypeLocation.setText(store.getAttributes().getName());
    }

    @Override
    public void setTotalPrice(double subtotal, double savings, double total, boolean showChargeLabel, double charge) {
        // Example: subtotal 20, savings 5 and total 15 show "-5" as the discount and 20 struck
        // through beside 15. With showChargeLabel true and a charge of 0, the delivery line reads
        // FREE. The discount text is set even while its row is hidden.
        subtotalPrice.setText(Utils.getFormattedPrice(subtotal));
        // The discount arrives as a positive amount.
        discountLayout.setVisibility(savings != 0 ? View.VISIBLE : View.GONE);
        discountPrice.setText("-" + Utils.getFormattedPrice(savings));
        deliveryLayout.setVisibility(showChargeLabel ? View.VISIBLE : View.GONE);
        deliveryPrice.setText(charge == 0 ? CacheUtil.getInstance().getTranslations("free_caps", "FREE") : Utils.getFormattedPrice(charge));
        this.total.setText(Utils.getFormattedPrice(total));
        // With a discount the total before it is shown struck through beside the total.
        originalPrice.setVisibility(savings != 0 ? View.VISIBLE : View.GONE);
        originalPrice.setText(Utils.getFormattedPrice(total + savings));
    }

    @Override
    public void showUpsell() {
        dismissProgressDialog();
        startCheckoutActivity(UpsellActivity.class);
    }

    @Override
    public void deleteUnavailableItems(int total) {
        // The badge takes the quantity left, and then the items and the totals (with the
        // promotion) are asked for again, because lines were removed.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setCartQuantity(total);
        }
        cartPresenter.getMenuItems();
        cartPresenter.getTotalPrice(true);
    }

    @Override
    public void showValidateOrderError(List<String> errors) {
        // The errors are joined one per line, so ["A", "B"] shows as A and B on separate lines of
        // one alert.
        showError(TextUtils.join("\n", errors));
    }

    @Override
    public void showMessage(String message) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            // Open dialogs are closed first so the alert is not left behind a spinner. The alert
            // has an empty title.
            activity.dismissDialogs();
            activity.showAlertDialog("", message);
        }
    }

    @Override
    public void showPromoError(String message) {
        // Promo errors and general errors use the same alert.
        showMessage(message);
    }

    @Override
    public void showError(String error) {
        showMessage(error);
    }

    /**
     * Opens the promo picker on the given campaigns, with the one at selected (or none, -1)
     * chosen.
     */
    @Override
    public void showDigitalCoupons(boolean isFromPayment, List<Campaign> campaigns, int selected) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Open dialogs are closed before the picker is shown.
        activity.dismissDialogs();
        digitalCouponsDialogFragment = new CartPromoDialogFragment();
        digitalCouponsDialogFragment.campaigns = campaigns;
        digitalCouponsDialogFragment.selected = selected;
        // The chosen action goes to DigitalCouponsAction, which gets the same campaign list the
        // picker shows.
        digitalCouponsDialogFragment.onAction = new DigitalCouponsAction(this, activity, campaigns);
        // The child fragment manager ties the picker to this fragment's lifecycle.
        digitalCouponsDialogFragment.show(getChildFragmentManager(), CartPromoDialogFragment.class.getSimpleName());
    }

    @Override
    public void showDigitalCoupon(Campaign campaign) {
        dismissProgressDialog();
        if (campaign != null) {
            campaignLabel.setText(CacheUtil.getInstance().getTranslations("promo_caps", "PROMO"));
            campaignName.setText(campaign.getAttributes().getName());
            campaignName.setVisibility(View.VISIBLE);
        } else {
            campaignLabel.setText(CacheUtil.getInstance().getTranslations("promos", "PROMOS"));
            campaignName.setVisibility(View.GONE);
        }
        // The promotional item is redrawn because a campaign's free item takes priority over a
        // coupon's.
        showPromotionalItem();
    }

    @Override
    public void showCouponDetails(String discountValue, boolean highestMax) {
        // A null or empty value hides the badge.
        if (TextUtils.isEmpty(discountValue)) {
            offLabel.setVisibility(View.GONE);
            return;
        }
        offLabel.setVisibility(View.VISIBLE);
        // A percentage under its cap is shown as the rate; a fixed or capped discount as an
        // amount.
        if (highestMax) {
            // "10" shows as "10%" after localizing. Otherwise the value is parsed as a number and
            // shown as a price; a non-numeric string makes parseDouble throw
            // NumberFormatException.
            offLabel.setText(Utils.localize(discountValue) + "%");
        } else {
            offLabel.setText(Utils.getFormattedPrice(Double.parseDouble(discountValue)));
        }
    }

    @Override
    public void editCartItem(int position) {
        Bundle bundle = new Bundle();
        // The line's position travels under "cart_menu_item" so that MainActivity's menu-item
        // screen opens that cart line for editing.
        bundle.putInt("cart_menu_item", position);
        ((MainActivity) getActivity()).showMenuItem(bundle);
    }

    @Override
    public void deleteCartItem(int position) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            // Yes closes the dialog and calls the presenter with confirm true, using the position
            // captured when the dialog opened. No only dismisses the dialog.
            activity.showDeleteAlertDialog("", CacheUtil.getInstance().getTranslations("remove", "Remove") + "?",
                    CacheUtil.getInstance().getTranslations("yes_caps", "YES"), (dialog, which) -> {
                        dialog.dismiss();
                        cartPresenter.deleteCartItem(true, position);
                    },
                    CacheUtil.getInstance().getTranslations("no_caps", "NO"), DismissDialogListener.INSTANCE);
        }
    }
}
