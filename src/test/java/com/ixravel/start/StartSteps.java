package com.ixravel.start;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.carbless.android.R;
import com.ixravel.AppTest;
import com.ixravel.language.LanguageActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.onboarding.views.OnboardingActivity;
import com.ixravel.router.RouterActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The user's steps of a start: each screen opens the one its activity started last, as the system
 * would.
 */
abstract class StartSteps extends AppTest {

    /** Opens the activity that the given one started last (the test fails when it started none). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> follow(Activity from) {
        // The intent is taken off Robolectric's record of started activities, so each one is
        // followed only once.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        return open(intent);
    }

    /** Opens the activity an intent names and brings it on screen. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            // The cast is unchecked: if the caller's T does not match the named class, the failure
            // appears where the result is used.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, and makes it visible.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            // A class the intent names but the test classpath lacks fails the test.
            throw new AssertionError(e);
        }
    }

    /** A launcher start: the router, then the splash, which loads what the app needs. */
    static Activity launch() {
        Activity router = Robolectric.buildActivity(RouterActivity.class).setup().get();
        Activity splash = follow(router).get();
        // Lets the splash's loads finish before the caller follows it.
        settle();
        return splash;
    }

    /** A first start up to the main screen: launcher, splash, English, the onboarding pages. */
    static ActivityController<MainActivity> firstStartToMain() {
        LanguageActivity language = StartSteps.<LanguageActivity>follow(launch()).get();
        // English is picked before proceeding.
        language.english.performClick();
        language.proceed.performClick();
        OnboardingActivity onboarding = StartSteps.<OnboardingActivity>follow(language).get();
        // Two taps pass the onboarding pages; the main screen starts after the second one.
        onboarding.proceed.performClick();
        onboarding.proceed.performClick();
        ActivityController<MainActivity> main = follow(onboarding);
        settle();
        return main;
    }

    /** The screen in the main screen's container. */
    static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The first visible view under root showing the text. */
    static View withText(View root, String text) {
        // A hidden view hides its whole subtree, even children marked visible.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares with the text as a CharSequence, without converting it to String
        // first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
