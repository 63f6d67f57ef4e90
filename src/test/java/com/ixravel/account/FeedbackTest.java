/*
 * Tests the feedback form with a plain comment, with a photo from the chooser, and with bad fields
 * that must be refused. A sent feedback is read as the last entry in the backend state's list, so
 * each test expects its own submission to be the latest. feedbacksOf counts one customer's
 * entries, which the refusal test uses to prove nothing was sent.
 */
package com.ixravel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixravel.feedback.FeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;

import backend.State;

public class FeedbackTest extends AccountSteps {

    private static FeedbackActivity openFeedback() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        settle();
        return feedback;
    }

    private static int feedbacksOf(State.Customer customer) {
        // Filters on customer id, so only this customer's entries are counted.
        return (int) backend.state.feedbacks.stream().filter(f -> customer.id.equals(f.customerId)).count();
    }

    @Test
    public void feedbackIsSentWithoutAPhoto() {
        State.Customer customer = signIn();
        FeedbackActivity feedback = openFeedback();

        feedback.comment.setText("Great burgers");
        feedback.submit.performClick();
        settle();

        State.Feedback sent = backend.state.feedbacks.get(backend.state.feedbacks.size() - 1);
        assertEquals(customer.id, sent.customerId);
        // The test never types a name, yet the sent name is the signed-in profile's name.
        assertEquals("Sara Ali", sent.fields.get("name"));
        assertEquals("Great burgers", sent.fields.get("body"));
        assertFalse(sent.hasImage);
        // Tapping the confirmation dialog's positive button closes the screen.
        feedback.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackIsSentWithAPhotoFromThePicker() {
        State.Customer customer = signIn();
        // Camera and storage permissions are granted before the screen is built.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity feedback = openFeedback();
        // from Q on the picker hands a content URI, not a file
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves these few bytes for the URI, so opening it needs no
        // real file.
        Shadows.shadowOf(feedback.getContentResolver()).registerInputStream(photo,
                new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}));

        feedback.uploadImage.performClick();
        Intent picker = Shadows.shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // Answers the chooser intent the screen started with the photo URI as the result data; the
        // image container then becomes visible.
        Shadows.shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.VISIBLE, feedback.imageContainer.getVisibility());
        feedback.comment.setText("Cold fries, see the photo");
        feedback.submit.performClick();
        settle();

        State.Feedback sent = backend.state.feedbacks.get(backend.state.feedbacks.size() - 1);
        assertEquals(customer.id, sent.customerId);
        assertEquals("Cold fries, see the photo", sent.fields.get("body"));
        assertTrue(sent.hasImage);
    }

    @Test
    public void anEmptyNameABadEmailAndABadPhoneAreRefused() {
        State.Customer customer = signIn();
        FeedbackActivity feedback = openFeedback();
        feedback.comment.setText("Hello");

        // Each bad field is fixed before the next one is broken, so every tap shows one new error
        // and clears the previous one, as the asserts check.
        feedback.fullName.setText("");
        feedback.submit.performClick();
        assertEquals(View.VISIBLE, feedback.fullNameError.getVisibility());
        feedback.fullName.setText("Sara Ali");

        feedback.emailAddress.setText("sara@");
        feedback.submit.performClick();
        assertEquals(View.GONE, feedback.fullNameError.getVisibility());
        assertEquals(View.VISIBLE, feedback.emailAddressError.getVisibility());
        feedback.emailAddress.setText("sara@example.com");

        feedback.phoneNumber.setText("12345");
        feedback.submit.performClick();
        assertEquals(View.GONE, feedback.emailAddressError.getVisibility());
        assertEquals(View.VISIBLE, feedback.phoneNumberError.getVisibility());
        settle();

        // None of the three refused taps stored feedback for this customer.
        assertEquals(0, feedbacksOf(customer));
    }
}
