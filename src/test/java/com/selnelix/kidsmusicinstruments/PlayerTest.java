/*
 * Robolectric tests of the instrument screens: a menu tap that opens PlayerActivity with the
 * instrument id, then the player's loading spinner, key sounds on touch and slide, alternating
 * sticks, looping song buttons and closing by touch or back key. Each player test builds the
 * activity through start, advances time with Host.run past the roughly three-second load, then
 * sends MotionEvents to the engine's view through touch. Results come from the activity's fields,
 * private ones by reflection, and from Robolectric shadows: SoundPool playbacks per file path,
 * MediaPlayer states and a sprite's rotation sampled over time.
 */
package com.selnelix.kidsmusicinstruments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import com.selnelix.instrument.InstrumentSprite;

import org.andengine.c.d.d;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Instrument ids, used both as the intent's "id" extra and as menu tile indices; the sound
     * files the tests check name the xylophone for 0 and the saxophone for 1.
     */
    private static final int XYLOPHONE = 0;
    private static final int SAXOPHONE = 1;

    @Test
    public void tappingAnUnlockedTileOpensItsInstrument() {
        MainActivity menu = Host.startMenu();
        Host.run(500);
        Host.tapTile(menu, SAXOPHONE);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        // The default -1 makes a missing extra fail here instead of passing as 0, the xylophone's
        // id.
        assertEquals(SAXOPHONE, started.getIntExtra("id", -1));
    }

    @Test
    public void keysLoadAfterTheSpinnerThenPlayOnTouchAndSlide() {
        PlayerActivity player = start(SAXOPHONE).get();
        List<?> shown = getField(getField(player, "scene"), "children");
        assertTrue(shown.contains(player.loadingSprite));
        assertNull(player.itemSprites);
        // Loading ends between 2.9 s and 3.1 s: after 2900 ms there are still no keys, and 200 ms
        // later the board and all keys are shown and the spinner is gone.
        Host.run(2900);
        assertNull(player.itemSprites);
        Host.run(200);
        assertFalse(shown.contains(player.loadingSprite));
        assertTrue(shown.contains(player.boardSprite));
        assertTrue(shown.containsAll(player.itemSprites));

        // keys 1 and 2 of the saxophone span x 60-165 and 175-280, y 180-420
        touch(player, MotionEvent.ACTION_DOWN, 112, 300);
        assertEquals(1, plays(player, "saxophone_1.ogg"));
        assertEquals(0, plays(player, "saxophone_2.ogg"));
        assertEquals(1, player.itemSprites.get(0).J());
        d note = (d) player.noteBatch.a(0);
        assertEquals(112, note.i(), 0);
        assertEquals(300, note.j(), 0);
        Host.run(1000);
        assertEquals(112, note.i(), 0);
        assertTrue(note.j() < 100);

        // Sliding to 178, inside key 2's 175-280, plays key 2 without a new ACTION_DOWN, and key 1
        // is not played again.
        touch(player, MotionEvent.ACTION_MOVE, 178, 300);
        assertEquals(1, plays(player, "saxophone_1.ogg"));
        assertEquals(1, plays(player, "saxophone_2.ogg"));
        touch(player, MotionEvent.ACTION_UP, 178, 300);
        for (InstrumentSprite key : player.itemSprites) {
            assertEquals(0, key.J());
        }

        // moves count from the last point a key saw (178); moving_different is 10
        touch(player, MotionEvent.ACTION_DOWN, 170, 300);
        // The ACTION_DOWN at 170 fell in the gap between keys 1 and 2; 176 enters key 2 but is
        // only 2 from 178, and 186 is 8 from it, both under 10, so the count stays at 1.
        touch(player, MotionEvent.ACTION_MOVE, 176, 300);
        touch(player, MotionEvent.ACTION_MOVE, 186, 300);
        assertEquals(1, plays(player, "saxophone_2.ogg"));
        // 197 is 19 past 178, more than 10, so key 2 plays a second time.
        touch(player, MotionEvent.ACTION_MOVE, 197, 300);
        assertEquals(2, plays(player, "saxophone_2.ogg"));
    }

    @Test
    public void sticksStrikeWithAlternatingHandsAndTheBackButtonCloses() {
        PlayerActivity player = start(XYLOPHONE).get();
        Host.run(3100);
        // xylophone keys are 76 wide from x 60, 86 apart; the stick is 24 wide
        touch(player, MotionEvent.ACTION_DOWN, 98, 300);
        // The strike at 98 hits the middle of key 0 (60-136) with the left hand, whose i() becomes
        // 98 minus the stick's 24 = 74, while the right hand's i() is -24.
        touch(player, MotionEvent.ACTION_UP, 98, 300);
        assertEquals(74, player.leftHand.i(), 0);
        assertEquals(300, player.leftHand.j(), 0);
        assertEquals(-24, player.rightHand.i(), 0);
        // 184 is in key 1 (146-222), so the right hand takes this strike at 184 - 24 = 160 and the
        // left hand stays at 74.
        touch(player, MotionEvent.ACTION_DOWN, 184, 300);
        touch(player, MotionEvent.ACTION_UP, 184, 300);
        assertEquals(160, player.rightHand.i(), 0);
        assertEquals(74, player.leftHand.i(), 0);
        // 270 is in key 2 (232-308), whose sound is xylophone_3, and the left hand strikes again
        // at 270 - 24 = 246.
        touch(player, MotionEvent.ACTION_DOWN, 270, 300);
        assertEquals(246, player.leftHand.i(), 0);
        assertEquals(1, plays(player, "xylophone_3.ogg"));

        assertFalse(player.isFinishing());
        touch(player, MotionEvent.ACTION_DOWN, 790, 10);
        assertTrue(player.isFinishing());
    }

    @Test
    public void songButtonsLoopRockPauseAndSwitch() {
        ActivityController<PlayerActivity> controller = start(XYLOPHONE);
        PlayerActivity player = controller.get();
        Host.run(3100);
        // song buttons are 80 wide, 96 apart, from y 9.6
        touch(player, MotionEvent.ACTION_DOWN, 40, 50);
        org.andengine.a.b.a_2 first = player.currentMusic;
        assertTrue(first.h());
        assertTrue(((MediaPlayer) getField(first, "player")).isLooping());
        d button = player.playingSprite;
        assertTrue(rocks(button));

        // A second tap on the playing button pauses the song and stops the button's rocking.
        touch(player, MotionEvent.ACTION_DOWN, 40, 50);
        assertFalse(first.h());
        assertFalse(rocks(button));

        // A third tap gives a new music object and releases the first one's MediaPlayer, so the
        // paused music is not reused.
        touch(player, MotionEvent.ACTION_DOWN, 40, 50);
        org.andengine.a.b.a_2 again = player.currentMusic;
        assertTrue(again.h());
        assertTrue(released(first));
        // 136 is 96 past 40, the same point on the next song button: the song switches to index 1,
        // the previous MediaPlayer is released and the rocking moves to the new button.
        touch(player, MotionEvent.ACTION_DOWN, 136, 50);
        assertEquals(1, player.selectedSongIndex);
        assertTrue(released(again));
        assertTrue(player.currentMusic.h());
        assertFalse(rocks(button));
        assertTrue(rocks(player.playingSprite));

        controller.pause();
        assertFalse(player.currentMusic.h());
    }

    @Test
    public void backKeyClosesThePlayer() {
        PlayerActivity player = start(SAXOPHONE).get();
        Host.run(3100);
        // Both halves of the press are sent, so the test passes whichever of them the activity
        // acts on.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }

    /** Starts the player as MainActivity does. */
    private static ActivityController<PlayerActivity> start(int id) {
        Host.setUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        return Robolectric.buildActivity(PlayerActivity.class, intent.putExtra("id", id)).setup();
    }

    /** A finger on the engine's full-screen view. */
    private static void touch(PlayerActivity player, int action, float x, float y) {
        View view = ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** How often the key sound of the file has played (the engine field y is protected). */
    private static int plays(PlayerActivity player, String file) {
        org.andengine.b.b_2 engine = getField(player, "y");
        // The path must match the sound factory's copy at cacheDir/mfx/file, since the pool's
        // shadow records each play under the path the sound was loaded from, so the list's size is
        // the play count.
        String path = new File(player.getCacheDir(), "mfx/" + file).getPath();
        return shadowOf(engine.i().getSoundPool()).getPathPlaybacks(path).size();
    }

    /** Whether the music's MediaPlayer has been released. */
    private static boolean released(org.andengine.a.b.a_2 music) {
        return shadowOf((MediaPlayer) getField(music, "player")).getState() == ShadowMediaPlayer.State.END;
    }

    /** Whether the sprite's rotation moves with time (it keeps the rotation private). */
    private static boolean rocks(d sprite) {
        float before = getField(sprite, "rotation");
        // This also advances time by 200 ms for the calling test; a rotation that ends where it
        // began counts as not rocking.
        Host.run(200);
        return before != (float) getField(sprite, "rotation");
    }
}
