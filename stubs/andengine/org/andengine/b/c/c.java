/* Stand-in for AndEngine's audio options (org.andengine.b.c.c): sound and music are always on here. */
package org.andengine.b.c;

/**
 * AndEngine throws on music or sound use unless these are enabled.
 */
public class c {

    /** Needs music. */
    public void a(boolean needed) {
    }

    /** Needs sound. */
    public void b(boolean needed) {
    }
}
