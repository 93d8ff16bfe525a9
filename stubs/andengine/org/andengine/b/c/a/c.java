/* Stand-in for AndEngine's resolution policy (org.andengine.b.c.a.c): keeps nothing. */
package org.andengine.b.c.a;

public class c {

    public c(float width, float height) {
    }
}
