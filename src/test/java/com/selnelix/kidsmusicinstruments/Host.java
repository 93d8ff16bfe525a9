package com.selnelix.kidsmusicinstruments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnelix.ads.RightCornerAdView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The tests' host set-up and the moves a person makes: Robolectric's MediaPlayer gets media info
 * (it plays nothing without), its Choreographer is paused so that the menu's endless note
 * animations run a frame each time the clock moves instead of without end, and time moves in
 * frames of 16 ms.
 */
public final class Host {
    /**
     * Index i is the button that sends digit i; gateCode and tapDigit depend on this order.
     */
    private static final int[] DIGIT_BUTTONS = {R.id.ripple_one, R.id.ripple_two, R.id.ripple_three, R.id.ripple_four,
            R.id.ripple_five, R.id.ripple_six, R.id.ripple_seven, R.id.ripple_eight, R.id.ripple_nine, R.id.ripple_ten};

    public static void setUp() {
        ShadowChoreographer.setPaused(true);
        // Every source reports a 60 s duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Starts the menu as the launcher does. */
    public static MainActivity startMenu() {
        setUp();
        // setup() runs create, start, resume and makes the activity visible, as a launch does.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A finger down and up on the picture of the menu tile at the index. */
    public static void tapTile(MainActivity menu, int index) {
        // Child 0 of a tile is its picture. Both events land at (10, 10) in the picture's own
        // coordinates.
        View picture = ((ViewGroup) ((ViewGroup) menu.findViewById(R.id.liLayoutInstrument)).getChildAt(index)).getChildAt(0);
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Whether the menu tile at the index shows its lock. */
    public static boolean locked(MainActivity menu, int index) {
        ViewGroup tile = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.liLayoutInstrument)).getChildAt(index);
        // Child 1 is the lock; a tile with a single child counts as unlocked.
        return tile.getChildCount() > 1 && tile.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** The right-corner ad view made last, in the menu's main layout. */
    public static RightCornerAdView cornerAd(MainActivity menu) {
        ViewGroup layout = (ViewGroup) menu.findViewById(R.id.mainLayout);
        // Searched from the end, so the newest of several corner ads is returned.
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            if (layout.getChildAt(i) instanceof RightCornerAdView) {
                return (RightCornerAdView) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no right-corner ad");
    }

    /** Makes the device one with a browser and no app store: a store link finds no activity. */
    public static void withoutStore() {
        // A made-up browser that handles only https views.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checks on, starting an activity that nothing resolves throws, as on a device
        // without a store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** Lets the main looper run for the given time, frame by frame. */
    public static void run(long millis) {
        // Rounds up to whole 16 ms frames: run(100) runs 7 frames, 112 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The parental gate shown last. */
    public static Dialog gate() {
        // The latest dialog made, which may already be closed.
        return ShadowDialog.getLatestDialog();
    }

    /** The shown gate's code as a person reads it: each word's index in the numbers array. */
    public static int[] gateCode() {
        List<String> numbers = Arrays.asList(gate().getContext().getResources().getStringArray(R.array.numbers));
        String[] words = ((TextView) gate().findViewById(R.id.tv_code)).getText().toString().trim().split("\\s+");
        int[] code = new int[words.length];
        for (int i = 0; i < words.length; i++) {
            // A word missing from the array gives -1.
            code[i] = numbers.indexOf(words[i]);
        }
        return code;
    }

    /** Taps the gate's digit button that sends the given index. */
    public static void tapDigit(int index) {
        gate().findViewById(DIGIT_BUTTONS[index]).performClick();
    }

    /**
     * Answers the gate as a person would, the first tap on a wrong button when right is false, and
     * lets the ripples and the closing delay run.
     */
    public static void answerGate(boolean right) {
        int[] code = gateCode();
        for (int i = 0; i < code.length; i++) {
            // A wrong answer taps the next button, wrapping 9 to 0, for the first digit only; the
            // rest are right.
            tapDigit(right || i > 0 ? code[i] : (code[i] + 1) % DIGIT_BUTTONS.length);
        }
        // 2 s covers the ripples and the gate's delayed close.
        run(2000);
    }
}
