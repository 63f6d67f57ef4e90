/*
 * Runs the payment step of the checkout as the View half of PaymentContract: it builds the screen,
 * keeps the customer's choices, and turns the presenter's answers into what is shown. onCreate
 * reads any schedule the intent carries, creates the presenter, and asks it for payment types and
 * for the store or addresses; the presenter reports back through the View methods here, such as
 * setPriceDetails, setTax, showPaymentTypes and setSchedule. The chosen payment type, order type,
 * store and address are kept in CacheUtil, which the presenter can also read, while the schedule
 * fields stay on the activity. Placing an order shows a loading dialog and hands off to the
 * presenter. A card payment comes back through showCheckoutPaymentForm or initializeTap, and Tap's
 * SessionDelegate callbacks pass the charge id to verifyTap; failures end in showCardFailed and
 * success in showCompleted.
 */
package com.ixravel.payment.views;

import android.content.Intent;
import android.graphics.Color;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.base.BaseActivity;
import com.ixravel.checkout.CheckoutActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.payment.PaymentContract;
import com.ixravel.payment.PaymentPresenter;
import com.ixravel.payment.TapSession;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.summary.OrderSummaryMenuItemRecyclerViewAdapter;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;
import com.ixravel.util.Utils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import company.tap.gosellapi.internal.api.callbacks.GoSellError;
import company.tap.gosellapi.internal.api.models.Authorize;
import company.tap.gosellapi.internal.api.models.Charge;
import company.tap.gosellapi.internal.api.models.Token;
import company.tap.gosellapi.open.controllers.SDKSession;
import company.tap.gosellapi.open.delegate.SessionDelegate;
import company.tap.gosellapi.open.models.CardsList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * The payment step of the checkout: where the order goes, the cart with its prices, the payment
 * method and an optional schedule, and the button that places the order. Card payments go to the
 * application's gateway: the card form dialog (dialogCheckout) for "checkout", the Tap session for
 * "tap". Once the order is placed (and paid, for a card) the thank-you screen opens.
 */
public class PaymentActivity extends BaseActivity implements PaymentContract.View, SessionDelegate {

