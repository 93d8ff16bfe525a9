/* Stand-in for AndEngine's sound manager (org.andengine.a.c.c): owns the one SoundPool. */
package org.andengine.a.c;

import android.media.SoundPool;

public class c {

    private SoundPool pool;

    /** The pool, made on first use. */
    public SoundPool getSoundPool() {
        if (pool == null) {
            pool = new SoundPool.Builder().setMaxStreams(8).build();
        }
        return pool;
    }
}
