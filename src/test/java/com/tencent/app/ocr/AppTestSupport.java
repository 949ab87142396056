/*
 * Base for the app tests: one ShopServer per test class, helpers that launch activities through
 * Robolectric and follow the intents they start, and ways to move the main looper. Answers from
 * the io thread are posted to the main looper. Tests therefore poll with await, give answers a
 * fixed second with settle, or advance simulated time with idleFor for delayed posts.
 */
package com.tencent.app.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import shop.server.ShopServer;

/**
 * Runs the app in Robolectric against the shop stand-in, started once per test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Static, so every test in a class shares it; a test that stops it must start a new one.
     */
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ShopServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            // The type comes from the intent's component, so a followed intent relaunches exactly
            // the started class along with its extras.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Asserts that the activity started the given screen, and launches it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // This takes the started intent off the shadow's queue, so each intent can be followed
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    /** Idles the main looper until the condition holds, so answers from the io thread arrive. */
    protected static void await(BooleanSupplier condition) {
        // 200 rounds of 25 ms give about five seconds before the final assertion fails.
        await(200, condition);
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Gives an answer that changes nothing on screen the time to arrive. */
    protected static void settle() {
        // The condition never holds, so all 40 rounds run: about one second of real time, with the
        // looper idled each round.
        await(40, () -> false);
    }

    private static void await(int rounds, BooleanSupplier condition) {
        // The condition is tested before each sleep, so a condition that already holds costs no
        // wait.
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void idleFor(long millis) {
        // Advances the paused looper's clock and runs posts due in that span, such as countdown
        // ticks, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
