/* Stand-in for AndEngine's atlas builder exception (org.andengine.opengl.c.a.b.a.b.a). */
package org.andengine.opengl.c.a.b.a.b;

public class a extends Exception {

    private static final long serialVersionUID = 1L;
}
