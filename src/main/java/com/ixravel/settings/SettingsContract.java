/*
 * Pairs the settings view, which can log events, with a presenter that changes the language.
 */
package com.ixravel.settings;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;

import java.util.HashMap;

/**
 * The settings screen.
 */
public interface SettingsContract {

    interface View extends BaseView<Presenter> {

        /**
         * Logs an event with its attributes and one named numeric metric.
         */
        void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName,
                      double eventMetricValue);
    }

    interface Presenter extends BasePresenter {

        void changeLanguage();
    }
}
