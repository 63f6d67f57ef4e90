/*
 * Pairs the language picker's view with the presenter it holds through BaseView.
 */
package com.ixravel.language;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;

import java.util.HashMap;

/**
 * The language picker.
 */
public interface LanguageContract {

    interface View extends BaseView<Presenter> {

        /**
         * One event carries string attributes and a single named metric with its value.
         */
        void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName,
                      double eventMetricValue);
    }

    interface Presenter extends BasePresenter {

        void changeLanguage();
    }
}
