/* Stand-in for AndEngine's colour background (org.andengine.c.b.a.a): keeps nothing. */
package org.andengine.c.b.a;

public class a {

    public a(org.andengine.f.d.a colour) {
    }
}
