/* Stand-in for AndEngine's frame-rate logger (org.andengine.c.e.c): an update handler that logs nothing. */
package org.andengine.c.e;

public class c implements org.andengine.b.b.a {

    /**
     * Unlike AndEngine's logger, which writes the frame rate to the log periodically.
     */
    @Override
    public void a(float seconds) {
    }
}
