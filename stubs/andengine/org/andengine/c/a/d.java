/* Stand-in for AndEngine's endless loop modifier (org.andengine.c.a.d): restarts its modifier forever. */
package org.andengine.c.a;

import org.andengine.c.b_2;

public class d extends c {

    private final c modifier;

    public d(c modifier) {
        super(0, null);
        this.modifier = modifier;
    }

    @Override
    public float update(float seconds, b_2 entity) {
        // Time left over after a round goes to the next round; a round that used no time ends the tick.
        while (true) {
            float left = modifier.update(seconds, entity);
            if (!modifier.isFinished()) {
                return 0;
            }
            modifier.reset();
            if (left <= 0 || left == seconds) {
                return 0;
            }
            seconds = left;
        }
    }

    @Override
    public boolean isFinished() {
        return false;
    }
}
