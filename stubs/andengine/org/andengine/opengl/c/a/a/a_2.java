/* Stand-in for AndEngine's bitmap texture atlas (org.andengine.opengl.c.a.a.a_2): keeps its size only. */
package org.andengine.opengl.c.a.a;

public class a_2 extends org.andengine.opengl.c.a_2 {

    public a_2(org.andengine.opengl.c.e textureManager, int width, int height,
               org.andengine.opengl.c.f options) {
        super(width, height);
    }
}
