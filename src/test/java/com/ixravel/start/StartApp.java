package com.ixravel.start;

import android.app.Activity;
import android.content.Intent;

import com.ixravel.AppTest;
import com.ixravel.router.RouterActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start example: runs the app from its launcher under Robolectric and prints the
 * screen it reaches. AppTest does the host's part (the backend stand-in in-process,
 * EnvUtil.customEnvUrl pointed at it, the content hosts sent to it); the app, with its
 * BaseApplication from the manifest, does the rest.
 *
 * <pre>mvn -q -pl app exec:java -Dexec.mainClass=com.ixravel.start.StartApp -Dexec.classpathScope=test</pre>
 */
public final class StartApp {

    private StartApp() {
    }

    public static void main(String[] args) {
        // What surefire's settings give the tests: Retrofit answers on the main looper, as on a
        // device, and Robolectric instruments android-all itself.
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Running through JUnit gives Launcher the same AppTest setup that the tests get.
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The backend's and the HTTP client's threads would keep the JVM up.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts the launcher and opens each screen the app starts, as the system would, until one
     * starts no other; then prints that screen.
     */
    public static class Launcher extends AppTest {

        @Test
        public void start() throws ClassNotFoundException {
            Activity screen = Robolectric.buildActivity(RouterActivity.class).setup().get();
            // Follows every screen the last one started; it stops at a screen that started
            // nothing, which is then the one printed.
            for (Intent next = nextStarted(screen); next != null; next = nextStarted(screen)) {
                // Only explicit intents are followed, because the class to open comes from the
                // intent's component.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                // Lets backend answers and posted work finish before asking this screen what it
                // started.
                settle();
            }
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            System.out.println("Screen: " + screen.getClass().getName());
            // Only the texts that are visible on screen are printed.
            for (String text : visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
    }
}
