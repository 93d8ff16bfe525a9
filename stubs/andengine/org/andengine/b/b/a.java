/* Stand-in for AndEngine's update handler (org.andengine.b.b.a): called by the engine on each tick. */
package org.andengine.b.b;

public interface a {

    /** One tick, seconds since the previous one. */
    void a(float seconds);
}
