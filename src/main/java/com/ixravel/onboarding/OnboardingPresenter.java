package com.ixravel.onboarding;

/**
 * Presenter for the onboarding pages. The pages themselves come from OnboardingDataRepository
 * through the pager adapter, so the presenter only sets the view up.
 */
public class OnboardingPresenter implements OnboardingContract.Presenter {

    public final OnboardingContract.View onboardingView;

    public OnboardingPresenter(OnboardingContract.View onboardingView) {
        this.onboardingView = onboardingView;
        // The view gets its presenter in this constructor, so it is set before start is ever
        // called.
        onboardingView.setPresenter(this);
    }

    /**
     * The view's fields must be bound before this runs: setupViews builds the pager and the
     * proceed button, setupTranslations sets the button text.
     */
    @Override
    public void start() {
        onboardingView.setupViews();
        onboardingView.setupFonts();
        onboardingView.setupTranslations();
    }
}
