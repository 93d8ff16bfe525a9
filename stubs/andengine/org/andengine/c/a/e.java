/* Stand-in for AndEngine's move modifier (org.andengine.c.a.e): moves the entity in a straight line. */
package org.andengine.c.a;

import org.andengine.c.b_2;

public class e extends c {

    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public e(float seconds, float fromX, float toX, float fromY, float toY, c.a listener) {
        super(seconds, listener);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void apply(float progress, b_2 entity) {
        entity.a_(fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress);
    }
}
