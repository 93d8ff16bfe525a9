/* Stand-in for AndEngine's sprite (org.andengine.c.d.d): a sized entity and touch area; draws nothing. */
package org.andengine.c.d;

import org.andengine.opengl.c.c.b;

public class d extends org.andengine.c.c implements org.andengine.c.b.d {

    private final float width;
    private final float height;

    /** A sprite the size of its region. */
    public d(float x, float y, b region, org.andengine.opengl.d.e vertexBufferManager) {
        this(x, y, region.b(), region.c(), region, vertexBufferManager);
    }

    public d(float x, float y, float width, float height, b region,
             org.andengine.opengl.d.e vertexBufferManager) {
        super(x, y);
        this.width = width;
        this.height = height;
    }

    /** Width. */
    @Override
    public float w() {
        return width;
    }

    /** Height. */
    @Override
    public float x() {
        return height;
    }

    /** Touch handler; does not handle the touch unless overridden. */
    @Override
    public boolean a(org.andengine.d.b.a_2 event, float localX, float localY) {
        return false;
    }
}
