package com.ixravel.feedback;

import android.content.DialogInterface;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;

import java.io.File;
import java.util.HashMap;

/**
 * The feedback form: name, email, phone number, comment and an optional image.
 */
public interface FeedbackContract {

    interface View extends BaseView<Presenter> {

        /**
         * Each showError* method puts its message on one form field; an empty message clears it.
         */
        void showErrorFullName(String error);

        /**
         * Follows the same rule: an empty message clears the field's error.
         */
        void showErrorPhoneNumber(String error);

        void showErrorEmailAddress(String error);

        void showErrorComment(String error);

        /**
         * A dialog with only a title and a message; showing it starts nothing else.
         */
        void showAlertDialog(String title, String message);

        /**
         * A dialog with one button, whose click goes to the listener.
         */
        void showAlertDialog(String title, String message, String neutral,
                             DialogInterface.OnClickListener neutralOnClickListener);

        void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName,
                      double eventMetricValue);
    }

    /**
     * Failed fields are reported through the view's showError* methods.
     */
    interface Presenter extends BasePresenter {

        /**
         * Checks the fields and sends the feedback when all of them pass; image may be null.
         */
        void post(String fullName, String emailAddress, String phoneNumber, String comment, File image);
    }
}
