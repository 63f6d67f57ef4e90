package com.ixravel.subscription.premade.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.carbless.android.R;
import com.ixravel.base.BaseDialogFragment;
import com.ixravel.font.FontHandler;
import com.ixravel.util.CacheUtil;

/**
 * A short confirmation over the pre-made plan screen after a meal's time or place is set: a check
 * mark and what was set (the time, the delivery address, or else the pickup branch). It closes
 * itself once the check mark has played.
 */
public class SetDialogFragment extends BaseDialogFragment {

    /**
     * How long the confirmation stays, in milliseconds.
     */
    public static final long SHOW_TIME = 1500;

    @BindView(R.id.proper_label)
    public AppCompatTextView properLabel;
    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;

    /**
     * isTime takes priority over isAddress. With neither set, the label says the branch is set.
     */
    public boolean isTime;
    public boolean isAddress;

    /**
     * A fragment rebuilt by the framework goes through this constructor, so it comes back with
     * both flags false and shows the branch text.
     */
    public SetDialogFragment() {
        this(false, false);
    }

    public SetDialogFragment(boolean isTime, boolean isAddress) {
        this.isTime = isTime;
        this.isAddress = isAddress;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_set, container, false);
        // Binds the @BindView fields, which stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent window, so only the layout's own shape shows over the screen.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        properLabel.setTypeface(FontHandler.getInstance().getSemiboldFont());
        if (isTime) {
            properLabel.setText(CacheUtil.getInstance().getTranslations("time_set", "Time set"));
        } else if (isAddress) {
            properLabel.setText(CacheUtil.getInstance().getTranslations("address_set", "Address set"));
        } else {
            properLabel.setText(CacheUtil.getInstance().getTranslations("branch_set", "Branch set"));
        }
        animationView.setAnimation(R.raw.check_done);
        animationView.playAnimation();

        // The 1.5 s delay starts when the view is created and runs on this thread's looper,
        // whether or not the animation has finished.
        new Handler().postDelayed(() -> {
            // The screen may have gone, or the dialog closed by hand, in the meantime.
            if (isAdded()) {
                // Allows state loss, so a dismiss that comes after the host saved its state does
                // not throw.
                dismissAllowingStateLoss();
            }
        }, SHOW_TIME);
    }
}