    /**
     * The schedule panel; onBackPressed, the cancel and confirm buttons and setSchedule switch it
     * between EXPANDED and HIDDEN.
     */
    @BindView(R.id.sliding_panel)
    public SlidingUpPanelLayout slidingPanel;
    @BindView(R.id.back)
    public MaterialButton back;
    /**
     * Hidden in setupViews, so no cart shortcut is offered on this step.
     */
    @BindView(R.id.cart)
    public ConstraintLayout cart;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.order_type_label)
    public AppCompatTextView orderTypeLabel;
    @BindView(R.id.order_type_location)
    public AppCompatTextView orderTypeLocation;
    @BindView(R.id.choose_method_label)
    public AppCompatTextView chooseMethodLabel;
    /**
     * The three payment cards are shown or hidden by showPaymentTypes, and each card's check image
     * is set by showPaymentType.
     */
    @BindView(R.id.cash_payment)
    public MaterialCardView cashPayment;
    @BindView(R.id.cash_label)
    public AppCompatTextView cashLabel;
    @BindView(R.id.cash_image_selected)
    public ImageView cashImageSelected;
    @BindView(R.id.card_payment)
    public MaterialCardView cardPayment;
    @BindView(R.id.card_name)
    public AppCompatTextView cardName;
    @BindView(R.id.card_image_selected)
    public ImageView cardImageSelected;
    /**
     * A single card that stands for either CARD_ON_DELIVERY or CARD_ON_PICKUP, chosen by the order
     * type when it is tapped.
     */
    @BindView(R.id.card_order_type_payment)
    public MaterialCardView cardOrderTypePayment;
    @BindView(R.id.card_on_name)
    public AppCompatTextView cardOnName;
    @BindView(R.id.card_order_type_image_selected)
    public ImageView cardOrderTypeImageSelected;
    /**
     * removeLayout and removeSched both call removeSchedule, so either one clears the schedule.
     */
    @BindView(R.id.remove_layout)
    public ConstraintLayout removeLayout;
    @BindView(R.id.remove_label)
    public AppCompatTextView removeLabel;
    @BindView(R.id.spacing_top)
    public View spacingTop;
    /**
     * Shown only while isScheduled is true; noSchedLayout takes its place otherwise.
     */
    @BindView(R.id.with_sched_layout)
    public CardView withSchedLayout;
    @BindView(R.id.remove_sched)
    public ImageView removeSched;
    @BindView(R.id.sched_time)
    public AppCompatTextView schedTime;
    @BindView(R.id.no_sched_layout)
    public LinearLayout noSchedLayout;
    @BindView(R.id.sched_order_label)
    public AppCompatTextView schedOrderLabel;
    @BindView(R.id.place_order)
    public MaterialButton placeOrder;
    @BindView(R.id.content_main)
    public ConstraintLayout contentMain;
    /**
     * The day calendar, limited by setupSchedule to today and tomorrow.
     */
    @BindView(R.id.calendarView)
    public MaterialCalendarView widget;
    /**
     * Used only for the time of day; its day, month and year columns are hidden.
     */
    @BindView(R.id.date_picker)
    public SingleDateAndTimePicker datePicker;
    @BindView(R.id.sliding_title)
    public AppCompatTextView slidingTitle;
    @BindView(R.id.pick_a_day_label)
    public AppCompatTextView pickADayLabel;
    @BindView(R.id.pick_a_time_label)
    public AppCompatTextView pickATimeLabel;
    @BindView(R.id.cancel_button)
    public AppCompatTextView cancelButton;
    @BindView(R.id.confirm_button)
    public MaterialButton confirmButton;
    @BindView(R.id.stubImage)
    public ImageView stubImage;
    @BindView(R.id.menu_items_recycler_view)
    public RecyclerView menuItemsRecyclerView;
    @BindView(R.id.items_label)
    public TextView itemsLabel;
    @BindView(R.id.items_quantity_label)
    public TextView itemsQuantityLabel;
    @BindView(R.id.price_label)
    public TextView priceLabel;
    @BindView(R.id.subtotal_label)
    public TextView subtotalLabel;
    @BindView(R.id.subtotal)
    public TextView subtotalText;
    @BindView(R.id.discount_label)
    public TextView discountLabel;
    @BindView(R.id.discount)
    public TextView discountText;
    @BindView(R.id.delivery_label)
    public TextView deliveryLabel;
    @BindView(R.id.delivery)
    public TextView deliveryText;
    @BindView(R.id.tax_label)
    public TextView taxLabel;
    @BindView(R.id.tax)
    public TextView tax;
    @BindView(R.id.total_label)
    public TextView totalLabel;
    @BindView(R.id.total)
    public TextView total;
    @BindView(R.id.branch_label)
    public TextView branchLabel;
    @BindView(R.id.branch)
    public TextView branch;
    @BindView(R.id.type_label)
    public TextView typeLabel;
    @BindView(R.id.type)
    public TextView type;
    /**
     * The schedule row in the summary; it shows the same text as schedTime.
     */
    @BindView(R.id.sched_layout)
    public CardView schedLayout;
    @BindView(R.id.sched_label)
    public TextView schedLabel;
    @BindView(R.id.schedule)
    public TextView scheduleText;
    /**
     * Hidden when VAT is inclusive; see setTax.
     */
    @BindView(R.id.vat_layout)
    public LinearLayout vatLayout;
    @BindView(R.id.delivery_layout)
    public LinearLayout deliveryLayout;
    @BindView(R.id.discount_layout)
    public LinearLayout discountLayout;
    /**
     * Shows the cash the customer will hand over; it is visible only when cash is picked and that
     * amount is above zero, and tapping it asks for the amount again.
     */
    @BindView(R.id.financial_card)
    public MaterialCardView financialCard;
    @BindView(R.id.financial_container)
    public ConstraintLayout financialContainer;
    @BindView(R.id.financial_label)
    public TextView financialLabel;
    @BindView(R.id.financial)
    public TextView financialValue;


    /**
     * Created in onCreate and replaceable through setPresenter; the same instance goes to the menu
     * item adapter and to the cash dialog.
     */
    public PaymentContract.Presenter paymentPresenter;
    /**
     * Built on the presenter, whose interface carries the row count and the binding call for the
     * order summary rows.
     */
    public OrderSummaryMenuItemRecyclerViewAdapter menuItemsRecyclerViewAdapter;

    /**
     * The card form of the "checkout" gateway; CustomCheckoutDialog reaches it through
     * PaymentActivityListener.
     */
    public CustomCheckoutDialog dialogCheckout;
    /**
     * Created on the first initializeTap call and reused for any later card attempt on this
     * screen.
     */
    public SDKSession tapSdkSession;

    /**
     * Whether the payment types offered include cash, so a failed card can fall back to it.
     */
    public boolean hasCash;

    /**
     * The schedule: isScheduled with the time as sent to the backend (UTC "yyyy-MM-dd HH:mm:ss")
     * and the same time as a local calendar for the presenter's checks.
     */
    public boolean isScheduled;
    /**
     * Null whenever isScheduled is false; showSchedule formats it for display through
     * Utils.properSchedDate.
     */
    public String scheduleTime;
    /**
     * Whenever isScheduled is true this is non-null: onCreate, removeSchedule and setSchedule
     * always set both fields together, so the clone in placeOrder does not see null.
     */
    public Calendar scheduleCalendar;

    /**
     * What the schedule panel shows: the day picked in the calendar and the time in the picker,
     * and their sum waiting for the presenter's check.
     */
    public Calendar selectedDay = Calendar.getInstance();
    /**
     * Only its hour and minute are used when the schedule is confirmed; the day comes from
     * selectedDay.
     */
    public Date selectedTime = new Date();
    /**
     * Built by the confirm button and copied into scheduleCalendar only when the presenter accepts
     * it through setSchedule.
     */
    public Calendar pendingSchedule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Binding to the decor view resolves every @BindView field below; all of them are used
        // from setup onward.
        ButterKnife.bind(this, getWindow().getDecorView());

        // The cart screen, or the upsell screen after it, passes the time picked there as UTC.
        isScheduled = getIntent().getBooleanExtra("isScheduled", false);
        if (isScheduled) {
            scheduleTime = getIntent().getStringExtra("goodSelectedDate");
            scheduleCalendar = parseUtc(scheduleTime);
            // A missing or unreadable extra makes parseUtc return null, and the order then goes
            // out unscheduled rather than keep a time it cannot check.
            isScheduled = scheduleCalendar != null;
        }

        paymentPresenter = new PaymentPresenter(this);
        paymentPresenter.start();
        // Asked right after start, so showPaymentTypes can set hasCash before any card failure
        // needs it.
        paymentPresenter.getPaymentTypes();

        // Delivery looks up the store nearest to the address; the other types already have their
        // store. Both validate the cart and show the server's prices.
        Geocoder geocoder = new Geocoder(this);
        if (CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY) {
            paymentPresenter.getStore(geocoder);
        } else {
            paymentPresenter.getAddresses(geocoder);
        }
        // Shows the presenter's local total at once; setPriceDetails writes the same view, so
        // whichever of the two runs last is what is shown.
        total.setText(Utils.getFormattedPrice(paymentPresenter.getTotalPrice()));
    }

    @Override
    public void onBackPressed() {
        // An open schedule panel closes first.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast means any presenter passed in must implement PaymentContract.Presenter, or a
        // ClassCastException is thrown.
        this.paymentPresenter = (PaymentContract.Presenter) presenter;
    }

    @Override
    public void setupTranslations() {
        CacheUtil cacheUtil = CacheUtil.getInstance();
        title.setText(cacheUtil.getTranslations("payment_details_caps", "PAYMENT DETAILS"));
        back.setText(cacheUtil.getTranslations("back", "Back"));
        chooseMethodLabel.setText(cacheUtil.getTranslations("payment_method_caps", "PAYMENT METHOD"));
        cashLabel.setText(cacheUtil.getTranslations("cash", "Cash"));
        cardName.setText(cacheUtil.getTranslations("online_card_payment", "Online Card Payment"));
        // Matches the click handler in setupViews, which records CARD_ON_DELIVERY or
        // CARD_ON_PICKUP by the same order type test.
        cardOnName.setText(CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY
                ? cacheUtil.getTranslations("card_on_delivery", "Card on delivery")
                : cacheUtil.getTranslations("card_on_pickup", "Card on pickup"));
        schedOrderLabel.setText(cacheUtil.getTranslations("schedule", "SCHEDULE").toUpperCase());
        removeLabel.setText(cacheUtil.getTranslations("remove", "Remove"));
        placeOrder.setText(cacheUtil.getTranslations("place_order_caps", "PLACE ORDER"));

        itemsLabel.setText(cacheUtil.getTranslations("ordered_items_caps", "ORDERED ITEMS"));
        itemsQuantityLabel.setText(cacheUtil.getTranslations("items_quantity_caps", "ITEMS & QUANTITY"));
        priceLabel.setText(cacheUtil.getTranslations("price_caps", "PRICE"));
        subtotalLabel.setText(cacheUtil.getTranslations("subtotal", "Subtotal"));
        discountLabel.setText(cacheUtil.getTranslations("promo_discount", "Promo discount"));
        deliveryLabel.setText(cacheUtil.getTranslations("delivery", "Delivery"));
        taxLabel.setText(cacheUtil.getTranslations("vat", "VAT"));
        totalLabel.setText(cacheUtil.getTranslations("total_label", "Total:"));
        branchLabel.setText(cacheUtil.getTranslations("branch_caps", "BRANCH"));
        typeLabel.setText(cacheUtil.getTranslations("order_type_caps", "ORDER TYPE"));
        schedLabel.setText(cacheUtil.getTranslations("schedule", "SCHEDULE").toUpperCase());
        financialLabel.setText(cacheUtil.getTranslations("cash_presented", "Cash you will pay with"));

        slidingTitle.setText(cacheUtil.getTranslations("schedule", "SCHEDULE").toUpperCase());
        pickADayLabel.setText(cacheUtil.getTranslations("pick_a_day", "Pick a day"));
        pickATimeLabel.setText(cacheUtil.getTranslations("pick_a_time", "Pick a time"));
        cancelButton.setText(cacheUtil.getTranslations("cancel", "CANCEL").toUpperCase());
        confirmButton.setText(cacheUtil.getTranslations("confirm_caps", "CONFIRM").toUpperCase());
    }

    @Override
    public void setupViews() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        cart.setVisibility(View.GONE);

        // getColorMain must be a string that Color.parseColor accepts, such as #RRGGBB, or an
        // IllegalArgumentException is thrown here.
        int colorMain = Color.parseColor(CacheUtil.getInstance().getColorMain());
        placeOrder.setBackgroundColor(colorMain);
        confirmButton.setBackgroundColor(colorMain);

        showOrderType();

        menuItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        menuItemsRecyclerView.setNestedScrollingEnabled(false);
        menuItemsRecyclerViewAdapter = new OrderSummaryMenuItemRecyclerViewAdapter(paymentPresenter);
        menuItemsRecyclerView.setAdapter(menuItemsRecyclerViewAdapter);

        // No method is picked until the customer taps one.
        CacheUtil.getInstance().setOrderPayment(PaymentType.NONE);
        cashPayment.setOnClickListener(v -> selectPaymentType(PaymentType.CASH));
        cardPayment.setOnClickListener(v -> selectPaymentType(PaymentType.CARD));
        cardOrderTypePayment.setOnClickListener(v -> selectPaymentType(
                CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY ? PaymentType.CARD_ON_DELIVERY : PaymentType.CARD_ON_PICKUP));
        financialCard.setOnClickListener(v -> askCashPresented());
        // Right after the reset to NONE, this clears all three check marks and hides the cash
        // card.
        showPaymentType();

        setupSchedule();
        // setupSchedule has already set noSchedLayout from the concept; showSchedule then switches
        // to the scheduled layout if the intent carried a valid time.
        showSchedule();

        placeOrder.setOnClickListener(v -> placeOrder());
    }

    @Override
    public void setupFonts() {
        FontHandler fontHandler = FontHandler.getInstance();
        title.setTypeface(fontHandler.getSemiboldFont());
        orderTypeLabel.setTypeface(fontHandler.getMediumFont());
        orderTypeLocation.setTypeface(fontHandler.getRegularFont());
        chooseMethodLabel.setTypeface(fontHandler.getMediumFont());
        cashLabel.setTypeface(fontHandler.getMediumFont());
        cardName.setTypeface(fontHandler.getMediumFont());
        cardOnName.setTypeface(fontHandler.getMediumFont());
        schedOrderLabel.setTypeface(fontHandler.getMediumFont());
        schedTime.setTypeface(fontHandler.getMediumFont());
        totalLabel.setTypeface(fontHandler.getMediumFont());
        total.setTypeface(fontHandler.getMediumFont());
        placeOrder.setTypeface(fontHandler.getMediumFont());
        slidingTitle.setTypeface(fontHandler.getMediumFont());
        pickADayLabel.setTypeface(fontHandler.getMediumFont());
        pickATimeLabel.setTypeface(fontHandler.getMediumFont());
        confirmButton.setTypeface(fontHandler.getMediumFont());
    }

    /**
     * Where the order goes: the delivery address, or the store it is picked up from.
     */
    public final void showOrderType() {
        // Reads order type, store and address from CacheUtil at call time, so it reflects whatever
        // earlier checkout screens stored there.
        CacheUtil cacheUtil = CacheUtil.getInstance();
        OrderType orderType = cacheUtil.getOrderType();
        Store store = cacheUtil.getOrderStore();
        if (orderType == OrderType.DELIVERY) {
            orderTypeLabel.setText(cacheUtil.getTranslations("deliver_to_caps", "DELIVER TO"));
            Address address = cacheUtil.getOrderAddress();
            // Falls back to the typed delivery address string when no saved Address object is
            // stored.
            orderTypeLocation.setText(address != null ? address.getAttributes().getLine1() : cacheUtil.getOrderDeliveryAddress());
            type.setText(cacheUtil.getTranslations("delivery", "Delivery"));
        } else {
            if (orderType == OrderType.DINE_IN) {
                orderTypeLabel.setText(cacheUtil.getTranslations("dine_in_at_caps", "DINE-IN AT"));
                type.setText(cacheUtil.getTranslations("dine_in", "Dine in"));
            } else if (orderType == OrderType.CURBSIDE) {
                orderTypeLabel.setText(cacheUtil.getTranslations("curbside_pickup_from_caps", "CURBSIDE PICKUP FROM"));
                type.setText(cacheUtil.getTranslations("curbside_pickup", "Curbside"));
            } else {
                orderTypeLabel.setText(cacheUtil.getTranslations("pickup_from_caps", "PICKUP FROM"));
                type.setText(cacheUtil.getTranslations("pickup", "Pickup"));
            }
            orderTypeLocation.setText(store != null ? store.getAttributes().getName() : cacheUtil.getTranslations("no_branch_picked", "No branch picked"));
        }
        // The summary's branch row is left empty when no store has been picked.
        branch.setText(store != null ? store.getAttributes().getName() : "");
    }

    /**
     * Picks the payment method. Cash on a delivery asks for the amount the customer will hand
     * over, so the driver can bring change.
     */
    public final void selectPaymentType(PaymentType paymentType) {
        CacheUtil.getInstance().setOrderPayment(paymentType);
        if (paymentType != PaymentType.CASH) {
            // Leaving cash sets the amount to hand over back to zero, so showPaymentType hides the
            // cash card; for example, switching from cash with 100 presented to card clears the
            // 100.
            paymentPresenter.setCashPresented(0);
        }
        showPaymentType();
        // The amount is asked for only on delivery orders with a non-zero total; cash on pickup or
        // a free order skips the dialog.
        if (paymentType == PaymentType.CASH && CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY
                && paymentPresenter.getTotalPrice() != 0) {
            askCashPresented();
        }
    }

    /**
     * Marks the method picked and shows the cash to be handed over, if any.
     */
    public final void showPaymentType() {
        PaymentType paymentType = CacheUtil.getInstance().getOrderPayment();
        cashImageSelected.setImageResource(paymentType == PaymentType.CASH ? R.drawable.ic_picked_payment_type_svg : R.drawable.ic_rectangle_47);
        cardImageSelected.setImageResource(paymentType == PaymentType.CARD ? R.drawable.ic_picked_payment_type_svg : R.drawable.ic_rectangle_47);
        // One check mark covers both card-on types, since they share a single card on screen.
        cardOrderTypeImageSelected.setImageResource(paymentType == PaymentType.CARD_ON_DELIVERY || paymentType == PaymentType.CARD_ON_PICKUP
                ? R.drawable.ic_picked_payment_type_svg : R.drawable.ic_rectangle_47);

        double cashPresented = paymentPresenter.getCashPresented();
        // Example: cash picked and 50 presented shows the card with 50; cash picked while the
        // presenter still holds 0 keeps the card hidden.
        financialCard.setVisibility(paymentType == PaymentType.CASH && cashPresented > 0 ? View.VISIBLE : View.GONE);
        financialValue.setText(Utils.getFormattedPrice(cashPresented));
    }

    /**
     * Asks how much cash the customer will hand over.
     */
    public final void askCashPresented() {
        PaymentDialogFragment paymentDialogFragment = new PaymentDialogFragment();
        // The dialog gets the presenter, so it works from the same order as this screen.
        paymentDialogFragment.paymentPresenter = paymentPresenter;
        // The callback closes the dialog itself, then stores the amount and redraws the marks and
        // the cash card.
        paymentDialogFragment.onSubmit = (cashDialog, cashPresented) -> {
            cashDialog.dismiss();
            paymentPresenter.setCashPresented(cashPresented);
            showPaymentType();
        };
        paymentDialogFragment.show(getSupportFragmentManager(), PaymentDialogFragment.class.getSimpleName());
    }

    /**
     * The schedule panel: a day from today to tomorrow in the calendar and a time in the picker.
     * The presenter checks the time (15 minutes to one day ahead) before it is taken.
     */
    public final void setupSchedule() {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Only the title drags the panel, so swipes on the calendar and on the time wheel stay
        // with those widgets.
        slidingPanel.setDragView(slidingTitle);
        // Only concepts that take orders in advance offer a schedule.
        boolean allowAdvanceOrder = CacheUtil.getInstance().getConcept().isAllowAdvanceOrder();
        noSchedLayout.setVisibility(allowAdvanceOrder ? View.VISIBLE : View.GONE);

        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow is the last day that can be picked; the presenter's window check may still
        // reject a time on either day.
        tomorrow.add(Calendar.DATE, 1);
        widget.state().edit()
                .setMinimumDate(CalendarDay.today())
                .setMaximumDate(CalendarDay.from(tomorrow))
                .commit();
        widget.setSelectionColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
        widget.setSelectedDate(CalendarDay.today());
        // Holds only the calendar day tapped; the time comes from selectedTime when the schedule
        // is confirmed.
        widget.setOnDateChangedListener((calendarView, date, selected) -> selectedDay = date.getCalendar());

        datePicker.setCustomLocale(new Locale(LocaleUtil.getInstance().getLanguage()));
        // A 12-hour wheel with AM/PM and no date columns, so only the hour and minute of
        // selectedTime matter.
        datePicker.setIsAmPm(true);
        datePicker.setDisplayDays(false);
        datePicker.setDisplayMonths(false);
        datePicker.setDisplayYears(false);
        datePicker.setTextColor(ContextCompat.getColor(this, R.color.silver_chalice));
        datePicker.setSelectedTextColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
        datePicker.setTypeface(FontHandler.getInstance().getMediumFont());
        datePicker.addOnDateChangedListener((displayed, date) -> selectedTime = date);

        // Each opening resets the day to today and the time to now, so an earlier pick that was
        // never confirmed is dropped.
        noSchedLayout.setOnClickListener(v -> {
            selectedDay = Calendar.getInstance();
            selectedTime = new Date();
            widget.setSelectedDate(CalendarDay.today());
            datePicker.setDefaultDate(selectedTime);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        });
        removeLayout.setOnClickListener(v -> removeSchedule());
        removeSched.setOnClickListener(v -> removeSchedule());
        // Cancel only hides the panel; any schedule already accepted stays in place.
        cancelButton.setOnClickListener(v -> slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN));
        confirmButton.setOnClickListener(v -> {
            Calendar time = Calendar.getInstance();
            time.setTime(selectedTime);
            // The five-argument set leaves seconds and milliseconds as they were in getInstance;
            // for example, a confirm at 14:02:37 for tomorrow at 09:30 gives tomorrow 09:30:37.
            pendingSchedule = Calendar.getInstance();
            pendingSchedule.set(selectedDay.get(Calendar.YEAR), selectedDay.get(Calendar.MONTH), selectedDay.get(Calendar.DAY_OF_MONTH),
                    time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
            // The presenter answers with setSchedule when the time is within the window, or a
            // message when it is not.
            paymentPresenter.scheduleOrder(Calendar.getInstance(), pendingSchedule, true);
        });
    }

    /**
     * The panel's tap outside closes it.
     */
    public void panel() {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    public final void removeSchedule() {
        // All three schedule fields are cleared together, which keeps isScheduled and
        // scheduleCalendar in step.
        isScheduled = false;
        scheduleTime = null;
        scheduleCalendar = null;
        showSchedule();
    }

    /**
     * A scheduled order shows its time with a way to remove it; an order for now shows the way to
     * schedule it.
     */
    public final void showSchedule() {
        // Read on every call, so the schedule option follows the concept's current setting.
        boolean allowAdvanceOrder = CacheUtil.getInstance().getConcept().isAllowAdvanceOrder();
        if (isScheduled) {
            // The same formatted time goes into both the schedule card and the summary's schedule
            // row.
            String properDate = Utils.properSchedDate(scheduleTime);
            schedTime.setText(properDate);
            scheduleText.setText(properDate);
            withSchedLayout.setVisibility(View.VISIBLE);
            schedLayout.setVisibility(View.VISIBLE);
            noSchedLayout.setVisibility(View.GONE);
        } else {
            withSchedLayout.setVisibility(View.GONE);
            schedLayout.setVisibility(View.GONE);
            noSchedLayout.setVisibility(allowAdvanceOrder ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Places the order once a method is picked. A scheduled order has its time checked again
     * first, since it may have fallen out of the window while the customer was here.
     */
    public final void placeOrder() {
        // setupViews sets the payment type to NONE, so the customer has to tap a method each time
        // the screen is built before an order can be placed.
        if (CacheUtil.getInstance().getOrderPayment() == PaymentType.NONE) {
            showMessage(CacheUtil.getInstance().getTranslations("please_select_payment_method", "Please select a payment method"));
            return;
        }
        if (isScheduled) {
            // Clones the stored calendar, so whatever the presenter does with its argument leaves
            // scheduleCalendar unchanged; no loading dialog is shown on this path.
            paymentPresenter.scheduleOrder(Calendar.getInstance(), (Calendar) scheduleCalendar.clone(), false);
        } else {
            // The loading dialog opens before the presenter is called; each result method here,
            // from showError to showCompleted, starts by calling dismissDialogs, which closes it.
            sendOrder();
            paymentPresenter.getStoreOpen(false, null);
        }
    }

    /**
     * Reads a UTC "yyyy-MM-dd HH:mm:ss" time as a local calendar, or null when it cannot be read.
     */
    public static Calendar parseUtc(String utcTime) {
        if (utcTime == null) {
            return null;
        }
        // A fixed English locale makes parsing independent of the device language.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The string is read as UTC and the Calendar shows it in the device zone; for example,
        // 12:00:00 UTC reads as 15:00 on a device set to UTC+3.
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(utc.parse(utcTime));
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setSchedule() {
        // The time picked in the panel passed the presenter's check.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Takes the same object the confirm button built; the next confirm creates a new one, so
        // the two never share later edits.
        scheduleCalendar = pendingSchedule;
        // Formats the local time, with the seconds carried over from confirm, in the pattern
        // parseUtc reads, then passes it through Utils.convertTimeUtc to get the UTC form that
        // scheduleTime holds.
        scheduleTime = Utils.convertTimeUtc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(pendingSchedule.getTime()));
        isScheduled = true;
        showSchedule();
    }

    @Override
    public void sendOrder() {
        // Placing an order here only opens the loading dialog; the presenter does the rest.
        showLoadingDialog();
    }

    @Override
    public void showError(String message) {
        dismissDialogs();
        showAlertDialog("", message);
    }

    @Override
    public void showMessage(String message) {
        dismissDialogs();
        Toast.makeText(PaymentActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showValidateOrderError(List<String> errors) {
        // Example: two errors A and B give "- A", a blank line, then "- B"; an empty list gives an
        // alert with an empty message.
        dismissDialogs();
        StringBuilder errorMessage = new StringBuilder();
        for (int i = 0; i < errors.size(); i++) {
            errorMessage.append("- ").append(errors.get(i));
            if (i != errors.size() - 1)
                errorMessage.append("\n\n");
        }
        showAlertDialog("", errorMessage.toString());
    }

    @Override
    public void showPaymentTypes(Set<PaymentType> paymentTypes) {
        // Kept so showCardFailed can offer cash as the fallback only when cash is actually
        // offered.
        hasCash = paymentTypes.contains(PaymentType.CASH);
        cashPayment.setVisibility(hasCash ? View.VISIBLE : View.GONE);
        cardPayment.setVisibility(paymentTypes.contains(PaymentType.CARD) ? View.VISIBLE : View.GONE);
        // Either card-on type shows the shared card; which one is recorded depends on the order
        // type when it is tapped.
        cardOrderTypePayment.setVisibility(paymentTypes.contains(PaymentType.CARD_ON_DELIVERY)
                || paymentTypes.contains(PaymentType.CARD_ON_PICKUP) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPriceDetails(double subtotal, double discount, double total, double delivery) {
        // The validated total already holds the delivery charge.
        subtotalText.setText(Utils.getFormattedPrice(subtotal));
        // A zero delivery charge hides the row, as for pickup orders.
        if (delivery != 0) {
            deliveryLayout.setVisibility(View.VISIBLE);
            deliveryText.setText(Utils.getFormattedPrice(delivery));
        } else {
            deliveryLayout.setVisibility(View.GONE);
        }
        if (discount != 0) {
            discountLayout.setVisibility(View.VISIBLE);
            // The discount is written as a positive amount and shown with a leading minus; for
            // example, 5 shows as "-" followed by the formatted 5.
            discountText.setText("-" + Utils.getFormattedPrice(discount));
        } else {
            discountLayout.setVisibility(View.GONE);
        }
        // this.total names the TextView field, which the total parameter shadows.
        this.total.setText(Utils.getFormattedPrice(total));
    }

    @Override
    public void setTax(boolean isVat, String vat) {
        // Inclusive VAT is already in the prices, so only exclusive VAT gets its own row.
        vatLayout.setVisibility(isVat ? View.GONE : View.VISIBLE);
        // The amount is written even when the row is hidden, so it is ready if the row is shown.
        tax.setText(vat);
        // The label uses the concept's rate; for example, a rate of 15 gives "15% VAT" in English.
        taxLabel.setText(CacheUtil.getInstance().getConcept().getVatRate() + "% " +
                CacheUtil.getInstance().getTranslations("vat", "VAT"));
    }

    /**
     * This screen has no map or route, so the map and address callbacks from here to setEndAddress
     * do nothing.
     */
    @Override
    public void updateMap(OrderType orderType, LatLng startLatLng, LatLng endLatLng, LatLngBounds bounds) {
    }

    @Override
    public void setStartName(String name) {
    }

    @Override
    public void setEndName(String name) {
    }

    @Override
    public void setStartAddress(String address) {
    }

    @Override
    public void setEndAddress(String address) {
    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName, double eventMetricValue) {
        // Forwards to the BaseActivity helper with the same arguments.
        logEventAttributesMetric(eventName, eventAttributes, eventMetricName, eventMetricValue);
    }

    @Override
    public void showCheckoutPaymentForm(String orderId) {
        dismissDialogs();
        // The listener carries this activity and the order id, so the card form can report back
        // for this order.
        PaymentActivityListener listener = new PaymentActivityListener();
        listener.paymentActivity = this;
        listener.orderId = orderId;
        // A new dialog is built on each call, and the field is pointed at it so showCardFailed and
        // showCompleted can close it.
        dialogCheckout = new CustomCheckoutDialog(this);
        // The listener is set before the dialog is shown, so the form can reach this screen from
        // its first callback.
        dialogCheckout.listener = listener;
        dialogCheckout.show();
    }

    @Override
    public void showCardFailed() {
        dismissDialogs();
        // Closes the card form first, so the failure message is not hidden behind it.
        if (dialogCheckout != null && dialogCheckout.isShowing()) {
            dialogCheckout.dismiss();
        }
        if (hasCash) {
            showAlertDialog("", CacheUtil.getInstance().getTranslations("card_payment_failed_pay_with_cash", "Card payment failed. Do you want to Pay with Cash instead?"),
                    CacheUtil.getInstance().getTranslations("yes_caps", "YES"), (dialog, which) -> {
                        dialog.dismiss();
                        // YES only switches to cash, asking for the amount on a delivery order;
                        // the customer still has to tap place order again.
                        selectPaymentType(PaymentType.CASH);
                    },
                    CacheUtil.getInstance().getTranslations("no_caps", "NO"), (dialog, which) -> dialog.dismiss());
        } else {
            showError(CacheUtil.getInstance().getTranslations("card_failed", "Card failed"));
        }
    }

    @Override
    public void showCompleted(String orderId, OrderType orderType) {
        dismissDialogs();
        if (dialogCheckout != null && dialogCheckout.isShowing()) {
            dialogCheckout.dismiss();
        }
        // Not cancelable, so back or a tap outside cannot close the confirmation before the
        // delayed jump.
        OrderDialogFragment orderDialogFragment = new OrderDialogFragment(false);
        orderDialogFragment.show(getSupportFragmentManager(), OrderDialogFragment.class.getSimpleName());

        // The confirmation stays on screen a moment before the thank-you screen replaces the
        // checkout; finishAffinity keeps Back from returning to it.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(PaymentActivity.this, CheckoutActivity.class);
            // The extras tell CheckoutActivity that it was reached from a completed payment and
            // which order to show.
            intent.putExtra("payment", true);
            intent.putExtra("order", orderId);
            startActivity(intent);
            finishAffinity();
        }, 2300);
    }

    @Override
    public void initializeTap(String orderNumber, double amount) {
        // Reuses the session from an earlier attempt rather than building a second one.
        if (tapSdkSession == null) {
            tapSdkSession = new SDKSession();
        }
        // Concepts with no Tap key have no card session.
        if (!TapSession.start(this, this, tapSdkSession, orderNumber, amount)) {
            showCardFailed();
        }
    }

    // Tap session: only the charge outcome matters, and the server verifies it either way.
    @Override
    public void paymentSucceed(Charge charge) {
        // Only the charge id is passed on; whether the payment counts is decided by verifyTap on
        // the server side.
        paymentPresenter.verifyTap(true, charge.getId());
    }

    @Override
    public void paymentFailed(Charge charge) {
        paymentPresenter.verifyTap(false, charge.getId());
    }

    /**
     * The session runs in PURCHASE mode, so the authorization callbacks have nothing to do here.
     */
    @Override
    public void authorizationSucceed(Authorize authorize) {
    }

    @Override
    public void authorizationFailed(Authorize authorize) {
    }

    /**
     * Card saving is turned off in TapSession, so the saved-card and token callbacks are left
     * empty.
     */
    @Override
    public void cardSaved(Charge charge) {
    }

    @Override
    public void cardSavingFailed(Charge charge) {
    }

    @Override
    public void cardTokenizedSuccessfully(Token token) {
    }

    @Override
    public void savedCardsList(CardsList cardsList) {
    }

    @Override
    public void sdkError(GoSellError goSellError) {
        // SDK errors, a session that fails to start and unknown backend errors all lead to the
        // same card-failed prompt.
        showCardFailed();
    }

    @Override
    public void sessionIsStarting() {
    }

    @Override
    public void sessionHasStarted() {
    }

    /**
     * A cancelled session only closes the loading dialog, with no failure prompt, so the customer
     * can pick a method again.
     */
    @Override
    public void sessionCancelled() {
        dismissDialogs();
    }

    @Override
    public void sessionFailedToStart() {
        showCardFailed();
    }

    @Override
    public void invalidCardDetails() {
    }

    @Override
    public void backendUnknownError(String message) {
        showCardFailed();
    }

    @Override
    public void invalidTransactionMode() {
    }

    @Override
    public void invalidCustomerID() {
    }

    /**
     * The save-card option is disabled when the session is set up, so this change is ignored.
     */
    @Override
    public void userEnabledSaveCardOption(boolean saveCardEnabled) {
    }
}
