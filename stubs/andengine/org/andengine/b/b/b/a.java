/* Stand-in for AndEngine's timer callback (org.andengine.b.b.b.a). */
package org.andengine.b.b.b;

public interface a {

    /** The timer's time has passed. */
    void a(b timer);
}
