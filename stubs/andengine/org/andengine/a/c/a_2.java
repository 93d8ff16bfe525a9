/* Stand-in for AndEngine's sound (org.andengine.a.c.a_2): one sound loaded into a SoundPool. */
package org.andengine.a.c;

import android.media.SoundPool;

public class a_2 {

    private final SoundPool pool;
    private final int soundId;

    public a_2(SoundPool pool, int soundId) {
        this.pool = pool;
        this.soundId = soundId;
    }

    /** Plays the sound once. */
    public void d() {
        pool.play(soundId, 1, 1, 1, 0, 1);
    }
}
