package com.ixravel.onboarding;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;

/**
 * The onboarding pages shown before first use.
 */
public interface OnboardingContract {

    /**
     * setupViews, setupFonts, setupTranslations and setPresenter all come from BaseView.
     */
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
