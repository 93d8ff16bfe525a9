/* Stand-in for AndEngine's tiled texture region (org.andengine.opengl.c.c.f): keeps one tile's size only. */
package org.andengine.opengl.c.c;

public class f implements c {

    private final float tileWidth;
    private final float tileHeight;

    public f(float tileWidth, float tileHeight) {
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    @Override
    public float b() {
        return tileWidth;
    }

    @Override
    public float c() {
        return tileHeight;
    }
}
