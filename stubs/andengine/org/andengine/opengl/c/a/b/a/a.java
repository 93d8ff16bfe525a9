/* Stand-in for AndEngine's atlas builder (org.andengine.opengl.c.a.b.a.a): packs nothing. */
package org.andengine.opengl.c.a.b.a;

public class a {

    public a(int first, int second, int third) {
    }
}
