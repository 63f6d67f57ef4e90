/*
 * Binds SelectionActivity's views and click handlers by hand, in the form ButterKnife uses. The
 * constructor fills the four view fields and attaches listeners that call quickOrder and subs.
 */
package com.ixravel.selection;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class SelectionActivity_ViewBinding implements Unbinder {
    public SelectionActivity_ViewBinding(final SelectionActivity target, View source) {
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not of the field's type; both name the field in the message.
        target.quickText = Utils.castView(Utils.findRequiredView(source, R.id.quick_text, "field 'quickText'"), R.id.quick_text, "field 'quickText'", AppCompatTextView.class);
        target.subscriptionText = Utils.castView(Utils.findRequiredView(source, R.id.subscriptions_text, "field 'subscriptionText'"), R.id.subscriptions_text, "field 'subscriptionText'", AppCompatTextView.class);
        target.mode = Utils.castView(Utils.findRequiredView(source, R.id.mode, "field 'mode'"), R.id.mode, "field 'mode'", AppCompatTextView.class);
        target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
        // DebouncingOnClickListener drops clicks that arrive before a runnable it posts re-enables
        // it, so rapid repeated taps run the handler once.
        Utils.findRequiredView(source, R.id.quick_order, "method 'quickOrder'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.quickOrder();
            }
        });

        Utils.findRequiredView(source, R.id.subscriptions, "method 'subs'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.subs();
            }
        });

    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
