/* Stand-in for AndEngine's tiled texture region (org.andengine.opengl.c.c.f): keeps one tile's size only. */
package org.andengine.opengl.c.c;

public class f extends d implements c {

    public f(float tileWidth, float tileHeight) {
        super(tileWidth, tileHeight);
    }
}
