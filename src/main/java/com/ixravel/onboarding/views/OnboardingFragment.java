/*
 * Shows one onboarding page, chosen by index, which the pager adapter sets right after
 * construction. onCreateView inflates and binds the layout, and onViewCreated then starts the
 * presenter created in onCreate. setupViews fills the page from index: page 0 gets two images from
 * the restaurant data, and page 1 gets one fixed drawable. onResume and onPause animate the
 * containers and texts in and out. Because the adapter resumes only the current fragment, these
 * animations run as pages come into and leave view.
 */
package com.ixravel.onboarding.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.daimajia.androidanimations.library.Techniques;
import com.ixravel.onboarding.OnboardingDataRepository;
import com.ixravel.onboarding.OnboardingImageUtils;
import com.ixravel.base.BaseActivity;
import com.ixravel.base.BaseFragment;
import com.ixravel.onboarding.OnboardingContract;
import com.ixravel.onboarding.OnboardingPresenter;
import com.ixravel.util.CacheUtil;

public class OnboardingFragment extends BaseFragment implements OnboardingContract.View {

    @BindView(R.id.image_container)
    public LinearLayout imageContainer;

    @BindView(R.id.dynamic_image_container)
    public ConstraintLayout dynamic_image_container;

    @BindView(R.id.image)
    public ImageView image;

    @BindView(R.id.dynamic_image_header)
    public ImageView dynamicImageHeader;
    @BindView(R.id.dynamic_image_content)
    public ImageView dynamicImageContent;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.subtitle)
    public TextView subtitle;

    public OnboardingContract.Presenter onboardingPresenter;

    /**
     * Set by OnboardingFragmentPagerAdapter. Only 0 and 1 change the views; any other value leaves
     * the layout as inflated.
     */
    public int index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so index, across configuration changes, because index is a
        // plain field and is not passed in arguments.
        setRetainInstance(true);
        onboardingPresenter = new OnboardingPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        // Must run before setupViews or the lifecycle animations touch the fields, which are null
        // until bound.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BaseActivity) getActivity()).animateView(Techniques.FadeOut, 10, imageContainer);
        ((BaseActivity) getActivity()).animateView(Techniques.FadeOut, 10, dynamic_image_container);
        ((BaseActivity) getActivity()).animateView(Techniques.FadeOut, 10, title);
        ((BaseActivity) getActivity()).animateView(Techniques.FadeOut, 10, subtitle);
    }

    @Override
    public void onResume() {
        // The image containers fade in with the smallest value. Title and subtitle slide up with
        // larger values, 200 and 250.
        super.onResume();
        ((BaseActivity) getActivity()).animateSpringView(Techniques.FadeIn, 10, imageContainer, -32);
        ((BaseActivity) getActivity()).animateSpringView(Techniques.FadeIn, 10, dynamic_image_container, -32);
        ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 200, title, -32);
        ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 250, subtitle, -24);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started here rather than in onCreate, so the views bound in onCreateView already exist.
        onboardingPresenter.start();
    }

    @Override
    public void setPresenter(Object presenter) {
        onboardingPresenter = (OnboardingContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {
        switch (index) {
            case 0: {
                dynamic_image_container.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the single-image container's space in the layout, whereas page 1
                // uses GONE for the dynamic container.
                imageContainer.setVisibility(View.INVISIBLE);
                // Both the header and the content image are derived from the same restaurant data
                // through OnboardingImageUtils.
                dynamicImageHeader.setImageResource(OnboardingImageUtils.getFirstImage(OnboardingDataRepository.getData("restaurant")));
                dynamicImageContent.setImageResource(OnboardingImageUtils.getSecondImage(OnboardingDataRepository.getData("restaurant")));
                // Each key is paired with an English default string, unlike the activity's
                // continue_title lookup.
                title.setText(CacheUtil.getInstance().getTranslations("explore_our_menu_title", "Explore our menu"));
                subtitle.setText(CacheUtil.getInstance().getTranslations("explore_our_menu_message", "Swipe on the screen to check out our other categories."));
                break;
            }
            case 1: {
                imageContainer.setVisibility(View.VISIBLE);
                dynamic_image_container.setVisibility(View.GONE);
                dynamicImageHeader.setVisibility(View.GONE);
                dynamicImageContent.setVisibility(View.GONE);
                image.setImageResource(R.drawable.img_onboarding_dynamic_2);
                title.setText(CacheUtil.getInstance().getTranslations("get_status_updates_title", "Get status updates"));
                subtitle.setText(CacheUtil.getInstance().getTranslations("get_status_updates_message", "Know the exact status of your order, and get notified when it arrives."));
                break;
            }
        }
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupTranslations() {

    }
}
