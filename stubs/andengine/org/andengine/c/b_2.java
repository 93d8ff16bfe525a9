/* Stand-in for AndEngine's entity interface (org.andengine.c.b_2): what modifiers and the engine use. */
package org.andengine.c;

public interface b_2 {

    /** Sets the position. */
    void a_(float x, float y);

    /** Sets the rotation in degrees. */
    void b(float rotation);

    /** One engine tick: advances the modifiers, then the children. */
    void onUpdate(float seconds);
}
