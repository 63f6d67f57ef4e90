/*
 * Drives the auth screen opened from the drawer's sign-in entry: the language toggle on the
 * sign-in page, and Google and Facebook sign-in when the provider's screen comes back canceled.
 * Each case starts the app first, then reads the outcome from the locale, the next started intent,
 * the SDK's language or the latest toast.
 */
package com.ixravel.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.ixravel.auth.views.AuthActivity;
import com.ixravel.auth.views.SignInFragment;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.util.LocaleUtil;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class AuthScreenTest extends AuthSteps {

    @Test
    public void switchingToArabicOnTheAuthScreenReopensItInArabic() {
        startTheApp();
        AuthActivity auth = fromTheDrawer(true);
        SignInFragment signIn = (SignInFragment) auth.adapter.getItem(0);
        // Clicking the toggle's first child turns isEnglish off, so that child is the Arabic
        // choice.
        signIn.languageSegmented.getChildAt(0).performClick();

        assertFalse(LocaleUtil.getInstance().isEnglish());
        Intent again = nextStarted(auth);
        assertEquals(AuthActivity.class.getName(), again.getComponent().getClassName());
        // Besides the app locale, the SDK's own language is switched to the ar-sa code.
        assertEquals("ar-sa", SoloAuth.getInstance().getLanguage());
    }

    @Test
    public void googleSignInWithNoAccountBackShowsItsFailure() {
        startTheApp();
        AuthActivity auth = fromTheDrawer(true);
        ((SignInFragment) auth.adapter.getItem(0)).google.performClick();
        ShadowActivity.IntentForResult google = Shadows.shadowOf(auth).getNextStartedActivityForResult();
        // The Google request is handed back as canceled with an empty intent, as when no account
        // is chosen; settle runs before the toast is read.
        Shadows.shadowOf(auth).receiveResult(google.intent, Activity.RESULT_CANCELED, new Intent());
        settle();

        assertEquals("Google error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookSignInWithNoAnswerShowsItsFailure() {
        startTheApp();
        AuthActivity auth = fromTheDrawer(true);
        ((SignInFragment) auth.adapter.getItem(0)).facebook.performClick();
        ShadowActivity.IntentForResult facebook = Shadows.shadowOf(auth).getNextStartedActivityForResult();
        // Unlike the Google case, the result carries a null intent, so the failure path must cope
        // with no data at all.
        Shadows.shadowOf(auth).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        settle();

        assertEquals("Facebook error", ShadowToast.getTextOfLatestToast());
    }
}
