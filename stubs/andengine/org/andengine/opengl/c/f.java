/* Stand-in for AndEngine's texture options (org.andengine.opengl.c.f): the two constants the app uses. */
package org.andengine.opengl.c;

public class f {

    public static final f b = new f();
    public static final f f = new f();

    private f() {
    }
}
