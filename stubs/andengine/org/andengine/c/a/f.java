/* Stand-in for AndEngine's rotation modifier (org.andengine.c.a.f): turns the entity between two angles. */
package org.andengine.c.a;

import org.andengine.c.b_2;

public class f extends c {

    private final float from;
    private final float to;

    public f(float seconds, float from, float to) {
        super(seconds, null);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(float progress, b_2 entity) {
        entity.b(from + (to - from) * progress);
    }
}
