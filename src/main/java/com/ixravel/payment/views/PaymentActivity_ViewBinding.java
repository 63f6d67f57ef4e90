/*
 * Wires the payment screen's views into the fields of a PaymentActivity. These include the sliding
 * scheduling panel with its calendar and date-time picker, the payment method cards, the schedule
 * summary, the cart item list and the price breakdown rows. Each lookup searches source by id and
 * casts the result to the given type. A missing id or a mismatched type throws, and the quoted
 * text naming the field appears in that error. The panel view gets a debounced click handler that
 * calls target.panel(). All the work happens in the constructor, so the activity's fields are set
 * once it returns.
 */
package com.ixravel.payment.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * target is final so that the click handler created at the end can capture it and call panel()
   * on it.
   */
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    // The lookups run in this order, and the first one that fails throws and leaves every field
    // after it unset.
    target.slidingPanel = Utils.findRequiredViewAsType(source, R.id.sliding_panel, "field 'slidingPanel'", SlidingUpPanelLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", MaterialButton.class);
    target.cart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'cart'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.orderTypeLabel = Utils.findRequiredViewAsType(source, R.id.order_type_label, "field 'orderTypeLabel'", AppCompatTextView.class);
    target.orderTypeLocation = Utils.findRequiredViewAsType(source, R.id.order_type_location, "field 'orderTypeLocation'", AppCompatTextView.class);
    target.chooseMethodLabel = Utils.findRequiredViewAsType(source, R.id.choose_method_label, "field 'chooseMethodLabel'", AppCompatTextView.class);
    target.cashPayment = Utils.findRequiredViewAsType(source, R.id.cash_payment, "field 'cashPayment'", MaterialCardView.class);
    target.cashLabel = Utils.findRequiredViewAsType(source, R.id.cash_label, "field 'cashLabel'", AppCompatTextView.class);
    target.cashImageSelected = Utils.findRequiredViewAsType(source, R.id.cash_image_selected, "field 'cashImageSelected'", ImageView.class);
    target.cardPayment = Utils.findRequiredViewAsType(source, R.id.card_payment, "field 'cardPayment'", MaterialCardView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", AppCompatTextView.class);
    target.cardImageSelected = Utils.findRequiredViewAsType(source, R.id.card_image_selected, "field 'cardImageSelected'", ImageView.class);
    target.cardOrderTypePayment = Utils.findRequiredViewAsType(source, R.id.card_order_type_payment, "field 'cardOrderTypePayment'", MaterialCardView.class);
    target.cardOnName = Utils.findRequiredViewAsType(source, R.id.card_on_name, "field 'cardOnName'", AppCompatTextView.class);
    target.cardOrderTypeImageSelected = Utils.findRequiredViewAsType(source, R.id.card_order_type_image_selected, "field 'cardOrderTypeImageSelected'", ImageView.class);
    target.removeLayout = Utils.findRequiredViewAsType(source, R.id.remove_layout, "field 'removeLayout'", ConstraintLayout.class);
    target.removeLabel = Utils.findRequiredViewAsType(source, R.id.remove_label, "field 'removeLabel'", AppCompatTextView.class);
    // spacingTop uses the untyped lookup, so it is held only as a View and no cast is done.
    target.spacingTop = Utils.findRequiredView(source, R.id.spacing_top, "field 'spacingTop'");
    target.withSchedLayout = Utils.findRequiredViewAsType(source, R.id.with_sched_layout, "field 'withSchedLayout'", CardView.class);
    target.removeSched = Utils.findRequiredViewAsType(source, R.id.remove_sched, "field 'removeSched'", ImageView.class);
    target.schedTime = Utils.findRequiredViewAsType(source, R.id.sched_time, "field 'schedTime'", AppCompatTextView.class);
    target.noSchedLayout = Utils.findRequiredViewAsType(source, R.id.no_sched_layout, "field 'noSchedLayout'", LinearLayout.class);
    target.schedOrderLabel = Utils.findRequiredViewAsType(source, R.id.sched_order_label, "field 'schedOrderLabel'", AppCompatTextView.class);
    target.placeOrder = Utils.findRequiredViewAsType(source, R.id.place_order, "field 'placeOrder'", MaterialButton.class);
    target.contentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'contentMain'", ConstraintLayout.class);
    // Here the field name and the id differ: the widget field is bound to the view with id
    // R.id.calendarView.
    target.widget = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", SingleDateAndTimePicker.class);
    target.slidingTitle = Utils.findRequiredViewAsType(source, R.id.sliding_title, "field 'slidingTitle'", AppCompatTextView.class);
    target.pickADayLabel = Utils.findRequiredViewAsType(source, R.id.pick_a_day_label, "field 'pickADayLabel'", AppCompatTextView.class);
    target.pickATimeLabel = Utils.findRequiredViewAsType(source, R.id.pick_a_time_label, "field 'pickATimeLabel'", AppCompatTextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", AppCompatTextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", MaterialButton.class);
    target.stubImage = Utils.findRequiredViewAsType(source, R.id.stubImage, "field 'stubImage'", ImageView.class);
    target.menuItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_items_recycler_view, "field 'menuItemsRecyclerView'", RecyclerView.class);
    target.itemsLabel = Utils.findRequiredViewAsType(source, R.id.items_label, "field 'itemsLabel'", TextView.class);
    target.itemsQuantityLabel = Utils.findRequiredViewAsType(source, R.id.items_quantity_label, "field 'itemsQuantityLabel'", TextView.class);
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.price_label, "field 'priceLabel'", TextView.class);
    target.subtotalLabel = Utils.findRequiredViewAsType(source, R.id.subtotal_label, "field 'subtotalLabel'", TextView.class);
    // Several price rows pair a label field with a value field whose id drops the suffix; for
    // example, subtotalText is found under R.id.subtotal, discountText under R.id.discount and
    // deliveryText under R.id.delivery.
    target.subtotalText = Utils.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotalText'", TextView.class);
    target.discountLabel = Utils.findRequiredViewAsType(source, R.id.discount_label, "field 'discountLabel'", TextView.class);
    target.discountText = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discountText'", TextView.class);
    target.deliveryLabel = Utils.findRequiredViewAsType(source, R.id.delivery_label, "field 'deliveryLabel'", TextView.class);
    target.deliveryText = Utils.findRequiredViewAsType(source, R.id.delivery, "field 'deliveryText'", TextView.class);
    target.taxLabel = Utils.findRequiredViewAsType(source, R.id.tax_label, "field 'taxLabel'", TextView.class);
    // tax and total have the same names as their ids, with no Text suffix.
    target.tax = Utils.findRequiredViewAsType(source, R.id.tax, "field 'tax'", TextView.class);
    target.totalLabel = Utils.findRequiredViewAsType(source, R.id.total_label, "field 'totalLabel'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.branchLabel = Utils.findRequiredViewAsType(source, R.id.branch_label, "field 'branchLabel'", TextView.class);
    target.branch = Utils.findRequiredViewAsType(source, R.id.branch, "field 'branch'", TextView.class);
    target.typeLabel = Utils.findRequiredViewAsType(source, R.id.type_label, "field 'typeLabel'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.schedLayout = Utils.findRequiredViewAsType(source, R.id.sched_layout, "field 'schedLayout'", CardView.class);
    target.schedLabel = Utils.findRequiredViewAsType(source, R.id.sched_label, "field 'schedLabel'", TextView.class);
    // scheduleText comes from R.id.schedule, but the quoted string names the field, so a lookup
    // error points to scheduleText rather than the id.
    target.scheduleText = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'scheduleText'", TextView.class);
    // The container layouts for the VAT, delivery and discount rows are bound separately from the
    // text views inside them.
    target.vatLayout = Utils.findRequiredViewAsType(source, R.id.vat_layout, "field 'vatLayout'", LinearLayout.class);
    target.deliveryLayout = Utils.findRequiredViewAsType(source, R.id.delivery_layout, "field 'deliveryLayout'", LinearLayout.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discount_layout, "field 'discountLayout'", LinearLayout.class);
    target.financialCard = Utils.findRequiredViewAsType(source, R.id.financial_card, "field 'financialCard'", MaterialCardView.class);
    target.financialContainer = Utils.findRequiredViewAsType(source, R.id.financial_container, "field 'financialContainer'", ConstraintLayout.class);
    target.financialLabel = Utils.findRequiredViewAsType(source, R.id.financial_label, "field 'financialLabel'", TextView.class);
    // financialValue is found under R.id.financial.
    target.financialValue = Utils.findRequiredViewAsType(source, R.id.financial, "field 'financialValue'", TextView.class);
    // This view is not stored in a field; it is looked up only to attach the click handler, and
    // its quoted text names the method it drives rather than a field.
    View view = Utils.findRequiredView(source, R.id.panel, "method 'panel'");
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step runs on the
    // main thread, so a rapid double tap calls panel() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs from the click on the main thread; the clicked view p0 is not passed on.
        target.panel();
      }
    });
  }

  /**
   * Releases nothing, so the fields set above and the click listener on the panel view stay in
   * place after unbind.
   */
  @Override
  public void unbind() {

  }
}
