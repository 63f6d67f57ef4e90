/*
 * Home screen fragment with a banner slider and four tiles: start an order, branches, order
 * history and feedback. The fragment creates its HomePresenter in onCreate. In onViewCreated the
 * presenter calls back into setupViews, setupFonts and setupTranslations in that order, then loads
 * slides, and the load's callback fills the bound slider field. The view fields are bound from the
 * inflated layout in onCreateView, so every call that touches them has to come after that binding.
 */
package com.ixravel.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.util.Utils;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.base.BaseFragment;
import com.ixravel.branches.BranchesActivity;
import com.ixravel.feedback.FeedbackActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.history.views.OrdersActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderTypeActivity;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import ss.com.bannerslider.Slider;

public class HomeFragment extends BaseFragment implements HomeContract.View {

    @BindView(R.id.slider)
    public Slider slider;
    @BindView(R.id.start_my_order_container)
    public RelativeLayout startMyOrderContainer;
    @BindView(R.id.our_branches_container)
    public RelativeLayout ourBranchesContainer;
    @BindView(R.id.order_history_container)
    public RelativeLayout orderHistoryContainer;
    @BindView(R.id.leave_your_feedback_container)
    public RelativeLayout leaveYourFeedbackContainer;
    @BindView(R.id.start_my)
    public TextView startMy;
    @BindView(R.id.order)
    public TextView order;
    @BindView(R.id.our_branches)
    public TextView ourBranches;
    @BindView(R.id.order_history)
    public TextView orderHistory;
    @BindView(R.id.leave_your)
    public TextView leaveYour;
    @BindView(R.id.feedback)
    public TextView feedback;

    /**
     * Assigned here in onCreate and again by the HomePresenter constructor, and it can be replaced
     * through setPresenter.
     */
    public HomeContract.Presenter homePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate does not run again across a configuration change,
        // so the same presenter and its loaded slides are kept.
        setRetainInstance(true);
        homePresenter = new HomePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before onViewCreated, where the presenter starts reading and
        // changing the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // start runs first so the slider has its size and layout before getSlider's callback gives
        // it an adapter.
        homePresenter.start();
        homePresenter.getSlider();
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if the object passed is not a HomeContract.Presenter.
        homePresenter = (HomeContract.Presenter) presenter;
    }

    @Override
    public void setupFonts() {
        startMy.setTypeface(FontHandler.instance.mediumFont);
        order.setTypeface(FontHandler.instance.extraboldFont);
        ourBranches.setTypeface(FontHandler.instance.extraboldFont);
        orderHistory.setTypeface(FontHandler.instance.extraboldFont);
        leaveYour.setTypeface(FontHandler.instance.mediumFont);
        feedback.setTypeface(FontHandler.instance.extraboldFont);
    }

    @Override
    public void setupTranslations() {
        startMy.setText(CacheUtil.getInstance().getTranslations("start_my", "Start my"));
        order.setText(CacheUtil.getInstance().getTranslations("order", "Order"));
        // Every space becomes a line break so the label stacks on the tile, e.g. "Our Branches"
        // shows as "Our" above "Branches".
        ourBranches.setText(CacheUtil.getInstance().getTranslations("our_branches", "Our Branches").replace(" ", "\n"));
        orderHistory.setText(CacheUtil.getInstance().getTranslations("order_history", "Order history").replace(" ", "\n"));
        leaveYour.setText(CacheUtil.getInstance().getTranslations("leave_your", "Leave your"));
        feedback.setText(CacheUtil.getInstance().getTranslations("feedback", "feedback"));
    }

    @Override
    public void setupViews() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen width, not its height, sets the slider height below: a 1080-pixel-wide screen
        // gives a slider 540 pixels tall, so the banner is twice as wide as it is high.
        int height = displayMetrics.widthPixels;
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height / 2);
        // 2 dp is converted to pixels for the left and right margins; top and bottom stay at zero.
        params.setMargins(Utils.dpToPx(getActivity(), 2), 0, Utils.dpToPx(getActivity(), 2), 0);
        params.topToTop = R.id.home_container;
        slider.setLayoutParams(params);

        startMyOrderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a chosen order type the user picks one first; otherwise the host
                // activity shows the menu directly, which needs the host to be MainActivity or the
                // cast throws.
                if (CacheUtil.getInstance().getOrderType() == OrderType.NONE) {
                    Intent intent = new Intent(getActivity(), OrderTypeActivity.class);
                    // Brings an existing OrderTypeActivity to the front instead of stacking a new
                    // copy on top of it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("home", true);
                    intent.putExtra("menu", true);
                    intent.putExtra("cart", false);
                    intent.putExtra("payment", false);
                    startActivity(intent);
                } else {
                    ((MainActivity) getActivity()).showMenu();
                }
            }
        });

        ourBranchesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BranchesActivity.class));
            }
        });

        orderHistoryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signed-out users go to AuthActivity instead, with the order_history extra set to
                // true.
                if (AuthUtil.instance.isSignedIn()) {
                    startActivity(new Intent(getActivity(), OrdersActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), AuthActivity.class);
                    intent.putExtra("order_history", true);
                    startActivity(intent);
                }
            }
        });

        leaveYourFeedbackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
        });
    }
}
