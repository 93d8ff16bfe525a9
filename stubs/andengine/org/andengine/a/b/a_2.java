/* Stand-in for AndEngine's music (org.andengine.a.b.a_2): wraps one android.media.MediaPlayer. */
package org.andengine.a.b;

import android.media.MediaPlayer;

public class a_2 {

    private final MediaPlayer player;

    public a_2(MediaPlayer player) {
        this.player = player;
    }

    public void a(boolean looping) {
        player.setLooping(looping);
    }

    public void d() {
        player.start();
    }

    public void e() {
        player.pause();
    }

    public boolean h() {
        return player.isPlaying();
    }

    /** Releases the MediaPlayer; the music can't be played after. */
    public void release() {
        player.release();
    }
}
