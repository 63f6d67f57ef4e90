/*
 * Binds UpsellActivity's view fields to layout views. ButterKnife.bind(this, decorView) in the
 * activity finds this class by name and calls this constructor with the activity and its decor
 * view. Each field is looked up by id under that root and cast to its declared type.
 */
package com.ixravel.upsell;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;

public class UpsellActivity_ViewBinding implements Unbinder {

    public UpsellActivity_ViewBinding(UpsellActivity target, View view) {
        // findRequiredView throws IllegalStateException when the id is absent, and castView throws
        // when the view has another class. So each bound id must exist in activity_upsell_new with
        // a matching type. The quoted field text only names the field in that error message.
        target.back = Utils.castView(Utils.findRequiredView(view, R.id.back, "field 'back'"), R.id.back, "field 'back'", MaterialButton.class);
        target.cart = Utils.castView(Utils.findRequiredView(view, R.id.cart, "field 'cart'"), R.id.cart, "field 'cart'", ConstraintLayout.class);
        target.title = Utils.castView(Utils.findRequiredView(view, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.upsell_list, "field 'recyclerView'"), R.id.upsell_list, "field 'recyclerView'", RecyclerView.class);
        target.upsellTitle = Utils.castView(Utils.findRequiredView(view, R.id.upsell_title, "field 'upsellTitle'"), R.id.upsell_title, "field 'upsellTitle'", AppCompatTextView.class);
        target.upsellSubTitle = Utils.castView(Utils.findRequiredView(view, R.id.upsell_sub_title, "field 'upsellSubTitle'"), R.id.upsell_sub_title, "field 'upsellSubTitle'", AppCompatTextView.class);
        target.placeOrder = Utils.castView(Utils.findRequiredView(view, R.id.place_order, "field 'placeOrder'"), R.id.place_order, "field 'placeOrder'", MaterialButton.class);

        target.totalLabel = Utils.castView(Utils.findRequiredView(view, R.id.total_label, "field 'totalLabel'"), R.id.total_label, "field 'totalLabel'", TextView.class);
        target.total = Utils.castView(Utils.findRequiredView(view, R.id.total_price, "field 'total'"), R.id.total_price, "field 'total'", TextView.class);
        target.vat = Utils.castView(Utils.findRequiredView(view, R.id.total_vat_label, "field 'vat'"), R.id.total_vat_label, "field 'vat'", TextView.class);

    }

    /**
     * Nothing is released here, so the fields keep their views for the activity's lifetime.
     */
    @Override
    public void unbind() {
    }
}
