/* Stand-in for AndEngine's buildable bitmap texture atlas (org.andengine.opengl.c.a.a.c): keeps its size. */
package org.andengine.opengl.c.a.a;

public class c extends org.andengine.opengl.c.a_2 {

    public c(org.andengine.opengl.c.e textureManager, int width, int height,
             org.andengine.opengl.c.f options) {
        super(width, height);
    }

    /** Packs the regions; with nothing to draw there is nothing to pack, so it never throws. */
    public void a(org.andengine.opengl.c.a.b.a.a builder) throws org.andengine.opengl.c.a.b.a.b.a {
    }
}
