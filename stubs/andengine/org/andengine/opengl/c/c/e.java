/* Stand-in for AndEngine's texture region factory (org.andengine.opengl.c.c.e). */
package org.andengine.opengl.c.c;

public class e {

    /** A region covering the whole texture. */
    public static d a(org.andengine.opengl.c.a_2 texture) {
        return new d(texture.getWidth(), texture.getHeight());
    }
}
