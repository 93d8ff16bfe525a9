/* Stand-in for AndEngine's sequence modifier (org.andengine.c.a.g): runs its modifiers one after another. */
package org.andengine.c.a;

import org.andengine.c.b_2;

/**
 * Empty parts count as finished here, whereas AndEngine's sequence modifier throws when given no
 * modifiers.
 */
public class g extends c {

    private final c[] parts;
    private int current;

    public g(c... parts) {
        super(0, null);
        this.parts = parts;
    }

    @Override
    public float update(float seconds, b_2 entity) {
        while (current < parts.length) {
            seconds = parts[current].update(seconds, entity);
            if (!parts[current].isFinished()) {
                return 0;
            }
            current++;
        }
        return seconds;
    }

    @Override
    public boolean isFinished() {
        return current == parts.length;
    }

    @Override
    public void reset() {
        current = 0;
        for (c part : parts) {
            part.reset();
        }
    }
}
