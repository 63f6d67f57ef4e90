package com.ixravel.payment.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
 * The confirmation shown over the payment screen once the order is placed: a check mark that
 * plays once and the "order placed" text. The screen behind moves on by itself a moment later.
 */
public class OrderDialogFragment extends BaseDialogFragment {

    @BindView(R.id.proper_label)
    public AppCompatTextView properLabel;
    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;

    /**
     * Whether back or a tap outside may close the confirmation.
     */
    public boolean cancelable;

    public OrderDialogFragment() {
        this(false);
    }

    /**
     * The flag is only stored here and handed to setCancelable in onCreate. A fragment the system
     * recreates goes through the no-argument constructor, so it comes back not cancelable.
     */
    public OrderDialogFragment(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot stays false because the dialog places the view in its own window.
        View view = inflater.inflate(R.layout.fragment_dialog_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog() is null when the fragment is shown embedded rather than as a dialog. The
        // transparent window drops the dialog's default frame so only the layout's own shape
        // shows.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        properLabel.setTypeface(FontHandler.getInstance().getSemiboldFont());
        properLabel.setText(CacheUtil.getInstance().getTranslations("order_placed", "Order placed"));
        animationView.setAnimation(R.raw.check_done);
        animationView.playAnimation();
    }
}
