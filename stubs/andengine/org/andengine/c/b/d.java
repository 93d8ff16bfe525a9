/* Stand-in for AndEngine's touch area (org.andengine.c.b.d): a rectangle the scene hands touches to. */
package org.andengine.c.b;

public interface d {

    float i();

    float j();

    float w();

    float x();

    /** A touch inside the area, with its point relative to the area; true if handled. */
    boolean a(org.andengine.d.b.a_2 event, float localX, float localY);
}
