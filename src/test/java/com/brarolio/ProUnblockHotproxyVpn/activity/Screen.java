/*
 * Test helper that sees and taps the front activity's screen. It walks the view trees of every
 * window that carries the activity's token, so dialogs count too, and keeps only shown views.
 * texts() and shows() read those views. tap() finds a view by content description or text, clicks
 * it, advances the main looper, and follows a started intent that names a component by building
 * that activity, so activity always points at the screen now in front.
 */
package com.brarolio.ProUnblockHotproxyVpn.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarolio.ProUnblockHotproxyVpn.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What shows and what a person taps in the front activity's windows. Run alone, it is the launcher:
 * it starts MainActivity, taps the texts in -Dtap (comma-separated), prints what shows and draws it
 * to target/screen.png. -DspeedTestUrl sets the speed test's URL.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Screen {
    /**
     * The front activity. tap() replaces it whenever it starts an intent that names a component.
     */
    Activity activity;

    /**
     * JUnit needs a public no-argument constructor to run start().
     */
    public Screen() {
    }

    /** Starts the activity on a device whose battery reads 80%. */
    Screen(Class<? extends Activity> start) {
        // The sticky intent is what registerReceiver(null, ...) returns, so battery screens read
        // 40 / 50 = 80%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 50));
        // setupActivity runs the activity through create, start and resume and makes it visible.
        activity = Robolectric.setupActivity(start);
    }

    List<View> views() {
        List<View> views = new ArrayList<>();
        // Every window registered with this activity's token, including dialogs and popups.
        for (ViewRootImpl root : WindowManagerGlobal.getInstance().getRootViews(activity.getActivityToken())) {
            add(views, root.getView());
        }
        return views;
    }

    private static void add(List<View> views, View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden view's whole
        // subtree is skipped. Views are added depth-first in tree order.
        if (view.isShown()) {
            views.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                add(views, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View view : views()) {
            // Empty TextViews are left out. The list keeps tree order, which texts().get(0) in the
            // booster test relies on.
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    boolean shows(String... texts) {
        // Order, extra texts and repeats are ignored; each given text only has to appear
        // somewhere.
        return texts().containsAll(Arrays.asList(texts));
    }

    /** Taps what reads the text, lets the app run 3 s and returns the intent it started, or null. */
    Intent tap(String text) throws ClassNotFoundException {
        // The first match in tree order wins, so a text shown twice always taps the earlier view.
        View view = views().stream().filter(v -> text.equals(String.valueOf(v.getContentDescription()))
                || v instanceof TextView && text.contentEquals(((TextView) v).getText()))
                .findFirst().orElseThrow(() -> new AssertionError("No " + text + " in " + texts()));
        // List rows go through performItemClick so the list's OnItemClickListener fires; clicking
        // the row itself would not.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            // A matched label may sit inside a clickable container, so the walk climbs to the
            // nearest clickable ancestor.
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // getNextStartedActivity consumes the intent. Intents without a component, such as
        // settings, share or links, are returned but not started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null && started.getComponent() != null) {
            // The activity is built with the intent itself, so extras such as CODE_ACTIVITY or
            // country reach it.
            activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
        }
        return started;
    }

    @Test
    public void start() throws Exception {
        activity = new Screen(MainActivity.class).activity;
        // The stored URL is kept unless -DspeedTestUrl is given.
        AppPreferences.setSpeedTestUrl(System.getProperty("speedTestUrl", AppPreferences.getSpeedTestUrl()));
        // With no -Dtap, splitting "" gives one empty string, which prints a blank line and taps
        // nothing.
        for (String text : System.getProperty("tap", "").split(",")) {
            System.out.println(text.isEmpty() ? "" : "tap " + text + ": started " + tap(text));
        }
        // The pause lets background threads, such as a speed test, finish and post before the
        // looper runs.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        System.out.println(activity.getLocalClassName() + " shows " + texts() + "; toast: " + ShadowToast.getTextOfLatestToast());
        View window = activity.getWindow().getDecorView();
        // Native graphics mode renders the views into this bitmap. The target folder must exist,
        // or FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }
}
