/*
 * Click handler that shows the activity's loading dialog and then asks the fragment's order
 * presenter to continue with the store currently selected in the fragment's stores adapter,
 * passing null as the second argument.
 */
package com.ixravel.order.views;

import android.view.View;

import com.ixravel.base.BaseActivity;

public final class OrderTypeContinueListener implements View.OnClickListener {
    public final OrderTypeFragment fragment;

    public final BaseActivity activity;

    @Override
    public final void onClick(View view) {
        OrderTypeFragment fragment = this.fragment;
        BaseActivity activity = this.activity;
        activity.showLoadingDialog();
        fragment.orderPresenter.continueStore(fragment.storesRecyclerViewAdapter.selected, null);
    }

    public OrderTypeContinueListener(OrderTypeFragment fragment, BaseActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }
}
