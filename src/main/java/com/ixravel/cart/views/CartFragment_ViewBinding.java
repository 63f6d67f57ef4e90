/*
 * Connects each of CartFragment's sixty-four view fields to its view in an inflated layout, and
 * sets them all to null again on unbind. All binding happens in the constructor, which must run on
 * the UI thread. Lookups run in the order written, and the first missing ID or mistyped view
 * throws and stops the rest. unbind may be called once. It releases the fragment reference before
 * clearing fields, so a second call fails instead of repeating the work.
 */
package com.ixravel.cart.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CartFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the bindings as cleared.
     */
    private CartFragment target;

    /**
     * Every ID below must exist in the source hierarchy, otherwise findRequiredView throws an
     * exception that names the field.
     */
    @UiThread
    public CartFragment_ViewBinding(CartFragment target, View source) {
        this.target = target;

        target.orderTypeLabel = Utils.castView(Utils.findRequiredView(source, R.id.order_type_label, "field 'orderTypeLabel'"), R.id.order_type_label, "field 'orderTypeLabel'", TextView.class);
        target.orderTypeLocation = Utils.castView(Utils.findRequiredView(source, R.id.order_type_location, "field 'orderTypeLocation'"), R.id.order_type_location, "field 'orderTypeLocation'", TextView.class);
        // The field names and IDs differ here (emptyTitle to search_empty_text, emptyMessage to
        // search_empty_text_desc), so renaming either side means updating this line.
        target.emptyTitle = Utils.castView(Utils.findRequiredView(source, R.id.search_empty_text, "field 'emptyTitle'"), R.id.search_empty_text, "field 'emptyTitle'", TextView.class);
        target.emptyMessage = Utils.castView(Utils.findRequiredView(source, R.id.search_empty_text_desc, "field 'emptyMessage'"), R.id.search_empty_text_desc, "field 'emptyMessage'", TextView.class);
        target.totalLabel = Utils.castView(Utils.findRequiredView(source, R.id.total_label, "field 'totalLabel'"), R.id.total_label, "field 'totalLabel'", TextView.class);
        // total binds total_price and vat binds total_vat_label. These are separate views from the
        // vatLabel and vatPrice pair further down.
        target.total = Utils.castView(Utils.findRequiredView(source, R.id.total_price, "field 'total'"), R.id.total_price, "field 'total'", TextView.class);
        target.vat = Utils.castView(Utils.findRequiredView(source, R.id.total_vat_label, "field 'vat'"), R.id.total_vat_label, "field 'vat'", TextView.class);
        // The castView calls check the runtime class, so changing a view's type in the layout
        // without changing the field type throws here.
        target.empty = Utils.castView(Utils.findRequiredView(source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'", LinearLayout.class);
        target.goToMenu = Utils.castView(Utils.findRequiredView(source, R.id.go_to_menu, "field 'goToMenu'"), R.id.go_to_menu, "field 'goToMenu'", MaterialButton.class);
        // proceed binds place_order, so the field name does not match the ID.
        target.proceed = Utils.castView(Utils.findRequiredView(source, R.id.place_order, "field 'proceed'"), R.id.place_order, "field 'proceed'", MaterialButton.class);
        target.applyCode = Utils.castView(Utils.findRequiredView(source, R.id.apply_code, "field 'applyCode'"), R.id.apply_code, "field 'applyCode'", MaterialButton.class);
        // orderTypeContainer binds container_order_type_main.
        target.orderTypeContainer = Utils.castView(Utils.findRequiredView(source, R.id.container_order_type_main, "field 'orderTypeContainer'"), R.id.container_order_type_main, "field 'orderTypeContainer'", LinearLayout.class);
        target.promoLayout = Utils.castView(Utils.findRequiredView(source, R.id.promo_layout, "field 'promoLayout'"), R.id.promo_layout, "field 'promoLayout'", CardView.class);
        target.itemsInYourCart = Utils.castView(Utils.findRequiredView(source, R.id.items_in_your_cart_label, "field 'itemsInYourCart'"), R.id.items_in_your_cart_label, "field 'itemsInYourCart'", AppCompatTextView.class);
        // The promo code input is an AppCompatEditText, and the promo card and the text row around
        // it are bound separately just above and below.
        target.promoCode = Utils.castView(Utils.findRequiredView(source, R.id.promo_code, "field 'promoCode'"), R.id.promo_code, "field 'promoCode'", AppCompatEditText.class);
        // The cart list is bound as a RecyclerView, so the layout must use RecyclerView or a
        // subclass of it.
        target.cartsList = Utils.castView(Utils.findRequiredView(source, R.id.carts_list, "field 'cartsList'"), R.id.carts_list, "field 'cartsList'", RecyclerView.class);
        target.promoTextLayout = Utils.castView(Utils.findRequiredView(source, R.id.promo_text_layout, "field 'promoTextLayout'"), R.id.promo_text_layout, "field 'promoTextLayout'", LinearLayout.class);
        target.offLabel = Utils.castView(Utils.findRequiredView(source, R.id.off_label, "field 'offLabel'"), R.id.off_label, "field 'offLabel'", AppCompatTextView.class);
        // dashed is the one lookup with no cast, so any View in the layout satisfies it and the
        // field must be assignable from View.
        target.dashed = Utils.findRequiredView(source, R.id.dashed, "field 'dashed'");
        target.originalPrice = Utils.castView(Utils.findRequiredView(source, R.id.original_price, "field 'originalPrice'"), R.id.original_price, "field 'originalPrice'", AppCompatTextView.class);
        target.promoCodeText = Utils.castView(Utils.findRequiredView(source, R.id.promo_code_text, "field 'promoCodeText'"), R.id.promo_code_text, "field 'promoCodeText'", AppCompatTextView.class);
        // Delivery, subtotal, discount and VAT each bind a ConstraintLayout row plus a label and a
        // price text view, in that order.
        target.deliveryLayout = Utils.castView(Utils.findRequiredView(source, R.id.delivery_layout, "field 'deliveryLayout'"), R.id.delivery_layout, "field 'deliveryLayout'", ConstraintLayout.class);
        target.deliveryLabel = Utils.castView(Utils.findRequiredView(source, R.id.delivery_label, "field 'deliveryLabel'"), R.id.delivery_label, "field 'deliveryLabel'", AppCompatTextView.class);
        target.deliveryPrice = Utils.castView(Utils.findRequiredView(source, R.id.delivery_price, "field 'deliveryPrice'"), R.id.delivery_price, "field 'deliveryPrice'", AppCompatTextView.class);
        // containerDetails is a CardView and sits between the delivery group and the subtotal
        // group.
        target.containerDetails = Utils.castView(Utils.findRequiredView(source, R.id.container_details, "field 'containerDetails'"), R.id.container_details, "field 'containerDetails'", CardView.class);
        target.subtotalLayout = Utils.castView(Utils.findRequiredView(source, R.id.subtotal_layout, "field 'subtotalLayout'"), R.id.subtotal_layout, "field 'subtotalLayout'", ConstraintLayout.class);
        target.subtotalLabel = Utils.castView(Utils.findRequiredView(source, R.id.subtotal_label, "field 'subtotalLabel'"), R.id.subtotal_label, "field 'subtotalLabel'", AppCompatTextView.class);
        target.subtotalPrice = Utils.castView(Utils.findRequiredView(source, R.id.subtotal_price, "field 'subtotalPrice'"), R.id.subtotal_price, "field 'subtotalPrice'", AppCompatTextView.class);
        target.discountLayout = Utils.castView(Utils.findRequiredView(source, R.id.discount_layout, "field 'discountLayout'"), R.id.discount_layout, "field 'discountLayout'", ConstraintLayout.class);
        target.discountLabel = Utils.castView(Utils.findRequiredView(source, R.id.discount_label, "field 'discountLabel'"), R.id.discount_label, "field 'discountLabel'", AppCompatTextView.class);
        target.discountPrice = Utils.castView(Utils.findRequiredView(source, R.id.discount_price, "field 'discountPrice'"), R.id.discount_price, "field 'discountPrice'", AppCompatTextView.class);
        target.vatLayout = Utils.castView(Utils.findRequiredView(source, R.id.vat_layout, "field 'vatLayout'"), R.id.vat_layout, "field 'vatLayout'", ConstraintLayout.class);
        target.vatLabel = Utils.castView(Utils.findRequiredView(source, R.id.vat_label, "field 'vatLabel'"), R.id.vat_label, "field 'vatLabel'", AppCompatTextView.class);
        target.vatPrice = Utils.castView(Utils.findRequiredView(source, R.id.vat_price, "field 'vatPrice'"), R.id.vat_price, "field 'vatPrice'", AppCompatTextView.class);
        // The sliding panel comes from a third-party sliding-up panel library, so its class must
        // match that library's SlidingUpPanelLayout.
        target.slidingPanel = Utils.castView(Utils.findRequiredView(source, R.id.sliding_panel, "field 'slidingPanel'"), R.id.sliding_panel, "field 'slidingPanel'", SlidingUpPanelLayout.class);
        target.contentMain = Utils.castView(Utils.findRequiredView(source, R.id.content_main, "field 'contentMain'"), R.id.content_main, "field 'contentMain'", ConstraintLayout.class);
        // The schedule views pair a time text and a remove icon with a card that holds them.
        target.schedTime = Utils.castView(Utils.findRequiredView(source, R.id.sched_time, "field 'schedTime'"), R.id.sched_time, "field 'schedTime'", TextView.class);
        target.removeSched = Utils.castView(Utils.findRequiredView(source, R.id.remove_sched, "field 'removeSched'"), R.id.remove_sched, "field 'removeSched'", ImageView.class);
        target.withSchedLayout = Utils.castView(Utils.findRequiredView(source, R.id.with_sched_layout, "field 'withSchedLayout'"), R.id.with_sched_layout, "field 'withSchedLayout'", CardView.class);
        target.slidingTitle = Utils.castView(Utils.findRequiredView(source, R.id.sliding_title, "field 'slidingTitle'"), R.id.sliding_title, "field 'slidingTitle'", AppCompatTextView.class);
        // Campaign and promotional item views are bound as plain TextView, ImageView and
        // FrameLayout types.
        target.campaignLayout = Utils.castView(Utils.findRequiredView(source, R.id.campaign_layout, "field 'campaignLayout'"), R.id.campaign_layout, "field 'campaignLayout'", ConstraintLayout.class);
        target.campaignName = Utils.castView(Utils.findRequiredView(source, R.id.campaign_name, "field 'campaignName'"), R.id.campaign_name, "field 'campaignName'", TextView.class);
        target.campaignLabel = Utils.castView(Utils.findRequiredView(source, R.id.campaign_label, "field 'campaignLabel'"), R.id.campaign_label, "field 'campaignLabel'", TextView.class);
        target.promotionalItemLayout = Utils.castView(Utils.findRequiredView(source, R.id.promotional_item_layout, "field 'promotionalItemLayout'"), R.id.promotional_item_layout, "field 'promotionalItemLayout'", FrameLayout.class);
        target.imagePromotion = Utils.castView(Utils.findRequiredView(source, R.id.image_promotion, "field 'imagePromotion'"), R.id.image_promotion, "field 'imagePromotion'", ImageView.class);
        target.namePromotion = Utils.castView(Utils.findRequiredView(source, R.id.name_promotion, "field 'namePromotion'"), R.id.name_promotion, "field 'namePromotion'", TextView.class);
        target.totalPricePromotion = Utils.castView(Utils.findRequiredView(source, R.id.total_price_promotion, "field 'totalPricePromotion'"), R.id.total_price_promotion, "field 'totalPricePromotion'", TextView.class);
        target.modifierItemsPromotion = Utils.castView(Utils.findRequiredView(source, R.id.modifier_items_promotion, "field 'modifierItemsPromotion'"), R.id.modifier_items_promotion, "field 'modifierItemsPromotion'", TextView.class);
        // The curbside and vehicle views bind two CircleImageView fields from a third-party
        // library. castView requires exactly that class or a subclass of it in the layout.
        target.curbsideDesc = Utils.castView(Utils.findRequiredView(source, R.id.curbside_desc, "field 'curbsideDesc'"), R.id.curbside_desc, "field 'curbsideDesc'", TextView.class);
        target.changeVehicle = Utils.castView(Utils.findRequiredView(source, R.id.change_vehicle, "field 'changeVehicle'"), R.id.change_vehicle, "field 'changeVehicle'", TextView.class);
        target.curbsideLayout = Utils.castView(Utils.findRequiredView(source, R.id.curbside_layout, "field 'curbsideLayout'"), R.id.curbside_layout, "field 'curbsideLayout'", CardView.class);
        target.plateNumber = Utils.castView(Utils.findRequiredView(source, R.id.plate_number, "field 'plateNumber'"), R.id.plate_number, "field 'plateNumber'", TextView.class);
        target.colorImageSelected = Utils.castView(Utils.findRequiredView(source, R.id.color_image_selected, "field 'colorImageSelected'"), R.id.color_image_selected, "field 'colorImageSelected'", CircleImageView.class);
        target.makerImage = Utils.castView(Utils.findRequiredView(source, R.id.maker_image, "field 'makerImage'"), R.id.maker_image, "field 'makerImage'", CircleImageView.class);
        // makeOtherText binds maker_other_text, so the field spells "make" where the ID spells
        // "maker".
        target.makeOtherText = Utils.castView(Utils.findRequiredView(source, R.id.maker_other_text, "field 'makeOtherText'"), R.id.maker_other_text, "field 'makeOtherText'", TextView.class);
        target.makerColor = Utils.castView(Utils.findRequiredView(source, R.id.maker_color, "field 'makerColor'"), R.id.maker_color, "field 'makerColor'", ConstraintLayout.class);
        // stubImage uses a camelCase ID, unlike the snake_case IDs around it.
        target.stubImage = Utils.castView(Utils.findRequiredView(source, R.id.stubImage, "field 'stubImage'"), R.id.stubImage, "field 'stubImage'", ImageView.class);
        // widget binds calendarView and is typed as a third-party MaterialCalendarView.
        target.widget = Utils.castView(Utils.findRequiredView(source, R.id.calendarView, "field 'widget'"), R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
        // The date and time picker is a third-party SingleDateAndTimePicker. The day and time
        // labels that follow are AppCompatTextView.
        target.datePicker = Utils.castView(Utils.findRequiredView(source, R.id.date_picker, "field 'datePicker'"), R.id.date_picker, "field 'datePicker'", SingleDateAndTimePicker.class);
        target.pickADayLabel = Utils.castView(Utils.findRequiredView(source, R.id.pick_a_day_label, "field 'pickADayLabel'"), R.id.pick_a_day_label, "field 'pickADayLabel'", AppCompatTextView.class);
        target.pickATimeLabel = Utils.castView(Utils.findRequiredView(source, R.id.pick_a_time_label, "field 'pickATimeLabel'"), R.id.pick_a_time_label, "field 'pickATimeLabel'", AppCompatTextView.class);
        // cancelButton is bound as an AppCompatTextView while confirmButton is a MaterialButton,
        // so the two need different field types.
        target.cancelButton = Utils.castView(Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton'"), R.id.cancel_button, "field 'cancelButton'", AppCompatTextView.class);
        target.confirmButton = Utils.castView(Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'"), R.id.confirm_button, "field 'confirmButton'", MaterialButton.class);
        // iconCampaign is the last lookup. A failure on any earlier line leaves this field unset.
        target.iconCampaign = Utils.castView(Utils.findRequiredView(source, R.id.icon_campaign, "field 'iconCampaign'"), R.id.icon_campaign, "field 'iconCampaign'", FrameLayout.class);
    }

    /**
     * Must be called at most once per binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        CartFragment target = this.target;
        // A second call throws here and does not touch the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the fragment is released even
        // though this binding object may still be held.
        this.target = null;

        // Fields are cleared in the same order they were bound. Any field added to the constructor
        // needs a matching null here, or its view stays referenced after unbind.
        target.orderTypeLabel = null;
        target.orderTypeLocation = null;
        target.emptyTitle = null;
        target.emptyMessage = null;
        target.totalLabel = null;
        target.total = null;
        target.vat = null;
        target.empty = null;
        target.goToMenu = null;
        target.proceed = null;
        target.applyCode = null;
        target.orderTypeContainer = null;
        target.promoLayout = null;
        target.itemsInYourCart = null;
        target.promoCode = null;
        target.cartsList = null;
        target.promoTextLayout = null;
        target.offLabel = null;
        // dashed is cleared like the others even though it was bound without a cast.
        target.dashed = null;
        target.originalPrice = null;
        target.promoCodeText = null;
        target.deliveryLayout = null;
        target.deliveryLabel = null;
        target.deliveryPrice = null;
        target.containerDetails = null;
        target.subtotalLayout = null;
        target.subtotalLabel = null;
        target.subtotalPrice = null;
        target.discountLayout = null;
        target.discountLabel = null;
        target.discountPrice = null;
        target.vatLayout = null;
        target.vatLabel = null;
        target.vatPrice = null;
        // Clearing the panel and calendar fields drops the fragment's hold on these third-party
        // views.
        target.slidingPanel = null;
        target.contentMain = null;
        target.schedTime = null;
        target.removeSched = null;
        target.withSchedLayout = null;
        target.slidingTitle = null;
        target.campaignLayout = null;
        target.campaignName = null;
        target.campaignLabel = null;
        target.promotionalItemLayout = null;
        target.imagePromotion = null;
        target.namePromotion = null;
        target.totalPricePromotion = null;
        target.modifierItemsPromotion = null;
        target.curbsideDesc = null;
        target.changeVehicle = null;
        target.curbsideLayout = null;
        target.plateNumber = null;
        target.colorImageSelected = null;
        target.makerImage = null;
        target.makeOtherText = null;
        target.makerColor = null;
        target.stubImage = null;
        target.widget = null;
        target.datePicker = null;
        target.pickADayLabel = null;
        target.pickATimeLabel = null;
        target.cancelButton = null;
        target.confirmButton = null;
        // After this line every field assigned in the constructor is null again.
        target.iconCampaign = null;
    }
}
