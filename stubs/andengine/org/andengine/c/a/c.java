/* Stand-in for AndEngine's entity modifier (org.andengine.c.a.c): a change over some seconds. */
package org.andengine.c.a;

import org.andengine.c.b_2;

public abstract class c implements org.andengine.f.h.e<b_2> {

    /** Listener: a(...) when the modifier finishes, b(...) when it starts. */
    public interface a {
        void a(org.andengine.f.h.e<b_2> modifier, b_2 entity);

        void b(org.andengine.f.h.e<b_2> modifier, b_2 entity);
    }

    private final float duration;
    private final a listener;
    private float elapsed;
    private boolean started;
    private boolean finished;

    protected c(float duration, a listener) {
        this.duration = duration;
        this.listener = listener;
    }

    /** Sets what the entity gets at this progress, 0 to 1. */
    protected void apply(float progress, b_2 entity) {
    }

    /** Advances by seconds; returns the seconds left over after finishing (0 while running). */
    public float update(float seconds, b_2 entity) {
        if (finished) {
            return seconds;
        }
        if (!started) {
            started = true;
            if (listener != null) {
                listener.b(this, entity);
            }
        }
        elapsed += seconds;
        apply(elapsed >= duration ? 1f : elapsed / duration, entity);
        if (elapsed < duration) {
            return 0;
        }
        finished = true;
        if (listener != null) {
            listener.a(this, entity);
        }
        // AndEngine's modifiers return the seconds used instead, and 0 once they have finished.
        return elapsed - duration;
    }

    public boolean isFinished() {
        return finished;
    }

    public void reset() {
        elapsed = 0;
        started = false;
        finished = false;
    }
}
