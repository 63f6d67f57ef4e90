/*
 * Fills a HomeFragment's view fields from its inflated layout. For each field, findRequiredView
 * looks up the view by id and throws if the layout lacks that id. castView then checks the view
 * against the field's type, and the quoted field name only appears in the failure messages. All
 * fields are assigned in one pass in the constructor, so a missing or mistyped view fails during
 * binding rather than later at first use.
 */
package com.ixravel.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

import ss.com.bannerslider.Slider;

public class HomeFragment_ViewBinding implements Unbinder {

    public HomeFragment_ViewBinding(HomeFragment homeFragment, View view) {
        // The slider is checked as the banner library's Slider, the four containers as
        // RelativeLayout and the six labels as TextView; if any of these types changes in the
        // layout, it must also change here and on the HomeFragment field.
        homeFragment.slider = Utils.castView(Utils.findRequiredView(view, R.id.slider, "field 'slider'"), R.id.slider, "field 'slider'", Slider.class);
        homeFragment.startMyOrderContainer = Utils.castView(Utils.findRequiredView(view, R.id.start_my_order_container, "field 'startMyOrderContainer'"), R.id.start_my_order_container, "field 'startMyOrderContainer'", RelativeLayout.class);
        homeFragment.ourBranchesContainer = Utils.castView(Utils.findRequiredView(view, R.id.our_branches_container, "field 'ourBranchesContainer'"), R.id.our_branches_container, "field 'ourBranchesContainer'", RelativeLayout.class);
        homeFragment.orderHistoryContainer = Utils.castView(Utils.findRequiredView(view, R.id.order_history_container, "field 'orderHistoryContainer'"), R.id.order_history_container, "field 'orderHistoryContainer'", RelativeLayout.class);
        homeFragment.leaveYourFeedbackContainer = Utils.castView(Utils.findRequiredView(view, R.id.leave_your_feedback_container, "field 'leaveYourFeedbackContainer'"), R.id.leave_your_feedback_container, "field 'leaveYourFeedbackContainer'", RelativeLayout.class);
        homeFragment.startMy = Utils.castView(Utils.findRequiredView(view, R.id.start_my, "field 'startMy'"), R.id.start_my, "field 'startMy'", TextView.class);
        homeFragment.order = Utils.castView(Utils.findRequiredView(view, R.id.order, "field 'order'"), R.id.order, "field 'order'", TextView.class);
        homeFragment.ourBranches = Utils.castView(Utils.findRequiredView(view, R.id.our_branches, "field 'ourBranches'"), R.id.our_branches, "field 'ourBranches'", TextView.class);
        homeFragment.orderHistory = Utils.castView(Utils.findRequiredView(view, R.id.order_history, "field 'orderHistory'"), R.id.order_history, "field 'orderHistory'", TextView.class);
        homeFragment.leaveYour = Utils.castView(Utils.findRequiredView(view, R.id.leave_your, "field 'leaveYour'"), R.id.leave_your, "field 'leaveYour'", TextView.class);
        // Each id here must match the @BindView id on the fragment field it fills.
        homeFragment.feedback = Utils.castView(Utils.findRequiredView(view, R.id.feedback, "field 'feedback'"), R.id.feedback, "field 'feedback'", TextView.class);
    }

    /**
     * Nothing is released: the fragment keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }

}
