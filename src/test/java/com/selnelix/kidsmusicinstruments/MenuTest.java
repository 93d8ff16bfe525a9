package com.selnelix.kidsmusicinstruments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void startShowsEveryInstrumentWithLocksOnThePaidOnes() {
        MainActivity menu = Host.startMenu();
        Host.run(500);
        ViewGroup list = (ViewGroup) menu.findViewById(R.id.liLayoutInstrument);
        assertEquals(14, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup tile = (ViewGroup) list.getChildAt(i);
            boolean locked = tile.getChildCount() > 1 && tile.getChildAt(1).getVisibility() == View.VISIBLE;
            assertEquals("tile " + i, i >= 2, locked);
        }
        assertTrue(menu.mediaPlayer.isPlaying());
    }
}
