/*
 * Shows a full-screen, transparent dialog with a card of plan-type filters that pops in and then
 * drops its list down. The card scales and fades in from its centre, and only when that ends does
 * the list slide down and the pointer image appear. Every way out (the back key, a tap on the
 * background or the apply button) goes through onDismiss, which plays the reverse animation first.
 * The dismissing flag lets the real dismissal, made when that animation ends, reach the base class
 * without animating a second time.
 */
package com.ixravel.subscription.subhome.views;

import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ixravel.base.BaseDialogFragment;
import com.ixravel.subscription.subhome.StubFilterModel;
import com.ixravel.subscription.subhome.adapter.FilterOptionsAdapter;
import com.ixravel.util.CacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands itself to the adapter as its filter listener when the list is set up.
 */
public class FilterOptionsDialogFragment extends BaseDialogFragment implements FilterOptionsAdapter.FilterOptionsListener {

    @BindView(R.id.container)
    public ConstraintLayout container;

    @BindView(R.id.category_image_card)
    public CardView card;

    @BindView(R.id.apply)
    public AppCompatTextView apply;

    @BindView(R.id.list_filters)
    public RecyclerView filtersList;

    @BindView(R.id.show_following)
    public AppCompatTextView showFollowing;

    @BindView(R.id.list_layout)
    public CardView listLayout;

    @BindView(R.id.polygon)
    public ImageView polygon;

    public FilterOptionsAdapter adapter;

    public LinearLayoutManager linearLayoutManager;

    /**
     * Created in onCreate and refilled on every onViewCreated, so it exists before the adapter is
     * given it.
     */
    public List<StubFilterModel> filters;

    /**
     * True only between the end of the closing animation and the next onDismiss call, which then
     * goes straight to the base class and clears it so a later dismissal animates again.
     */
    private boolean dismissing;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filters = new ArrayList<>();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Calls the fragment's onDismiss instead of the default back handling, so back
                // closes the dialog with the same animation as a tap.
                onDismiss(getDialog());
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_filter_home, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissing) {
            dismissing = false;
            super.onDismiss(dialog);
            return;
        }
        // Shrinks the card to nothing around its own centre while fading it out, both over 300 ms.
        AnimationSet scale = new AnimationSet(true);
        Animation animScale = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animScale.setDuration(300);
        animScale.setFillBefore(true);
        animScale.setFillAfter(true);
        scale.addAnimation(animScale);

        Animation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(300);
        alpha.setFillBefore(true);
        alpha.setFillAfter(true);
        scale.addAnimation(alpha);

        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // As the card starts shrinking, the list is slid up for 200 ms, and the list and
                // pointer are set to gone when that slide starts.
                final CardView listLayout = FilterOptionsDialogFragment.this.listLayout;
                final ImageView polygon = FilterOptionsDialogFragment.this.polygon;
                YoYo.with(Techniques.SlideOutUp).duration(200).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        polygon.setVisibility(View.GONE);
                        listLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(listLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set before dismiss(), because dismissing the dialog leads back into this
                // fragment's onDismiss, and that call must skip the animation.
                dismissing = true;
                dialog.dismiss();
            }
        });
        card.startAnimation(scale);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            // Full-screen window with a transparent background, so only the layout's own views are
            // drawn.
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TypedValue typedvalueattr = new TypedValue();
            // The flag lets the window colour the status bar; the TypedValue is never filled, so
            // its data is 0 and the bar is set to fully transparent.
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            d.getWindow().setStatusBarColor(typedvalueattr.data);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        filtersList.setLayoutManager(linearLayoutManager);
        // Made once per fragment, so a recreated view reuses the same adapter.
        if (adapter == null)
            adapter = new FilterOptionsAdapter(getActivity(), filters, this);
        filtersList.setAdapter(adapter);
        // Emptied first so that a recreated view does not add the five entries a second time.
        filters.clear();

        StubFilterModel f1 = new StubFilterModel();
        f1.selected = true;
        f1.name = "Ketogenic Plans";
        filters.add(f1);

        StubFilterModel f2 = new StubFilterModel();
        f2.selected = true;
        f2.name = "Gluten-free Plans";
        filters.add(f2);

        StubFilterModel f3 = new StubFilterModel();
        f3.selected = true;
        f3.name = "Lactose-free Plans";
        filters.add(f3);

        StubFilterModel f4 = new StubFilterModel();
        f4.selected = true;
        f4.name = "Vegetarian Plans";
        filters.add(f4);

        StubFilterModel f5 = new StubFilterModel();
        f5.selected = true;
        f5.name = "Vegan Plans";
        filters.add(f5);
        // The list was filled after being handed to the adapter, so the adapter is told to redraw.
        adapter.notifyDataSetChanged();

        // Both a background tap and the apply button close the dialog through the animated
        // onDismiss path.
        container.setOnClickListener(v -> onDismiss(getDialog()));

        apply.setOnClickListener(v -> {
            onDismiss(getDialog());
        });

        // Entry mirrors the exit: the card grows from zero at its centre and fades in over 300 ms,
        // and only its end starts the list animation.
        AnimationSet scale = new AnimationSet(true);
        Animation animScale = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animScale.setDuration(300);
        animScale.setFillBefore(true);
        animScale.setFillAfter(true);
        scale.addAnimation(animScale);

        Animation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(300);
        alpha.setFillBefore(true);
        alpha.setFillAfter(true);
        scale.addAnimation(alpha);

        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //animate slide down of the list
                final CardView listLayout = FilterOptionsDialogFragment.this.listLayout;
                final ImageView polygon = FilterOptionsDialogFragment.this.polygon;
                // The list becomes visible as its 200 ms slide down starts, while the pointer
                // appears only when the slide ends.
                YoYo.with(Techniques.SlideInDown).duration(200).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        listLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        polygon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(listLayout);
            }
        });
        card.startAnimation(scale);
        // Texts come from the cached translations, with the English string as fallback; the apply
        // label is upper-cased after lookup, so a translated value is shown in capitals too.
        showFollowing.setText(CacheUtil.getInstance().getTranslations("show_the_following", "Show the following:"));
        apply.setText(CacheUtil.getInstance().getTranslations("apply", "APPLY").toUpperCase());
    }


}
