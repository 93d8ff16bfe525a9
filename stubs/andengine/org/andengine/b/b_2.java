/* Stand-in for AndEngine's engine (org.andengine.b.b_2): ticks on the main looper while started. */
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

public class b_2 {

    private final org.andengine.b.c.b options;
    private final long tickMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<org.andengine.b.b.a> updateHandlers = new ArrayList<>();
    private final org.andengine.a.c.c soundManager = new org.andengine.a.c.c();
    private final org.andengine.a.b.c musicManager = new org.andengine.a.b.c();
    private org.andengine.c.b.e scene;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float seconds = (now - lastTick) / 1000f;
            lastTick = now;
            handler.postDelayed(this, tickMillis);
            // Copies: a handler may unregister itself, detach entities or show a scene.
            for (org.andengine.b.b.a updateHandler : new ArrayList<>(updateHandlers)) {
                updateHandler.a(seconds);
            }
            if (scene != null) {
                scene.onUpdate(seconds);
            }
        }
    };

    public b_2(org.andengine.b.c.b options, int framesPerSecond) {
        this.options = options;
        this.tickMillis = 1000 / framesPerSecond;
    }

    /** Sets the touch controller; not kept, touches come from the activity's view. */
    public void a(org.andengine.d.b.a.e controller) {
    }

    public org.andengine.b.c.b d() {
        return options;
    }

    /** Registers an update handler. */
    public void a(org.andengine.b.b.a updateHandler) {
        updateHandlers.add(updateHandler);
    }

    /** Unregisters an update handler. */
    public void b(org.andengine.b.b.a updateHandler) {
        updateHandlers.remove(updateHandler);
    }

    /** Shows the scene. */
    public void a(org.andengine.c.b.e scene) {
        this.scene = scene;
    }

    public org.andengine.a.c.c i() {
        return soundManager;
    }

    public org.andengine.a.b.c j() {
        return musicManager;
    }

    /** The shown scene, or null. */
    public org.andengine.c.b.e getScene() {
        return scene;
    }

    /** Starts ticking on the main looper (the activity calls it in onResume). */
    public void start() {
        handler.removeCallbacks(tick);
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(tick, tickMillis);
    }

    /** Stops ticking (the activity calls it in onPause). */
    public void stop() {
        handler.removeCallbacks(tick);
    }
}
