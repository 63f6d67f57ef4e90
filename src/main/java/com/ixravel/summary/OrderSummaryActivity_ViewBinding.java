/*
 * Looks up each view of the order summary screen in a given view tree by resource id, casts it to
 * its expected widget type and stores it in the matching field of an OrderSummaryActivity. All the
 * work happens in the constructor, one assignment per field in source order, so the activity's
 * fields are ready only after it returns. Every lookup is required: a missing id or a view of
 * another class stops construction with an exception, leaving earlier fields set and later ones
 * untouched. unbind does nothing, so the fields keep their views.
 */
package com.ixravel.summary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;

public class OrderSummaryActivity_ViewBinding implements Unbinder {

    /**
     * The target's fields are assigned directly from this class, so they must stay accessible to
     * it; source must contain every id listed below.
     */
    public OrderSummaryActivity_ViewBinding(OrderSummaryActivity target, View source) {
        // Each line pairs findRequiredView, which throws IllegalStateException naming the field
        // when the id is absent, with castView, which throws when the found view is not of the
        // given class; the quoted field name is used only in those messages.
        target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", MaterialButton.class);
        target.cart = Utils.castView(Utils.findRequiredView(source, R.id.cart, "field 'cart'"), R.id.cart, "field 'cart'", ConstraintLayout.class);
        target.confirm = Utils.castView(Utils.findRequiredView(source, R.id.confirm, "field 'confirm'"), R.id.confirm, "field 'confirm'", MaterialButton.class);
        // Only the view is found here; no adapter or layout manager is set on it in this
        // constructor.
        target.menuItemsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.menu_items_recycler_view, "field 'menuItemsRecyclerView'"), R.id.menu_items_recycler_view, "field 'menuItemsRecyclerView'", RecyclerView.class);

        // From here on every view is cast to TextView except schedLayout and the three containers
        // at the end.
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.detailsLabel = Utils.castView(Utils.findRequiredView(source, R.id.details_label, "field 'detailsLabel'"), R.id.details_label, "field 'detailsLabel'", TextView.class);
        target.itemsLabel = Utils.castView(Utils.findRequiredView(source, R.id.items_label, "field 'itemsLabel'"), R.id.items_label, "field 'itemsLabel'", TextView.class);
        target.itemsQuantityLabel = Utils.castView(Utils.findRequiredView(source, R.id.items_quantity_label, "field 'itemsQuantityLabel'"), R.id.items_quantity_label, "field 'itemsQuantityLabel'", TextView.class);
        target.priceLabel = Utils.castView(Utils.findRequiredView(source, R.id.price_label, "field 'priceLabel'"), R.id.price_label, "field 'priceLabel'", TextView.class);
        target.subtotalLabel = Utils.castView(Utils.findRequiredView(source, R.id.subtotal_label, "field 'subtotalLabel'"), R.id.subtotal_label, "field 'subtotalLabel'", TextView.class);
        // Field and id names differ here: id subtotal goes to subtotalText, and likewise discount,
        // delivery, payment_method and schedule below, so renaming either side must keep this
        // mapping.
        target.subtotalText = Utils.castView(Utils.findRequiredView(source, R.id.subtotal, "field 'subtotalText'"), R.id.subtotal, "field 'subtotalText'", TextView.class);
        target.discountLabel = Utils.castView(Utils.findRequiredView(source, R.id.discount_label, "field 'discountLabel'"), R.id.discount_label, "field 'discountLabel'", TextView.class);
        target.discountText = Utils.castView(Utils.findRequiredView(source, R.id.discount, "field 'discountText'"), R.id.discount, "field 'discountText'", TextView.class);
        target.deliveryLabel = Utils.castView(Utils.findRequiredView(source, R.id.delivery_label, "field 'deliveryLabel'"), R.id.delivery_label, "field 'deliveryLabel'", TextView.class);
        target.deliveryText = Utils.castView(Utils.findRequiredView(source, R.id.delivery, "field 'deliveryText'"), R.id.delivery, "field 'deliveryText'", TextView.class);
        target.taxLabel = Utils.castView(Utils.findRequiredView(source, R.id.tax_label, "field 'taxLabel'"), R.id.tax_label, "field 'taxLabel'", TextView.class);
        // tax and total use the same name as their ids, unlike the Text-suffixed fields around
        // them.
        target.tax = Utils.castView(Utils.findRequiredView(source, R.id.tax, "field 'tax'"), R.id.tax, "field 'tax'", TextView.class);
        target.totalLabel = Utils.castView(Utils.findRequiredView(source, R.id.total_label, "field 'totalLabel'"), R.id.total_label, "field 'totalLabel'", TextView.class);
        target.total = Utils.castView(Utils.findRequiredView(source, R.id.total, "field 'total'"), R.id.total, "field 'total'", TextView.class);
        target.paymentLabel = Utils.castView(Utils.findRequiredView(source, R.id.payment_label, "field 'paymentLabel'"), R.id.payment_label, "field 'paymentLabel'", TextView.class);
        target.paymentMethodLabel = Utils.castView(Utils.findRequiredView(source, R.id.payment_method_label, "field 'paymentMethodLabel'"), R.id.payment_method_label, "field 'paymentMethodLabel'", TextView.class);
        target.paymentMethodText = Utils.castView(Utils.findRequiredView(source, R.id.payment_method, "field 'paymentMethodText'"), R.id.payment_method, "field 'paymentMethodText'", TextView.class);
        target.branchLabel = Utils.castView(Utils.findRequiredView(source, R.id.branch_label, "field 'branchLabel'"), R.id.branch_label, "field 'branchLabel'", TextView.class);
        target.branch = Utils.castView(Utils.findRequiredView(source, R.id.branch, "field 'branch'"), R.id.branch, "field 'branch'", TextView.class);
        target.typeLabel = Utils.castView(Utils.findRequiredView(source, R.id.type_label, "field 'typeLabel'"), R.id.type_label, "field 'typeLabel'", TextView.class);
        target.type = Utils.castView(Utils.findRequiredView(source, R.id.type, "field 'type'"), R.id.type, "field 'type'", TextView.class);
        // schedLayout is the only CardView; if the layout uses a widget that is not a CardView,
        // this line fails at runtime.
        target.schedLayout = Utils.castView(Utils.findRequiredView(source, R.id.sched_layout, "field 'schedLayout'"), R.id.sched_layout, "field 'schedLayout'", CardView.class);
        target.schedLabel = Utils.castView(Utils.findRequiredView(source, R.id.sched_label, "field 'schedLabel'"), R.id.sched_label, "field 'schedLabel'", TextView.class);
        target.scheduleText = Utils.castView(Utils.findRequiredView(source, R.id.schedule, "field 'scheduleText'"), R.id.schedule, "field 'scheduleText'", TextView.class);

        // These three containers are cast to LinearLayout, so a layout that uses another ViewGroup
        // type for them fails here at runtime.
        target.vatLayout = Utils.castView(Utils.findRequiredView(source, R.id.vat_layout, "field 'vatLayout'"), R.id.vat_layout, "field 'vatLayout'", LinearLayout.class);
        target.deliveryLayout = Utils.castView(Utils.findRequiredView(source, R.id.delivery_layout, "field 'deliveryLayout'"), R.id.delivery_layout, "field 'deliveryLayout'", LinearLayout.class);
        target.discountLayout = Utils.castView(Utils.findRequiredView(source, R.id.discount_layout, "field 'discountLayout'"), R.id.discount_layout, "field 'discountLayout'", LinearLayout.class);
    }

    /**
     * Releases nothing: the target's fields keep their view references after this is called.
     */
    @Override
    public void unbind() {
    }
}
