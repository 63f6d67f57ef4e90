/*
 * Checks SoloAuth's stored token and language against the app context; a blank value leaves the
 * previous one in place.
 */
package com.ixravel.solosdk.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoloAuthTest {

    @Test
    public void keepsTheTokenUntilLogoutAndIgnoresBlankOnes() {
        SoloAuth auth = new SoloAuth(RuntimeEnvironment.getApplication());
        auth.login("token-1");
        // A whitespace-only token counts as blank, so token-1 stays.
        auth.login("   ");
        assertEquals("token-1", auth.getToken());
        auth.logout();
        assertEquals("", auth.getToken());
    }

    @Test
    public void defaultsToArabicAndIgnoresAnEmptyLanguage() {
        SoloAuth auth = new SoloAuth(RuntimeEnvironment.getApplication());
        // Before any language is set, getLanguage gives ar-sa.
        assertEquals("ar-sa", auth.getLanguage());
        auth.setLanguage("en-us");
        auth.setLanguage("");
        assertEquals("en-us", auth.getLanguage());
    }
}
