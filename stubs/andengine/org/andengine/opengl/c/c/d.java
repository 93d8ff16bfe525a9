/* Stand-in for AndEngine's texture region (org.andengine.opengl.c.c.d): keeps its size only. */
package org.andengine.opengl.c.c;

public class d implements b {

    private final float width;
    private final float height;

    public d(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public float b() {
        return width;
    }

    @Override
    public float c() {
        return height;
    }
}
