/*
 * Robolectric tests of the main menu, each started through Host. They cover the tile list, its
 * locks and the corner ad, the music toggle and how it persists across starts, paging with the
 * arrows, and the back key closing the activity. Playing state is read from the MediaPlayer
 * shadow, and a button's picture from the resource its background drawable was created from.
 */
package com.selnelix.kidsmusicinstruments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void startShowsEveryInstrumentWithLocksOnThePaidOnes() {
        MainActivity menu = Host.startMenu();
        ViewGroup main = menu.findViewById(R.id.mainLayout);
        View ad = Host.cornerAd(menu);
        // The corner ad starts hidden and must be visible after 500 ms of frames.
        assertEquals(View.GONE, ad.getVisibility());
        Host.run(500);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Its bottom edge must equal the main layout's height and its left edge must lie past the
        // middle, which places it in the bottom right.
        assertEquals(main.getHeight(), ad.getBottom());
        assertTrue(ad.getLeft() > main.getWidth() / 2);
        ViewGroup list = menu.findViewById(R.id.liLayoutInstrument);
        // Of the 14 tiles, indices 0 and 1 are free and every later one shows a lock.
        assertEquals(14, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("tile " + i, i >= 2, Host.locked(menu, i));
        }
        assertTrue(playing(menu));
    }

    @Test
    public void musicButtonStopsAndRestartsTheSongAndTheChoiceIsKept() {
        MainActivity menu = Host.startMenu();
        View button = menu.findViewById(R.id.btnMusic);
        button.performClick();
        assertFalse(playing(menu));
        assertEquals(R.drawable.btn_music_off, picture(button));

        // A second start must keep the music off until the button is pressed again.
        menu = Host.startMenu();
        button = menu.findViewById(R.id.btnMusic);
        assertFalse(playing(menu));
        assertEquals(R.drawable.btn_music_off, picture(button));
        button.performClick();
        assertTrue(playing(menu));
        assertEquals(R.drawable.btn_music_on, picture(button));
    }

    @Test
    public void arrowsScrollAPageAndHideAtTheEnds() {
        MainActivity menu = Host.startMenu();
        Host.run(100);
        View scroll = menu.findViewById(R.id.scrollView);
        View previous = menu.findViewById(R.id.previousPage);
        View next = menu.findViewById(R.id.nextPage);
        assertEquals(View.GONE, previous.getVisibility());
        next.performClick();
        page(menu);
        // One press of the next arrow scrolls exactly one scroll-view width.
        assertEquals(scroll.getWidth(), scroll.getScrollX());
        assertEquals(View.VISIBLE, previous.getVisibility());
        previous.performClick();
        page(menu);
        assertEquals(0, scroll.getScrollX());
        assertEquals(View.GONE, previous.getVisibility());
        // Capped at 20 presses so that an arrow that never hides fails the test instead of
        // looping.
        for (int i = 0; i < 20 && next.getVisibility() == View.VISIBLE; i++) {
            next.performClick();
            page(menu);
        }
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void backKeyClosesTheMenu() {
        MainActivity menu = Host.startMenu();
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(menu.isFinishing());
    }

    private static boolean playing(MainActivity menu) {
        // A null player counts as not playing.
        return menu.mediaPlayer != null && shadowOf(menu.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private static int picture(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void page(MainActivity menu) {
        // Gives the scroll a second of frames, then draws the whole window into an offscreen
        // bitmap, as a real frame would, before the arrows are read.
        Host.run(1000);
        View decor = menu.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
