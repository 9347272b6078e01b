package com.velleria.cunliang.wjcl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.Permission;
import com.velleria.cunliang.wjcl.common.AppConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs each test in the app under Robolectric, with ads shown unless a test hides them. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    @Before
    public void resetConfig() {
        // hideAds is static and outlives a test in the same JVM, so it is reset each time.
        AppConfig.hideAds = false;
        // "media" is the MediaStore authority, so the app's media queries reach the fake provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        FakeMediaProvider.row = null;
    }

    /** Lets the main looper and the app's background threads run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean reached = condition.getAsBoolean();
        // Up to 400 rounds: 40 s of looper time, and the real 25 ms sleeps give background threads
        // at least 10 s to run.
        for (int i = 0; i < 400 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            reached = condition.getAsBoolean();
        }
        assertTrue("condition not reached", reached);
    }

    /** The next activity that the given one started, after it has been started. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept while polling.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
    }

    /** Lays the list out on a phone-sized screen and taps one of its rows. */
    public static void clickRow(RecyclerView list, int row) {
        // Exact phone-sized measure and layout create the rows; without them getChildAt returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
    }

    /** Whether the activity's window shows exactly this text. */
    public static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text view under root that shows exactly this text, or null. */
    public static TextView findText(View root, String text) {
        // Only an exact match on the whole text counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
