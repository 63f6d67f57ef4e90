/*
 * Binds the views of a PreMadeStep1Activity layout to the activity's fields, wires three click
 * handlers, and undoes both on unbind. The constructor looks up each id in the given root view
 * with ButterKnife's Utils and casts it to the field's type. It keeps the three clickable views in
 * its own fields so unbind can detach their listeners later. unbind must run at most once, after
 * the constructor: it nulls every bound field on the activity, removes the listeners and drops its
 * own references.
 */
package com.ixravel.subscription.premade.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;

public class PreMadeStep1Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private PreMadeStep1Activity target;

  /**
   * Kept only so unbind can clear the cancel button's click listener; the activity's cancelButton
   * field holds the same view.
   */
  private View cancelButtonView;

  private View confirmButtonView;

  /**
   * Clickable view with no matching activity field, so this is the only reference unbind can use
   * to detach its listener.
   */
  private View addAddressFromView;

  /**
   * Must run on the UI thread. Each required lookup throws, naming the field, if the id is absent
   * from source or the view is of another class. A layout change therefore fails here rather than
   * later with a null field.
   */
  @UiThread
  public PreMadeStep1Activity_ViewBinding(final PreMadeStep1Activity target, View source) {
    this.target = target;

    target.slidingPanelMain = Utils.castView(Utils.findRequiredView(source, R.id.sliding_panel_main, "field 'slidingPanelMain'"), R.id.sliding_panel_main, "field 'slidingPanelMain'", SlidingUpPanelLayout.class);
    target.leftLabel = Utils.castView(Utils.findRequiredView(source, R.id.left_label, "field 'leftLabel'"), R.id.left_label, "field 'leftLabel'", AppCompatTextView.class);
    target.leftLayout = Utils.castView(Utils.findRequiredView(source, R.id.left_layout, "field 'leftLayout'"), R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.options = Utils.castView(Utils.findRequiredView(source, R.id.options, "field 'options'"), R.id.options, "field 'options'", AppCompatTextView.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", AppCompatTextView.class);
    target.planAverageCal = Utils.castView(Utils.findRequiredView(source, R.id.plan_avg_cal, "field 'planAverageCal'"), R.id.plan_avg_cal, "field 'planAverageCal'", AppCompatTextView.class);
    target.planDays = Utils.castView(Utils.findRequiredView(source, R.id.plan_days, "field 'planDays'"), R.id.plan_days, "field 'planDays'", AppCompatTextView.class);
    target.planImage = Utils.castView(Utils.findRequiredView(source, R.id.plan_image, "field 'planImage'"), R.id.plan_image, "field 'planImage'", ImageView.class);
    target.planName = Utils.castView(Utils.findRequiredView(source, R.id.plan_name, "field 'planName'"), R.id.plan_name, "field 'planName'", AppCompatTextView.class);
    target.planCalories = Utils.castView(Utils.findRequiredView(source, R.id.plan_calories, "field 'planCalories'"), R.id.plan_calories, "field 'planCalories'", AppCompatTextView.class);
    target.planDescription = Utils.castView(Utils.findRequiredView(source, R.id.plan_description, "field 'planDescription'"), R.id.plan_description, "field 'planDescription'", AppCompatTextView.class);
    target.hdywLabel = Utils.castView(Utils.findRequiredView(source, R.id.hdyw_label, "field 'hdywLabel'"), R.id.hdyw_label, "field 'hdywLabel'", AppCompatTextView.class);
    target.totalLabel = Utils.castView(Utils.findRequiredView(source, R.id.total_label, "field 'totalLabel'"), R.id.total_label, "field 'totalLabel'", AppCompatTextView.class);
    target.totalPrice = Utils.castView(Utils.findRequiredView(source, R.id.total_price, "field 'totalPrice'"), R.id.total_price, "field 'totalPrice'", AppCompatTextView.class);
    target.totalVatLabel = Utils.castView(Utils.findRequiredView(source, R.id.total_vat_label, "field 'totalVatLabel'"), R.id.total_vat_label, "field 'totalVatLabel'", AppCompatTextView.class);
    target.seeMeals = Utils.castView(Utils.findRequiredView(source, R.id.see_meals, "field 'seeMeals'"), R.id.see_meals, "field 'seeMeals'", AppCompatTextView.class);
    target.exceptionLabel = Utils.castView(Utils.findRequiredView(source, R.id.exception_label, "field 'exceptionLabel'"), R.id.exception_label, "field 'exceptionLabel'", AppCompatTextView.class);
    target.deliveriesTogetherLabel = Utils.castView(Utils.findRequiredView(source, R.id.deliveries_together_label, "field 'deliveriesTogetherLabel'"), R.id.deliveries_together_label, "field 'deliveriesTogetherLabel'", AppCompatTextView.class);
    // The id switch_button_dt differs from the field name switchButton, so renaming either side
    // means updating this lookup too.
    target.switchButton = Utils.castView(Utils.findRequiredView(source, R.id.switch_button_dt, "field 'switchButton'"), R.id.switch_button_dt, "field 'switchButton'", SwitchButton.class);
    target.slidingTitle = Utils.castView(Utils.findRequiredView(source, R.id.sliding_title, "field 'slidingTitle'"), R.id.sliding_title, "field 'slidingTitle'", AppCompatTextView.class);
    target.bottomSlidingLayout = Utils.castView(Utils.findRequiredView(source, R.id.bottom_sliding_layout, "field 'bottomSlidingLayout'"), R.id.bottom_sliding_layout, "field 'bottomSlidingLayout'", LinearLayout.class);
    // One lookup serves both the field and the click handler; the description names both uses so a
    // failure shows which one needed the id.
    View view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancelButton'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", AppCompatTextView.class);
    // Stored so unbind can clear this listener. The listener holds the final target parameter, not
    // this.target, so nulling this.target alone would not release the activity.
    cancelButtonView = view;
    // The debouncing listener ignores clicks that arrive again before it re-enables itself on the
    // main thread, so a quick double tap runs cancelButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButton();
      }
    });
    // Same pattern as cancel: the field is spelled confirmButon while the handler is
    // confirmButton, and the error text quotes both names as they stand.
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButon' and method 'confirmButton'");
    target.confirmButon = Utils.castView(view, R.id.confirm_button, "field 'confirmButon'", AppCompatTextView.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmButton();
      }
    });
    target.deliveryAddressLayout = Utils.castView(Utils.findRequiredView(source, R.id.delivery_address_layout, "field 'deliveryAddressLayout'"), R.id.delivery_address_layout, "field 'deliveryAddressLayout'", LinearLayout.class);
    target.pickupTimeLayout = Utils.castView(Utils.findRequiredView(source, R.id.pickup_time_layout, "field 'pickupTimeLayout'"), R.id.pickup_time_layout, "field 'pickupTimeLayout'", FrameLayout.class);
    target.addAddressFromDeliveryLabel = Utils.castView(Utils.findRequiredView(source, R.id.add_address_from_delivery_label, "field 'addAddressFromDeliveryLabel'"), R.id.add_address_from_delivery_label, "field 'addAddressFromDeliveryLabel'", AppCompatTextView.class);
    target.deliveryTimeList = Utils.castView(Utils.findRequiredView(source, R.id.delivery_time_list, "field 'deliveryTimeList'"), R.id.delivery_time_list, "field 'deliveryTimeList'", RecyclerView.class);
    target.deliveryAddressList = Utils.castView(Utils.findRequiredView(source, R.id.delivery_address_list, "field 'deliveryAddressList'"), R.id.delivery_address_list, "field 'deliveryAddressList'", RecyclerView.class);
    target.mealPlanList = Utils.castView(Utils.findRequiredView(source, R.id.list_meal_plan, "field 'mealPlanList'"), R.id.list_meal_plan, "field 'mealPlanList'", RecyclerView.class);
    target.datePicker = Utils.castView(Utils.findRequiredView(source, R.id.date_picker, "field 'datePicker'"), R.id.date_picker, "field 'datePicker'", SingleDateAndTimePicker.class);
    // This id is bound to a method only, so no activity field is set, and unbind nulls no field
    // for it.
    view = Utils.findRequiredView(source, R.id.add_address_from_delivery, "method 'addAddressFrom'");
    addAddressFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddressFrom();
      }
    });
  }

  /**
   * A second call throws because this.target is cleared before anything else; subclasses
   * overriding this must call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    PreMadeStep1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer points at views
    // after unbinding.
    target.slidingPanelMain = null;
    target.leftLabel = null;
    target.leftLayout = null;
    target.options = null;
    target.title = null;
    target.planAverageCal = null;
    target.planDays = null;
    target.planImage = null;
    target.planName = null;
    target.planCalories = null;
    target.planDescription = null;
    target.hdywLabel = null;
    target.totalLabel = null;
    target.totalPrice = null;
    target.totalVatLabel = null;
    target.seeMeals = null;
    target.exceptionLabel = null;
    target.deliveriesTogetherLabel = null;
    target.switchButton = null;
    target.slidingTitle = null;
    target.bottomSlidingLayout = null;
    target.cancelButton = null;
    target.confirmButon = null;
    target.deliveryAddressLayout = null;
    target.pickupTimeLayout = null;
    target.addAddressFromDeliveryLabel = null;
    target.deliveryTimeList = null;
    target.deliveryAddressList = null;
    target.mealPlanList = null;
    target.datePicker = null;

    // Removing each listener breaks the remaining link from these views to the activity, since
    // every anonymous listener captured it directly.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    addAddressFromView.setOnClickListener(null);
    addAddressFromView = null;
  }
}
