/* Stand-in for AndEngine's sprite group (org.andengine.c.d.a.c): an entity holding sprites of one texture. */
package org.andengine.c.d.a;

import org.andengine.c.b_2;

public class c extends org.andengine.c.c {

    public c(org.andengine.opengl.c.a_2 texture, int capacity, org.andengine.opengl.d.e vertexBufferManager) {
        super(0, 0);
    }

    /** The child at the index. */
    public b_2 a(int index) {
        return children.get(index);
    }
}
