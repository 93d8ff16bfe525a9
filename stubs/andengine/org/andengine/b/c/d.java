/* Stand-in for AndEngine's touch options (org.andengine.b.c.d): touches are always on here. */
package org.andengine.b.c;

public class d {

    /** Multi-touch on or off. */
    public void a(boolean on) {
    }
}
