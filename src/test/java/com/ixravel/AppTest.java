package com.ixravel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixravel.base.BaseActivity;
import com.ixravel.database.AppDatabase;
import com.ixravel.font.FontHandler;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.SoloApi;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.solosdk.api.calls.ReportsApiCall;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.EnvUtil;
import com.ixravel.util.LocaleUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The host's part for the app's tests: the backend stand-in runs in-process, EnvUtil.customEnvUrl points
 * at it (the API client is made again on that URL, as the app's environment switch does), and the
 * fixed content hosts reach it through the SDK's public interceptor list. The backend's clock starts
 * each test at PINNED, so no result depends on the hour the suite runs. The app's singletons belong
 * to one Application, so they are let go after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Started once and shared by every test in the JVM; nothing here clears its data between
     * tests.
     */
    protected static BackendServer backend;

    /**
     * Where the backend's clock stands as each test begins: a Monday at 16:00 UTC, when every seeded
     * store is open, and before any day the suite runs, so a time the app schedules from the device's
     * clock is still ahead. It runs on from there; a test that needs another time moves it.
     */
    protected static final Instant PINNED = Instant.parse("2026-12-07T16:00:00Z");

    @Before
    public void pointTheAppAtTheBackend() {
        // Started on first use only, so later tests reuse the same server and what it holds.
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        // Reset before anything calls the backend, so each test starts at PINNED.
        backendClockRunsFrom(PINNED);
        // Must be set before SoloApi.init, which takes its URL from EnvUtil.
        EnvUtil.customEnvUrl = backend.baseUrl();
        // Made again every test, because the @After step drops SoloApi and its connector.
        SoloApi.init(RuntimeEnvironment.getApplication(), EnvUtil.getEnvironmentUrl(), "YOUR_SOLO_API_KEY",
                CacheUtil.getInstance().getConceptKey());
        HttpUrl base = HttpUrl.get(backend.baseUrl());
        // Requests to any other host are sent to the backend's scheme, host and port, keeping the
        // path and query.
        Interceptor contentHosts = chain -> {
            HttpUrl url = chain.request().url();
            // Already aimed at the backend: passed on unchanged.
            if (url.host().equals(base.host()) && url.port() == base.port()) {
                return chain.proceed(chain.request());
            }
            HttpUrl local = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            return chain.proceed(chain.request().newBuilder().url(local).build());
        };
        // Added every test; the @After step drops the connector that holds it, so the interceptor
        // is not stacked twice.
        ApiConnector.instance.getInterceptors().add(contentHosts);
    }

    @After
    public void releaseTheAppSingletons() {
        // Closed before it is dropped, so its connection does not outlive this test's Application.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
        }
        AppDatabase.instance = null;
        CacheUtil.instance = null;
        AuthUtil.instance = null;
        LocaleUtil.Companion.setInstance(null);
        FontHandler.instance = null;
        SoloAuth.ourInstance = null;
        SoloApi.instance = null;
        ApiConnector.instance = null;
        ApiHeaders.instance = null;
        ReportsApiCall.instance = null;
        BaseActivity.currentActivity = null;
        MainActivity.currentMainActivity = null;
    }

    /** Moves the backend's clock on by the minutes (back for a negative count); order timelines follow it. */
    protected static void minutesPass(int minutes) {
        // Counts from the backend's current time, so successive calls add up; -180 then 180
        // returns to where it was.
        backendClockRunsFrom(backend.state.now().plus(Duration.ofMinutes(minutes)));
    }

    /** The backend's clock stands at the instant and runs on from there. */
    private static void backendClockRunsFrom(Instant at) {
        // An offset clock keeps ticking in real time; only its starting point moves.
        backend.state.setClock(Clock.offset(Clock.systemUTC(), Duration.between(Instant.now(), at)));
    }

    /** Lets the backend answer and the main looper run what it posted, until both are quiet. */
    protected static void settle() {
        // About two seconds in all: 40 rounds of 50 ms, giving the server thread time to answer
        // between looper runs.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last run for whatever the final reply posted.
        ShadowLooper.idleMainLooper();
    }

    /** The activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
