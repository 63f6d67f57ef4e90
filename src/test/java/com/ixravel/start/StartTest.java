package com.ixravel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.ixravel.AppTest;
import com.ixravel.router.RouterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void aFirstStartGoesThroughTheSplashToTheLanguageChoice() {
        Activity router = Robolectric.buildActivity(RouterActivity.class).setup().get();
        Intent splash = nextStarted(router);
        assertNotNull(splash);
        Activity activity = Robolectric.buildActivity(resolve(splash), splash).setup().get();
        settle();
        Intent next = nextStarted(activity);
        assertNotNull(next);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
