/* Stand-in for AndEngine's animated (tiled) sprite (org.andengine.c.d.a_2): keeps the tile index. */
package org.andengine.c.d;

public class a_2 extends d {

    private int tile;

    public a_2(float x, float y, float width, float height, org.andengine.opengl.c.c.c region,
               org.andengine.opengl.d.e vertexBufferManager) {
        super(x, y, width, height, region, vertexBufferManager);
    }

    /** Sets the tile index. */
    public void b(int index) {
        tile = index;
    }

    /** The tile index. */
    public int J() {
        return tile;
    }
}
