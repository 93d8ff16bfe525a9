/* Stand-in for AndEngine's texture region interface (org.andengine.opengl.c.c.b). */
package org.andengine.opengl.c.c;

public interface b {

    /** Width. */
    float b();

    /** Height. */
    float c();
}
